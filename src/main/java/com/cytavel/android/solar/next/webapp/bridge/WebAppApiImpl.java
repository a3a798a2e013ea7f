/*
 * Exposes one object to page script whose methods each pass their string argument, unchanged, to
 * one of two helper APIs bound to the same web app. Media actions such as camera, image choosing,
 * previewing and uploading go to MediaWebAppApi, and every other bridge call goes to
 * BaseWebAppApi. The constructor binds both helpers and then runs their init. The lifecycle
 * overrides fan out to both helpers, base first. Methods marked @JavascriptInterface are the
 * surface that script can reach, while init and the lifecycle overrides carry no such mark.
 */
package com.cytavel.android.solar.next.webapp.bridge;

import android.webkit.JavascriptInterface;

import com.vallenix.android.solar.log.L;
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi;
import com.bramenia.android.vgo.basewebapi.webapi.BaseWebAppApi;
import com.bramenia.android.vgo.basewebapi.webapi.MediaWebAppApi;
import com.bramenia.android.vgo.webappinterface.IWebApp;

public final class WebAppApiImpl implements IWebAppApi {
    /**
     * Created with the field, so it exists before the constructor assigns its webApp.
     */
    private BaseWebAppApi mBaseWebAppApi = new BaseWebAppApi();
    /**
     * Created in the constructor; both helpers get the same IWebApp reference.
     */
    private MediaWebAppApi mMediaWebAppApi;

    public WebAppApiImpl(IWebApp iWebApp) {
        this.mBaseWebAppApi.webApp = iWebApp;
        this.mMediaWebAppApi = new MediaWebAppApi();
        this.mMediaWebAppApi.webApp = iWebApp;
        // init runs last, after both helpers have been given iWebApp.
        init();
    }

    @JavascriptInterface
    public final void camera(String argStr) {
        // Each bridge method first calls L.info with its own name and the helper it is about to
        // use, then delegates; keep that name string in step if a method is renamed.
        L.info("camera", this.mMediaWebAppApi);
        this.mMediaWebAppApi.camera(argStr);
    }

    @JavascriptInterface
    public final boolean canGoBack() {
        L.info("canGoBack", this.mBaseWebAppApi);
        // This is one of three bridge methods that return a value straight to the caller:
        // canGoBack gives a boolean, and encrypt and getVersion give strings.
        return this.mBaseWebAppApi.canGoBack();
    }

    @JavascriptInterface
    public final void canOpenSchema(String argStr) {
        L.info("canOpenSchema", this.mBaseWebAppApi);
        this.mBaseWebAppApi.canOpenSchema(argStr);
    }

    @JavascriptInterface
    public final void chooseImage(String argStr) {
        L.info("chooseImage", this.mMediaWebAppApi);
        // Image and camera calls go to the media helper, not the base one, so moving a method
        // means changing both the L.info argument and the call target.
        this.mMediaWebAppApi.chooseImage(argStr);
    }

    @JavascriptInterface
    public final void closeWebView(String argStr) {
        L.info("closeWebView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.closeWebView(argStr);
    }

    @JavascriptInterface
    public final void copy(String argStr) {
        L.info("copy", this.mBaseWebAppApi);
        // Like every bridge method, this does no checking of argStr, not even for null; the helper
        // gets it exactly as sent.
        this.mBaseWebAppApi.copy(argStr);
    }

    @JavascriptInterface
    public final void dismissLoading() {
        L.info("dismissLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.dismissLoading();
    }

    @JavascriptInterface
    public final void doShare(String argStr) {
        L.info("doShare", this.mBaseWebAppApi);
        this.mBaseWebAppApi.doShare(argStr);
    }

    @JavascriptInterface
    public final String encrypt(String argStr) {
        L.info("encrypt", this.mBaseWebAppApi);
        return this.mBaseWebAppApi.encrypt(argStr);
    }

    @JavascriptInterface
    public final void examPicUpload(String argStr) {
        L.info("examPicUpload", this.mMediaWebAppApi);
        // examPicUpload also goes to the media helper.
        this.mMediaWebAppApi.examPicUpload(argStr);
    }

    @JavascriptInterface
    public final void finish() {
        L.info("finish", this.mBaseWebAppApi);
        this.mBaseWebAppApi.finish();
    }

    @JavascriptInterface
    public final void getDeviceInfo(String argStr) {
        L.info("getDeviceInfo", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getDeviceInfo(argStr);
    }

    @JavascriptInterface
    public final void getShareList(String argStr) {
        L.info("getShareList", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getShareList(argStr);
    }

    @JavascriptInterface
    public final void getStatusBarHeight(String argStr) {
        L.info("getStatusBarHeight", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getStatusBarHeight(argStr);
    }

    @JavascriptInterface
    public final String getVersion() {
        L.info("getVersion", this.mBaseWebAppApi);
        return this.mBaseWebAppApi.getVersion();
    }

    @JavascriptInterface
    public final void hideKeyboard() {
        L.info("hideKeyboard", this.mBaseWebAppApi);
        this.mBaseWebAppApi.hideKeyboard();
    }

    /**
     * Public but not a bridge method; the constructor already calls it, so any further call runs
     * both helpers' init again.
     */
    public final void init() {
        // Base is initialised before media, the same order the lifecycle overrides use.
        this.mBaseWebAppApi.init();
        this.mMediaWebAppApi.init();
    }

    @JavascriptInterface
    public final void install(String argStr) {
        L.info("install", this.mBaseWebAppApi);
        this.mBaseWebAppApi.install(argStr);
    }

    @JavascriptInterface
    public final void isLogin(String argStr) {
        L.info("isLogin", this.mBaseWebAppApi);
        this.mBaseWebAppApi.isLogin(argStr);
    }

    @JavascriptInterface
    public final void isTutorDownloaded(String argStr) {
        L.info("isTutorDownloaded", this.mBaseWebAppApi);
        this.mBaseWebAppApi.isTutorDownloaded(argStr);
    }

    @JavascriptInterface
    public final void jsLoadComplete(String argStr) {
        L.info("jsLoadComplete", this.mMediaWebAppApi);
        // jsLoadComplete is handled by the media helper, not the base one.
        this.mMediaWebAppApi.jsLoadComplete(argStr);
    }

    @JavascriptInterface
    public final void loading(String argStr) {
        L.info("loading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.loading(argStr);
    }

    @JavascriptInterface
    public final void login(String argStr) {
        L.info("login", this.mBaseWebAppApi);
        this.mBaseWebAppApi.login(argStr);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Object data) {
        // Every result goes to both helpers whatever its request code, base first.
        this.mBaseWebAppApi.onActivityResult(requestCode, resultCode, data);
        this.mMediaWebAppApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAttach() {
        // Attach and detach are passed to both helpers in the same base-then-media order.
        this.mBaseWebAppApi.onAttach();
        this.mMediaWebAppApi.onAttach();
    }

    @Override
    public final void onDetach() {
        this.mBaseWebAppApi.onDetach();
        this.mMediaWebAppApi.onDetach();
    }

    @JavascriptInterface
    public final void openSchema(String argStr) {
        L.info("openSchema", this.mBaseWebAppApi);
        this.mBaseWebAppApi.openSchema(argStr);
    }

    @JavascriptInterface
    public final void openWebView(String argStr) {
        L.info("openWebView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.openWebView(argStr);
    }

    @JavascriptInterface
    public final void pay2(String argStr) {
        L.info("pay2", this.mBaseWebAppApi);
        this.mBaseWebAppApi.pay2(argStr);
    }

    @JavascriptInterface
    public final void postMessage(String argStr) {
        L.info("postMessage", this.mBaseWebAppApi);
        this.mBaseWebAppApi.postMessage(argStr);
    }

    @JavascriptInterface
    public final void previewImage(String argStr) {
        L.info("previewImage", this.mMediaWebAppApi);
        this.mMediaWebAppApi.previewImage(argStr);
    }

    @JavascriptInterface
    public final void refreshStateView(String argStr) {
        L.info("refreshStateView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.refreshStateView(argStr);
    }

    @JavascriptInterface
    public final void setLeftButton(String argStr) {
        L.info("setLeftButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setLeftButton(argStr);
    }

    @JavascriptInterface
    public final void setRightButton(String argStr) {
        L.info("setRightButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setRightButton(argStr);
    }

    @JavascriptInterface
    public final void setShareButton(String argStr) {
        L.info("setShareButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setShareButton(argStr);
    }

    @JavascriptInterface
    public final void setShareWindow(String argStr) {
        L.info("setShareWindow", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setShareWindow(argStr);
    }

    @JavascriptInterface
    public final void setShareWindow2(String argStr) {
        L.info("setShareWindow2", this.mBaseWebAppApi);
        // setShareWindow2 calls its own base method, separate from the one behind setShareWindow.
        this.mBaseWebAppApi.setShareWindow2(argStr);
    }

    @JavascriptInterface
    public final void setTitle(String argStr) {
        L.info("setTitle", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setTitle(argStr);
    }

    @JavascriptInterface
    public final void showKeyboard() {
        L.info("showKeyboard", this.mBaseWebAppApi);
        // showKeyboard, like hideKeyboard, takes no argument from script.
        this.mBaseWebAppApi.showKeyboard();
    }

    @JavascriptInterface
    public final void showLoading(String argStr) {
        L.info("showLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.showLoading(argStr);
    }

    @JavascriptInterface
    public final void toast(String argStr) {
        L.info("toast", this.mBaseWebAppApi);
        this.mBaseWebAppApi.toast(argStr);
    }

    @JavascriptInterface
    public final void uploadImage(String argStr) {
        L.info("uploadImage", this.mMediaWebAppApi);
        // This is the last of the calls that go to MediaWebAppApi.
        this.mMediaWebAppApi.uploadImage(argStr);
    }

    @JavascriptInterface
    public final void dismissLoading(String argStr) {
        L.info("dismissLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.dismissLoading(argStr);
    }
}
