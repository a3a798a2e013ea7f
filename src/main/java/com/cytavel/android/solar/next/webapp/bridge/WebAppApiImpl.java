package com.cytavel.android.solar.next.webapp.bridge;

import android.webkit.JavascriptInterface;

import com.vallenix.android.solar.log.L;
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi;
import com.bramenia.android.vgo.basewebapi.webapi.BaseWebAppApi;
import com.bramenia.android.vgo.basewebapi.webapi.MediaWebAppApi;
import com.bramenia.android.vgo.webappinterface.IWebApp;

public final class WebAppApiImpl implements IWebAppApi {
    private BaseWebAppApi mBaseWebAppApi = new BaseWebAppApi();
    private MediaWebAppApi mMediaWebAppApi;

    /**
     * Both delegates get the web app before init() is called, so initialisation already sees it;
     * keep that order if the constructor changes.
     */
    public WebAppApiImpl(IWebApp iWebApp) {
        this.mBaseWebAppApi.webApp = iWebApp;
        this.mMediaWebAppApi = new MediaWebAppApi();
        this.mMediaWebAppApi.webApp = iWebApp;
        init();
    }

    /**
     * The media delegate handles camera, chooseImage, examPicUpload, jsLoadComplete, previewImage
     * and uploadImage; every other bridge call goes to the base delegate.
     */
    @JavascriptInterface
    public final void camera(String str) {
        L.info("camera", this.mMediaWebAppApi);
        this.mMediaWebAppApi.camera(str);
    }

    /**
     * The result goes straight back to the calling script, as with encrypt and getVersion; the
     * void methods return nothing to the script.
     */
    @JavascriptInterface
    public final boolean canGoBack() {
        L.info("canGoBack", this.mBaseWebAppApi);
        return this.mBaseWebAppApi.canGoBack();
    }

    @JavascriptInterface
    public final void canOpenSchema(String str) {
        L.info("canOpenSchema", this.mBaseWebAppApi);
        this.mBaseWebAppApi.canOpenSchema(str);
    }

    @JavascriptInterface
    public final void chooseImage(String str) {
        L.info("chooseImage", this.mMediaWebAppApi);
        this.mMediaWebAppApi.chooseImage(str);
    }

    @JavascriptInterface
    public final void closeWebView(String str) {
        L.info("closeWebView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.closeWebView(str);
    }

    @JavascriptInterface
    public final void copy(String str) {
        L.info("copy", this.mBaseWebAppApi);
        this.mBaseWebAppApi.copy(str);
    }

    @JavascriptInterface
    public final void dismissLoading() {
        L.info("dismissLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.dismissLoading();
    }

    @JavascriptInterface
    public final void doShare(String str) {
        L.info("doShare", this.mBaseWebAppApi);
        this.mBaseWebAppApi.doShare(str);
    }

    @JavascriptInterface
    public final String encrypt(String str) {
        L.info("encrypt", this.mBaseWebAppApi);
        return this.mBaseWebAppApi.encrypt(str);
    }

    @JavascriptInterface
    public final void examPicUpload(String str) {
        L.info("examPicUpload", this.mMediaWebAppApi);
        this.mMediaWebAppApi.examPicUpload(str);
    }

    @JavascriptInterface
    public final void finish() {
        L.info("finish", this.mBaseWebAppApi);
        this.mBaseWebAppApi.finish();
    }

    @JavascriptInterface
    public final void getDeviceInfo(String str) {
        L.info("getDeviceInfo", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getDeviceInfo(str);
    }

    @JavascriptInterface
    public final void getShareList(String str) {
        L.info("getShareList", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getShareList(str);
    }

    @JavascriptInterface
    public final void getStatusBarHeight(String str) {
        L.info("getStatusBarHeight", this.mBaseWebAppApi);
        this.mBaseWebAppApi.getStatusBarHeight(str);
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
     * The base delegate initialises before the media delegate, and the lifecycle methods below
     * keep that same order.
     */
    public final void init() {
        this.mBaseWebAppApi.init();
        this.mMediaWebAppApi.init();
    }

    @JavascriptInterface
    public final void install(String str) {
        L.info("install", this.mBaseWebAppApi);
        this.mBaseWebAppApi.install(str);
    }

    @JavascriptInterface
    public final void isLogin(String str) {
        L.info("isLogin", this.mBaseWebAppApi);
        this.mBaseWebAppApi.isLogin(str);
    }

    @JavascriptInterface
    public final void isTutorDownloaded(String str) {
        L.info("isTutorDownloaded", this.mBaseWebAppApi);
        this.mBaseWebAppApi.isTutorDownloaded(str);
    }

    @JavascriptInterface
    public final void jsLoadComplete(String str) {
        L.info("jsLoadComplete", this.mMediaWebAppApi);
        this.mMediaWebAppApi.jsLoadComplete(str);
    }

    @JavascriptInterface
    public final void loading(String str) {
        L.info("loading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.loading(str);
    }

    @JavascriptInterface
    public final void login(String str) {
        L.info("login", this.mBaseWebAppApi);
        this.mBaseWebAppApi.login(str);
    }

    /**
     * Every activity result reaches both delegates whatever the requestCode, so a request code
     * used by one delegate must not be reused by the other.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Object data) {
        this.mBaseWebAppApi.onActivityResult(requestCode, resultCode, data);
        this.mMediaWebAppApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAttach() {
        this.mBaseWebAppApi.onAttach();
        this.mMediaWebAppApi.onAttach();
    }

    /**
     * Detach follows the same base-then-media order as attach.
     */
    @Override
    public final void onDetach() {
        this.mBaseWebAppApi.onDetach();
        this.mMediaWebAppApi.onDetach();
    }

    @JavascriptInterface
    public final void openSchema(String str) {
        L.info("openSchema", this.mBaseWebAppApi);
        this.mBaseWebAppApi.openSchema(str);
    }

    @JavascriptInterface
    public final void openWebView(String str) {
        L.info("openWebView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.openWebView(str);
    }

    @JavascriptInterface
    public final void pay2(String str) {
        L.info("pay2", this.mBaseWebAppApi);
        this.mBaseWebAppApi.pay2(str);
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        L.info("postMessage", this.mBaseWebAppApi);
        this.mBaseWebAppApi.postMessage(str);
    }

    @JavascriptInterface
    public final void previewImage(String str) {
        L.info("previewImage", this.mMediaWebAppApi);
        this.mMediaWebAppApi.previewImage(str);
    }

    @JavascriptInterface
    public final void refreshStateView(String str) {
        L.info("refreshStateView", this.mBaseWebAppApi);
        this.mBaseWebAppApi.refreshStateView(str);
    }

    @JavascriptInterface
    public final void setLeftButton(String str) {
        L.info("setLeftButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setLeftButton(str);
    }

    @JavascriptInterface
    public final void setRightButton(String str) {
        L.info("setRightButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setRightButton(str);
    }

    @JavascriptInterface
    public final void setShareButton(String str) {
        L.info("setShareButton", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setShareButton(str);
    }

    @JavascriptInterface
    public final void setShareWindow(String str) {
        L.info("setShareWindow", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setShareWindow(str);
    }

    @JavascriptInterface
    public final void setShareWindow2(String str) {
        L.info("setShareWindow2", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setShareWindow2(str);
    }

    @JavascriptInterface
    public final void setTitle(String str) {
        L.info("setTitle", this.mBaseWebAppApi);
        this.mBaseWebAppApi.setTitle(str);
    }

    @JavascriptInterface
    public final void showKeyboard() {
        L.info("showKeyboard", this.mBaseWebAppApi);
        this.mBaseWebAppApi.showKeyboard();
    }

    @JavascriptInterface
    public final void showLoading(String str) {
        L.info("showLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.showLoading(str);
    }

    @JavascriptInterface
    public final void toast(String str) {
        L.info("toast", this.mBaseWebAppApi);
        this.mBaseWebAppApi.toast(str);
    }

    @JavascriptInterface
    public final void uploadImage(String str) {
        L.info("uploadImage", this.mMediaWebAppApi);
        this.mMediaWebAppApi.uploadImage(str);
    }

    /**
     * This overloads the no-argument dismissLoading under the same script name and log tag, so the
     * log line alone does not show which variant ran.
     */
    @JavascriptInterface
    public final void dismissLoading(String str) {
        L.info("dismissLoading", this.mBaseWebAppApi);
        this.mBaseWebAppApi.dismissLoading(str);
    }
}
