/*
 * Carries out the page's media requests and returns their results by evaluating JavaScript
 * callbacks in the WebView. Camera and storage requests first pass a permission check; the bean is
 * parked in beanBeforeGetPermission until doTakePhoto or doChooseImage picks the action by the
 * bean's type. Results arrive through listeners from WebViewImageActionHelper and ExamPicHelper,
 * and camera, chooser and take-photo results are held in fields while jsLoadingFinished is false,
 * then flushed by onJsLoadComplete. Every delivery goes through evalJs, which sends a
 * Base64-encoded [error-or-0, data] array and clears the stored bean afterwards, so a result is
 * not sent twice.
 */
package com.bramenia.android.vgo.basewebapi.webapi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.vallenix.permission.android.leo.permission.PermissionHelper;
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig;
import com.bramenia.android.vgo.basewebapi.R;
import com.bramenia.android.vgo.basewebapi.webapi.bean.BaseBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.CameraBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.ChooseImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.TakePhotoBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.UploadImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.helper.ExamPicHelper;
import com.bramenia.android.vgo.basewebapi.webapi.helper.WebViewImageActionHelper;
import com.bramenia.android.vgo.webappinterface.IWebApp;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class MediaWebAppApiHelper implements ExamPicHelper.UploadPicListener {
    /**
     * Until onJsLoadComplete sets this, camera, chooser and take-photo results are kept in fields
     * rather than sent.
     */
    private boolean jsLoadingFinished = false;
    private CameraBean cameraBean;
    private ChooseImageBean chooseImageBean;
    private UploadImageBean uploadImageBean;
    private TakePhotoBean takePhotoBean;
    /**
     * Null means no result yet. An empty array is how a failure is recorded, and it is sent with
     * the "error" marker.
     */
    private String[] chooseImageResult = null;
    private String[] cameraResult = null;
    /**
     * Together these hold a take-photo outcome that arrived before the page finished loading.
     * takePhotoResultPending tells a stored null image apart from having no outcome at all.
     */
    private boolean takePhotoCanceled;
    private boolean takePhotoResultPending;
    private ExamPicHelper.ImageMeta takePhotoResult;
    private IWebApp webApp;
    private WebViewImageActionHelper webViewImageActionHelper;
    private ExamPicHelper examPicHelper;
    /**
     * Both outcomes store a result and then try to send it. The send only happens once the page
     * has loaded and a chooseImage request is outstanding.
     */
    private WebViewImageActionHelper.ChooseImageListener chooseImageListener = new WebViewImageActionHelper.ChooseImageListener() {
        @Override
        public void onFail() {
            chooseImageResult = new String[0];
            sendChooseImageResult();
        }

        @Override
        public void onSuccess(String[] localIds) {
            chooseImageResult = localIds;
            sendChooseImageResult();
        }
    };
    private WebViewImageActionHelper.CameraListener cameraListener = new WebViewImageActionHelper.CameraListener() {
        @Override
        public void onFail() {
            cameraResult = new String[0];
            sendCameraResult();
        }

        @Override
        public void onSuccess(String localId) {
            cameraResult = new String[]{localId};
            sendCameraResult();
        }
    };
    private WebViewImageActionHelper.UploadImageListener uploadImageListener = new WebViewImageActionHelper.UploadImageListener() {
        @Override
        public void onFail() {
            sendUploadImageResult(null);
        }

        @Override
        public void onSuccess(ExamPicHelper.ImageMeta image) {
            sendUploadImageResult(image);
        }
    };
    private BaseWebApiConfig webApiConfig;
    // 如果是很久之前就有了权限，是不会进入到doRequestPermission方法里来的,需要把BaseBean给允许回调的方法传进来
    private BaseBean beanBeforeGetPermission = null;
    /**
     * Masking keeps each code in 0..65535. Storage uses hashCode()+1, so the two codes always
     * differ; for example, hashCode 0x1234FFFF gives camera 0xFFFF and storage 0x0000 after
     * wrap-around.
     */
    private int cameraPermissionRequestCode = hashCode() & 0xffff;
    private int storagePermissionRequestCode = (hashCode() + 1) & 0xffff;

    public MediaWebAppApiHelper(BaseWebApiConfig webApiConfig, IWebApp webApp) {
        this.webApp = webApp;
        this.webApiConfig = webApiConfig;
    }

    /**
     * The granted callback dispatches on requestCode to resume the parked request. The denied
     * callback shows a toast naming the app's app_name, reports the single denied permission to
     * the config's delegate, and drops the parked bean so it is never resumed.
     */
    private void doRequestPermission(final int requestCode, final String permission) {
        webApiConfig.getPermissionRequestDelegate().getPermissionHelper(webApp.getActivity(), new String[]{permission}).requestPermissions(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (requestCode == cameraPermissionRequestCode) {
                            doTakePhoto();
                        } else if (requestCode == storagePermissionRequestCode) {
                            doChooseImage();
                        }
                        beanBeforeGetPermission = null;
                        return null;
                    }
                },
                new Function1<Map<String, Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Map<String, Boolean> stringBooleanMap) {
                        String appName = webApp.getWebView().getContext().getResources().getString(R.string.app_name);
                        if (requestCode == cameraPermissionRequestCode) {
                            webApiConfig.getToastDelegate().toast(webApp.getWebView().getContext(), "相机权限被禁用啦，请到设置中允许" + appName + "使用相机");
                        } else if (requestCode == storagePermissionRequestCode) {
                            webApiConfig.getToastDelegate().toast(webApp.getWebView().getContext(), "存储权限被禁用啦，请到设置中允许" + appName + "使用存储");
                        }
                        ArrayList<String> permissionsNotGranted = new ArrayList<>();
                        permissionsNotGranted.add(permission);
                        webApiConfig.getPermissionRequestDelegate().onPermissionDenied(webApp.getActivity(), permissionsNotGranted);
                        beanBeforeGetPermission = null;
                        return null;
                    }
                }
        );
    }

    /**
     * Builds the result object by string concatenation. For example, questionId q1, cancel false
     * and no image give {"questionId":"q1", "cancel":false, "imageMeta":{}}, delivered as
     * [0,{...}] with no error marker even for a cancel or a failure. Does nothing without a
     * pending TakePhotoBean, and clears all take-photo state after sending.
     */
    private void doSendTakePhotoResult(boolean cancel, ExamPicHelper.ImageMeta image) {
        if (takePhotoBean != null) {
            String imageMeta = image == null ? "{}" : JsonMapper.getSerializeGson().toJson(image);
            String meta = "{\"questionId\":\"" + takePhotoBean.getQuestionId() + "\", \"cancel\":" + cancel + ", \"imageMeta\":" + imageMeta + "}";
            evalJs(takePhotoBean.getTrigger(), null, meta);
            takePhotoBean = null;
            takePhotoResult = null;
            takePhotoResultPending = false;
        }
    }

    /**
     * Resumes whichever camera-type request was parked. A TakePhotoBean opens the ExamPicHelper
     * photo dialog and a CameraBean starts a plain capture; any other bean, or none, is simply
     * discarded.
     */
    private void doTakePhoto() {
        if (beanBeforeGetPermission instanceof TakePhotoBean) {
            this.takePhotoBean = (TakePhotoBean) beanBeforeGetPermission;
            getExamPicHelper().showChoosePhotoDialog();
        } else if (beanBeforeGetPermission instanceof CameraBean) {
            cameraBean = (CameraBean) beanBeforeGetPermission;
            getWebViewImageActionHelper().takePhoto();
        }
        beanBeforeGetPermission = null;
    }

    /**
     * Created lazily with this helper as its upload listener, so its outcomes come back through
     * the onUploadPic methods below.
     */
    @NonNull
    private ExamPicHelper getExamPicHelper() {
        if (examPicHelper == null) {
            examPicHelper = new ExamPicHelper(webApiConfig, webApp.getActivity(), this);
        }
        return examPicHelper;
    }

    /**
     * Created on first use from the current activity. The three listeners are attached only at
     * creation, so every later action reports back through the same fields.
     */
    private WebViewImageActionHelper getWebViewImageActionHelper() {
        if (webViewImageActionHelper == null) {
            webViewImageActionHelper = new WebViewImageActionHelper(webApiConfig, webApp.getActivity());
            webViewImageActionHelper.setChooseImageListener(chooseImageListener);
            webViewImageActionHelper.setCameraListener(cameraListener);
            webViewImageActionHelper.setUploadImageListener(uploadImageListener);
        }
        return webViewImageActionHelper;
    }

    private void sendCameraResult() {
        // Needs a loaded page, an outstanding request and a result. For example, onSuccess("id1")
        // sends [0,["id1"]] to the trigger, while onFail sends ["error",[]].
        if (jsLoadingFinished && cameraBean != null && cameraResult != null) {
            boolean error = cameraResult.length == 0;
            evalJs(cameraBean.getTrigger(), error ? "error" : null, JsonMapper.toJson(cameraResult));
            cameraBean = null;
            cameraResult = null;
        }
    }

    private void sendChooseImageResult() {
        if (jsLoadingFinished && chooseImageBean != null && chooseImageResult != null) {
            boolean error = chooseImageResult.length == 0;
            evalJs(chooseImageBean.getTrigger(), error ? "error" : null, JsonMapper.toJson(chooseImageResult));
            chooseImageBean = null;
            chooseImageResult = null;
        }
    }

    /**
     * Before the page has loaded, only the latest outcome is kept, because a later one overwrites
     * these fields.
     */
    private void sendTakePhotoResult(boolean cancel, ExamPicHelper.ImageMeta image) {
        if (jsLoadingFinished) {
            doSendTakePhotoResult(cancel, image);
        } else {
            takePhotoResult = image;
            takePhotoCanceled = cancel;
            takePhotoResultPending = true;
        }
    }

    private void sendUploadImageResult(ExamPicHelper.ImageMeta image) {
        // A null image is sent as ["error",{}] and an image as [0, its serialized JSON]. Nothing
        // is sent unless the page has loaded and an upload request is outstanding.
        if (jsLoadingFinished && uploadImageBean != null) {
            boolean error = image == null;
            evalJs(uploadImageBean.getTrigger(), error ? "error" : null, image == null ? "{}" : JsonMapper.getSerializeGson().toJson(image));
            uploadImageBean = null;
        }
    }

    /**
     * The bean is parked before the check, so doChooseImage can pick it up either immediately or
     * from the permission callback.
     */
    public void chooseImage(ChooseImageBean chooseImageBean) {
        beanBeforeGetPermission = chooseImageBean;
        boolean hasPermission = PermissionHelper.Companion.hasPermissions(webApp.getWebView().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            doChooseImage();
        } else {
            doRequestPermission(storagePermissionRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * end fires the bean's callback with {} as soon as the chooser starts. The chosen ids reach
     * the trigger later, through chooseImageListener.
     */
    public void doChooseImage() {
        if (beanBeforeGetPermission instanceof ChooseImageBean) {
            this.chooseImageBean = (ChooseImageBean) beanBeforeGetPermission;
            getWebViewImageActionHelper().chooseImage(this.chooseImageBean);
            end(this.chooseImageBean);
        }
        beanBeforeGetPermission = null;
    }

    public void end(BaseBean baseBean) {
        if (baseBean != null && StringUtils.isNotEmpty(baseBean.callback)) {
            evalJs(baseBean.callback, null, "{}");
        }
    }

    /**
     * The payload is built as a JSON array whose first slot is the error string or 0; for example,
     * error "error" with data [] gives ["error",[]]. It is Base64-encoded, and the line breaks
     * that Base64.DEFAULT inserts are removed so it fits inside one double-quoted JS string. The
     * generated script calls window[name] only if that global exists.
     */
    public void evalJs(String callback, String error, String data) {
        if (error != null) {
            data = "[\"" + error + "\"," + data + "]";
        } else {
            data = "[0," + data + "]";
        }
        data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        if (data.contains("\n")) {
            data = data.replaceAll("\n", "");
        }
        String name = toJsStringLiteral(callback);
        webApp.callback(String.format("javascript:(window[%s] && window[%s](\"%s\"))", name, name, data));
    }

    private static String toJsStringLiteral(String value) {
        return JsonMapper.toJson(value).replace("%", "\\u0025");
    }

    /**
     * Routes the result according to which requests are outstanding. If a take-photo request and a
     * chooser, camera or upload request are all pending, both helpers receive the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (takePhotoBean != null) {
            getExamPicHelper().processActivityResult(requestCode, resultCode, data);
        }
        if (chooseImageBean != null || cameraBean != null || uploadImageBean != null) {
            getWebViewImageActionHelper().processActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Flushes a take-photo outcome stored before the load, then the chooser and camera results.
     * Each send clears its own state.
     */
    public void onJsLoadComplete() {
        jsLoadingFinished = true;
        if (takePhotoBean != null && takePhotoResultPending) {
            doSendTakePhotoResult(takePhotoCanceled, takePhotoResult);
        }
        sendChooseImageResult();
        sendCameraResult();
    }

    /**
     * The three ExamPicHelper outcomes map to (cancel, image): cancel gives (true, null), failure
     * gives (false, null), and success gives (false, image).
     */
    @Override
    public void onUploadPicCancel() {
        sendTakePhotoResult(true, null);
    }

    @Override
    public void onUploadPicFail() {
        sendTakePhotoResult(false, null);
    }

    @Override
    public void onUploadPicSuccess(ExamPicHelper.ImageMeta image) {
        sendTakePhotoResult(false, image);
    }

    /**
     * Needs no permission and no stored state. end fires the callback right after the preview is
     * started.
     */
    public void previewImages(PreviewImageBean previewImageBean) {
        getWebViewImageActionHelper().previewImages(previewImageBean);
        end(previewImageBean);
    }

    /**
     * Parks the bean and checks camera permission. doTakePhoto then sees a TakePhotoBean and opens
     * the exam photo dialog.
     */
    public void takePhoto(TakePhotoBean takePhotoBean) {
        beanBeforeGetPermission = takePhotoBean;
        boolean hasPermission = PermissionHelper.Companion.hasPermissions(webApp.getWebView().getContext(), Manifest.permission.CAMERA);
        if (hasPermission) {
            doTakePhoto();
        } else {
            doRequestPermission(cameraPermissionRequestCode, Manifest.permission.CAMERA);
        }
    }

    /**
     * No permission check here. The bean is stored so the outcome from uploadImageListener can
     * reach its trigger, and a new call replaces a pending one.
     */
    public void uploadImage(UploadImageBean uploadImageBean) {
        this.uploadImageBean = uploadImageBean;
        getWebViewImageActionHelper().uploadImage(uploadImageBean);
    }

    /**
     * Same permission flow and the same request code as the TakePhotoBean overload; doTakePhoto
     * tells the two apart by the bean's type.
     */
    public void takePhoto(CameraBean cameraBean) {
        beanBeforeGetPermission = cameraBean;
        boolean hasPermission = PermissionHelper.Companion.hasPermissions(webApp.getWebView().getContext(), Manifest.permission.CAMERA);
        if (hasPermission) {
            doTakePhoto();
        } else {
            doRequestPermission(cameraPermissionRequestCode, Manifest.permission.CAMERA);
        }
    }
}
