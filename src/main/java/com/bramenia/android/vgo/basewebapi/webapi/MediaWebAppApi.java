/*
 * Exposes media actions to the web page: each @WebAppApiMethod takes a Base64-encoded JSON string,
 * turns it into a bean, and posts a Message to the Handler carrying a fixed what code and the bean
 * in a Bundle. init builds one MediaWebAppApiHelper and a MediaWebAppHandler that is handed that
 * same helper. handler and helper stay null until init runs, so init must come before any bridged
 * call, onActivityResult or onDetach. Activity results go straight to the helper without passing
 * through the Handler, and onDetach drops every queued message.
 */
package com.bramenia.android.vgo.basewebapi.webapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.solar.webappapi.annotation.BindWebApp;
import com.vallenix.android.solar.webappapi.annotation.IWebAppApi;
import com.vallenix.android.solar.webappapi.annotation.WebAppApi;
import com.vallenix.android.solar.webappapi.annotation.WebAppApiMethod;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.sdk.WebView;
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig;
import com.bramenia.android.vgo.basewebapi.webapi.bean.BaseBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.CameraBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.ChooseImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.TakePhotoBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.UploadImageBean;
import com.bramenia.android.vgo.crashreport.CrashReportManager;
import com.bramenia.android.vgo.webappinterface.IWebApp;
import com.bramenia.android.vgo.basewebapi.webapi.constant.BaseApiMessageConst;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.Base64Utils;

import org.jetbrains.annotations.NotNull;

@WebAppApi
public class MediaWebAppApi extends ConfigurableApi implements IWebAppApi {

    /**
     * init and getWebView both dereference this, so it has to be set before either runs.
     */
    @BindWebApp
    public IWebApp webApp;

    /**
     * Set only in init; every bridged method posts its Message here.
     */
    public Handler handler;
    private MediaWebAppApiHelper helper;

    /**
     * Parses the literal "{}", so the caller gets a bean with Gson's default field values instead
     * of null; it is the fallback whenever the page sends no usable arguments.
     */
    @NonNull
    private static <T extends BaseBean> T createEmptyBean(Class<T> beanClass) throws JsonSyntaxException {
        return JsonMapper.getGson()
                .fromJson("{}", beanClass);
    }

    /**
     * The decoded text is expected to look like {"arguments":[{...bean
     * fields...}],"callback":"name"}. The fields come from the first array element through the
     * JsonObject overload, while callback is read from the top level and copied onto the bean. Any
     * failure, including text that is not a JSON object (the cast throws), is posted to
     * CrashReportManager and yields null.
     */
    private static <T extends BaseBean> T parseBean(String l_args, Class<T> beanClass) {
        try {
            String valuesStr = new String(Base64Utils.decode(l_args, 0));
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(valuesStr);
            T bean = parseBean(jsonObject, beanClass);
            // The field is overwritten only when the top level has a callback; otherwise it keeps
            // whatever the bean parse left.
            if (jsonObject.has("callback")) {
                bean.callback = jsonObject.get("callback").getAsString();
            }
            return bean;
        } catch (Exception e) {
            CrashReportManager.INSTANCE.post(e);
        }
        return null;
    }

    private void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    /**
     * The bean is bundled under key "camera" with code CAMERA. The other bridged methods follow
     * the same pattern, each with its own key and code.
     */
    @WebAppApiMethod
    public void camera(String l_args) {
        CameraBean cameraBean = parseBean(l_args, CameraBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.CAMERA;
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera", cameraBean);
        message.setData(bundle);
        sendMessage(message);
    }

    @WebAppApiMethod
    public void chooseImage(String l_args) {
        ChooseImageBean chooseImageBean = parseBean(l_args, ChooseImageBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.CHOOSE_IMG;
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseImage", chooseImageBean);
        message.setData(bundle);
        sendMessage(message);
    }

    @WebAppApiMethod
    public void examPicUpload(String l_args) {
        // Parses into TakePhotoBean even though the message code and bundle key are named
        // examPicUpload.
        TakePhotoBean takePhotoBean = parseBean(l_args, TakePhotoBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.EXAMPICUPLOAD;
        Bundle bundle = new Bundle();
        bundle.putSerializable("examPicUpload", takePhotoBean);
        message.setData(bundle);
        sendMessage(message);
    }

    @NotNull
    @Override
    public WebView getWebView() {
        return this.webApp.getWebView();
    }

    /**
     * The handler is constructed with the same helper that onActivityResult uses, so queued
     * messages and activity results act on one helper instance.
     */
    public void init() {
        BaseWebApiConfig webApiConfig = getWebApiConfig();
        helper = new MediaWebAppApiHelper(webApiConfig, webApp);
        handler = new MediaWebAppHandler(helper, webApiConfig, webApp);
    }

    @Override
    public void onAttach() {
    }

    /**
     * Goes through the same Handler queue as the other bridged calls, so it is handled in order
     * with them.
     */
    @WebAppApiMethod
    public void jsLoadComplete(String l_args) {
        BaseBean baseBean = parseBean(l_args, BaseBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.JSLOADCOMPLETE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("jsLoadComplete", baseBean);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Called directly rather than through the Handler. data is cast to Intent, so passing any
     * other object throws ClassCastException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {
        helper.onActivityResult(requestCode, resultCode, (Intent) data);
    }

    @Override
    public void onDetach() {
        // A null token removes every pending callback and message, so bridged calls still queued
        // at detach are never handled.
        handler.removeCallbacksAndMessages(null);
    }

    @WebAppApiMethod
    public void previewImage(String l_args) {
        PreviewImageBean previewImageBean = parseBean(l_args, PreviewImageBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.PREVIEW_IMAGE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("previewImage", previewImageBean);
        message.setData(bundle);
        sendMessage(message);
    }

    @WebAppApiMethod
    public void uploadImage(String l_args) {
        UploadImageBean uploadImageBean = parseBean(l_args, UploadImageBean.class);
        Message message = new Message();
        message.what = BaseApiMessageConst.UPLOAD_IMG;
        Bundle bundle = new Bundle();
        bundle.putSerializable("uploadImage", uploadImageBean);
        message.setData(bundle);
        sendMessage(message);
    }

    /**
     * Returns an empty bean when the object, its "arguments" array or its first element is absent
     * or JSON null. For example, {"arguments":[]} gives an empty bean, while
     * {"arguments":[{"a":1}]} maps the first element's fields. Only a thrown error, such as a type
     * mismatch in the first element, gives null.
     */
    @Nullable
    private static <T extends BaseBean> T parseBean(JsonObject map, Class<T> beanClass) {
        try {
            if (map == null) {
                return createEmptyBean(beanClass);
            }
            JsonElement arguments = map.get("arguments");
            if (arguments == null || !arguments.isJsonArray()) {
                return createEmptyBean(beanClass);
            }
            if (arguments.getAsJsonArray().size() < 1) {
                return createEmptyBean(beanClass);
            }
            JsonElement valueObj = arguments.getAsJsonArray().get(0);
            T value = JsonMapper.getGson()
                    .fromJson(valueObj, beanClass);
            if (value == null) {
                return createEmptyBean(beanClass);
            }
            return value;
        } catch (Throwable e) {
            CrashReportManager.INSTANCE.post(e);
        }
        return null;
    }
}
