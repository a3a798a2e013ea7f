/*
 * Bridges web-page image requests (preview, camera, gallery pick, upload) to a lazily created
 * WebViewImageActionHelper and sends the results back through their JsBridge beans. Camera and
 * gallery requests first park their bean in beanBeforeGetPermission and check the runtime
 * permission. They either go on at once or ask through the config's permission delegate, whose
 * grant callback resumes the same flow. Listener callbacks store results in fields, and the send
 * methods deliver them only once jsLoadingFinished is set. The host must forward onActivityResult
 * here for pending requests to reach the action helper.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.vallenix.permission.android.leo.permission.PermissionHelper;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.CameraBean;
import com.bramenia.android.common.webview.bean.ChooseImageBean;
import com.bramenia.android.common.webview.bean.PreviewImageBean;
import com.bramenia.android.common.webview.bean.UploadImageBean;
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig;
import com.bramenia.android.vgo.commonwebapi.R;
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class MediaWebAppApiHelper {
    
    private IWebApp webApp;
    private WebViewImageActionHelper webViewImageActionHelper;
    private CommonWebApiConfig commonWebApiConfig;

    /**
     * Gates every result delivery; set by onJsLoadComplete and never reset in this class.
     */
    private boolean jsLoadingFinished = false;
    private ChooseImageBean chooseImageBean;
    /**
     * Null means no result yet; an empty array means the helper reported failure, which
     * sendChooseImageResult turns into ERROR_OTHER.
     */
    private String[] chooseImageResult = null;
    private CameraBean cameraBean;
    /**
     * Same convention as chooseImageResult: null is no result, an empty array is a failure.
     */
    private String[] cameraResult = null;
    private UploadImageBean uploadImageBean;
    /**
     * The bean waiting on a permission outcome, read by the type checks in doTakePhoto and
     * doChooseImage. For example, if takePhoto and then chooseImage run before the camera grant
     * arrives, this holds a ChooseImageBean, so the camera grant starts nothing.
     */
    private Object beanBeforeGetPermission = null;
    
    /**
     * Keeps only the low 16 bits; a hash of 0x12345678 gives 0x5678 here and 0x5679 for storage.
     * In this class they only tell apart the branches of the doRequestPermission callbacks.
     */
    private int cameraPermissionRequestCode = this.hashCode() & 0x0000ffff;
    private int storagePermissionRequestCode = (this.hashCode() + 1) & 0x0000ffff;
    
    /**
     * A failure is stored as an empty array rather than null, so the send step still fires and
     * reports an error.
     */
    private WebViewImageActionHelper.ChooseImageListener chooseImageListener = new WebViewImageActionHelper.ChooseImageListener() {
        @Override
        public void onSuccess(String[] srcArray) {
            chooseImageResult = srcArray;
            sendChooseImageResult();
        }

        @Override
        public void onFail() {
            chooseImageResult = new String[]{};
            sendChooseImageResult();
        }
    };

    private WebViewImageActionHelper.CameraListener cameraListener = new WebViewImageActionHelper.CameraListener() {
        @Override
        public void onSuccess(String path) {
            cameraResult = new String[] {path};
            sendCameraResult();
        }

        @Override
        public void onFail() {
            cameraResult = new String[] {};
            sendCameraResult();
        }
    };

    /**
     * Upload results are not buffered: the meta goes straight to sendUploadImageResult, with null
     * marking failure.
     */
    private WebViewImageActionHelper.UploadImageListener uploadImageListener = new WebViewImageActionHelper.UploadImageListener() {
        @Override
        public void onSuccess(ImageMeta imageMeta) {
            sendUploadImageResult(imageMeta);
        }

        @Override
        public void onFail() {
            sendUploadImageResult(null);
        }
    };
    
    public MediaWebAppApiHelper(@NonNull CommonWebApiConfig commonWebApiConfig, 
                                @NonNull IWebApp webApp) {
        this.webApp = webApp;
        this.commonWebApiConfig = commonWebApiConfig;
    }
    
    public void previewImages(PreviewImageBean previewImageBean) {
        getWebViewImageActionHelper().previewImages(previewImageBean);
    }

    /**
     * The bean is stored before the check so doTakePhoto finds it both on the direct path and
     * after a later grant.
     */
    public void takePhoto(CameraBean cameraBean) {
        this.beanBeforeGetPermission = cameraBean;
        if(PermissionHelper.Companion.hasPermissions(webApp.getActivity(), Manifest.permission.CAMERA)) {
            doTakePhoto();
        }else{
            doRequestPermission(cameraPermissionRequestCode, Manifest.permission.CAMERA);
        }
    }

    /**
     * The type check skips the capture when another request has replaced the pending bean.
     * Clearing it afterwards means each grant starts at most one capture.
     */
    private void doTakePhoto() {
        if(beanBeforeGetPermission instanceof CameraBean){
            this.cameraBean = (CameraBean) beanBeforeGetPermission;
            getWebViewImageActionHelper().takePhoto(webApp.getActivity());
        }
        beanBeforeGetPermission = null;
    }

    public void chooseImage(ChooseImageBean chooseImageBean){
        this.beanBeforeGetPermission = chooseImageBean;
        if(PermissionHelper.Companion.hasPermissions(webApp.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            doChooseImage();
        }else{
            doRequestPermission(storagePermissionRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Mirrors doTakePhoto: it acts only if the pending bean is a ChooseImageBean, then clears it.
     */
    public void doChooseImage() {
        if(beanBeforeGetPermission instanceof ChooseImageBean) {
            this.chooseImageBean = (ChooseImageBean) beanBeforeGetPermission;
            getWebViewImageActionHelper().chooseImage(chooseImageBean);
        }
        beanBeforeGetPermission = null;
    }

    /**
     * No permission is asked here. The stored bean is what sendUploadImageResult triggers, and it
     * keeps onActivityResult forwarding.
     */
    public void uploadImage(final UploadImageBean uploadImageBean) {
        this.uploadImageBean = uploadImageBean;
        getWebViewImageActionHelper().uploadImage(uploadImageBean);
    }

    /**
     * Built on first use with the activity current at that moment, and the three listeners are
     * attached once. Both the request methods and onActivityResult therefore share one helper.
     */
    private WebViewImageActionHelper getWebViewImageActionHelper() {
        if(webViewImageActionHelper == null){
            webViewImageActionHelper = new WebViewImageActionHelper(commonWebApiConfig, webApp.getActivity());
            webViewImageActionHelper.setChooseImageListener(chooseImageListener);
            webViewImageActionHelper.setCameraListener(cameraListener);
            webViewImageActionHelper.setUploadImageListener(uploadImageListener);
        }
        return webViewImageActionHelper;
    }

    private void sendChooseImageResult() {
        // All three conditions must hold. Clearing both fields afterwards answers each request
        // once, and a result that arrives before JS finishes loading waits for onJsLoadComplete.
        if(jsLoadingFinished && chooseImageBean != null && chooseImageResult != null) {
            // An empty array yields ERROR_OTHER with an empty list; otherwise the error is null
            // and the list holds the chosen paths.
            boolean errorHappened = chooseImageResult.length == 0;
            chooseImageBean.trigger(webApp, errorHappened ? ChooseImageBean.ERROR_OTHER : null, Arrays.asList(chooseImageResult));
            chooseImageBean = null;
            chooseImageResult = null;
        }
    }

    private void sendCameraResult() {
        // Same rule as sendChooseImageResult; on success the list holds the single photo path.
        if(jsLoadingFinished && cameraBean != null && cameraResult != null) {
            boolean errorHappened = cameraResult.length == 0;
            cameraBean.trigger(webApp, errorHappened ? CameraBean.ERROR_OTHER : null, Arrays.asList(cameraResult));
            cameraBean = null;
            cameraResult = null;
        }
    }

    private void sendUploadImageResult(ImageMeta imageMeta) {
        if(jsLoadingFinished && uploadImageBean != null){
            boolean errorHappened = imageMeta == null;
            // A null meta passes error code 1700, otherwise a null error with the meta. The bean
            // is cleared either way.
            uploadImageBean.trigger(webApp, errorHappened ? 1700 : null, imageMeta);
            uploadImageBean = null;
        }
    }

    /**
     * Builds a JSON array and Base64-encodes it. A null key with data {} gives [0,{}]; a key a
     * gives ["a",{}]. The encoded text is passed as a string to window.<resultKey>.
     */
    public void evalJs(String resultKey, String key, String dataJsonStr){
        String keyJsonStr = "[" + (key == null ? ("0," + dataJsonStr) : ("\"" + key + "\"," + dataJsonStr)) + "]";
        String resultStrBase64 = Base64.encodeToString(keyJsonStr.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT breaks lines every 76 output characters and ends with a newline.
        // Stripping them keeps the JS string literal on one line.
        if(resultStrBase64.contains("\n")){
            resultStrBase64 = resultStrBase64.replaceAll("\n", "");
        }
        String jsScript = String.format("javascript:window.%s(\"%s\")", resultKey, resultStrBase64);
        webApp.callback(jsScript);
    }

    /**
     * Flushes any choose or camera result that arrived before the page was ready.
     */
    public void onJsLoadComplete() {
        jsLoadingFinished = true;
        sendChooseImageResult();
        sendCameraResult();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no camera, pick or upload request is pending.
        if(chooseImageBean != null || cameraBean != null || uploadImageBean != null) {
            getWebViewImageActionHelper().processActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The grant callback resumes the flow that matches the request code. The deny callback shows a
     * toast, reports the single denied permission to the delegate, and drops the pending bean.
     */
    private void doRequestPermission(final int requestCode, final String permission) {
        PermissionHelper permissionHelper = commonWebApiConfig.getPermissionRequestDelegate()
                .getPermissionHelper(webApp.getActivity(), new String[]{permission});
        Function0<Unit> onGranted = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if(requestCode == cameraPermissionRequestCode){
                    doTakePhoto();
                }else if(requestCode == storagePermissionRequestCode){
                    doChooseImage();
                }
                // Cleared again on grant, so a request code matching neither branch leaves no
                // stale bean.
                beanBeforeGetPermission = null;
                return null;
            }
        };
        Function1<Map<String, Boolean>, Unit> onDenied = new Function1<Map<String, Boolean>, Unit>() {
            @Override
            public Unit invoke(Map<String, Boolean> stringBooleanMap) {
                // The app name is read from resources so the toast can tell the user to allow
                // camera or storage for this app in settings.
                String appName = webApp.getActivity().getResources().getString(R.string.app_name);
                if(requestCode == cameraPermissionRequestCode) {
                    commonWebApiConfig.getToastDelegate().toast(webApp.getActivity(), "相机权限被禁用啦，请到设置中允许" + appName + "使用相机");
                }else if(requestCode == storagePermissionRequestCode){
                    commonWebApiConfig.getToastDelegate().toast(webApp.getActivity(), "存储权限被禁用啦，请到设置中允许" + appName + "使用存储");
                }
                List<String> deniedPermissionList = new ArrayList<>();
                deniedPermissionList.add(permission);
                commonWebApiConfig.getPermissionRequestDelegate().onPermissionDenied(webApp.getActivity(), deniedPermissionList);
                beanBeforeGetPermission = null;
                return null;
            }
        };
        permissionHelper.requestPermissions(onGranted, onDenied);
    }

}
