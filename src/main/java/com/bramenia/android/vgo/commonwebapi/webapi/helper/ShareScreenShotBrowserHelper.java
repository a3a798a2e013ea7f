/*
 * Captures a region of the web view into a bitmap and saves it to a .jpg-named file from the
 * bitmap cache delegate. It reports the local path, or the uploaded image URL, back to the page
 * through the CaptureBean. webviewToBitmap shows a loading dialog, picks the path, then after a
 * short delay draws the bitmap and hands it to WebviewAsyncTask to write off the main thread.
 * onPostExecute dismisses the dialog and either triggers the bean with the path or starts an
 * upload, whose listener calls sendUploadImageResult. The captureBean field, shared by
 * getStorePath and the upload result, always holds the latest request.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.solar.log.L;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.CaptureBean;
import com.bramenia.android.common.webview.bean.UploadImageBean;
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig;
import com.bramenia.android.vgo.commonwebapi.ui.fragment.LoadingDialogFragment;
import com.bramenia.android.vgo.commonwebapi.util.BitmapHelper;
import com.bramenia.android.vgo.commonwebapi.util.FragmentUtils;
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.io.File;
import java.io.IOException;

public class ShareScreenShotBrowserHelper {

    private static final String TAG = "ShareScreenShotBrowserHelper";
    
    private IWebApp webApp;
    private WebViewImageActionHelper webViewImageActionHelper;
    private CommonWebApiConfig commonWebApiConfig;

    /**
     * Static so file names stay distinct across instances: 0webviewpic.jpg, 1webviewpic.jpg and so
     * on. It advances only after url2File succeeds.
     */
    private static int ordinal = 0; // 用于生成不同的截图文件名
    private String storePath; // 存储的文件路径
    private CaptureBean captureBean; // 传过来的jsbridge数据

    public ShareScreenShotBrowserHelper(@NonNull CommonWebApiConfig commonWebApiConfig,
                                        @NonNull IWebApp webApp) {
        this.webApp = webApp;
        this.commonWebApiConfig = commonWebApiConfig;
    }

    // 截图webview
    public void webviewToBitmap(int x, int y, int w, int h, CaptureBean captureBean) {

        showProgress();
        // Must be set before getStorePath, whose failure branch triggers this field.
        this.captureBean = captureBean;

        storePath = getStorePath(); // 先获取要存储图片的路径
        // The error was already triggered inside getStorePath, so only the dialog is dismissed
        // here.
        if (TextUtils.isEmpty(storePath)) {
            dismissProgress();
            return;
        }

        // 先延时100ms,然后绘制bitmap
        webApp.getWebView().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs through the web view's handler on the UI thread. The coordinates and
                // captureBean are this call's arguments, captured by the runnable.
                Bitmap bmp = BitmapHelper.webViewToBitmap(webApp.getWebView(), x, y, w, h);
                // No file is written in this case; the dialog closes and ERROR_CAPTURE_FAIL goes
                // to the page.
                if (bmp == null) { // 绘制出错了
                    dismissProgress();
                    captureBean.trigger(webApp, CaptureBean.ERROR_CAPTURE_FAIL);
                    return;
                }

                WebviewAsyncTask webviewAsyncTask = new WebviewAsyncTask(captureBean);
                // The parameters go path first, then bitmap, because doInBackground casts them by
                // position.
                webviewAsyncTask.execute(storePath, bmp);

            }
        }, 100);

    }

    // 获取要保存图片的路径
    private String getStorePath() {
        try {
            // Any Throwable from the delegate lands in the catch, including the exception toString
            // throws if url2File returns null.
            String path = commonWebApiConfig.getBitmapCacheDelegate().url2File(ordinal + "webviewpic.jpg").toString();
            ordinal++;
            return path;
        } catch (Throwable e) {
            L.logException(this, e);
            captureBean.trigger(webApp, CaptureBean.ERROR_OTHER);
        }
        return null;
    }

    // 异步截屏存储
    public class WebviewAsyncTask extends AsyncTask<Object, Void, String> {

        private CaptureBean captureBean;
        public WebviewAsyncTask(CaptureBean captureBean) {
            this.captureBean = captureBean;
        }

        @Override
        public String doInBackground(Object... params) {

            try {
                BitmapHelper.saveBitmap(webApp.getActivity(), (String) params[0], (Bitmap) params[1]);
                return (String) params[0];
            } catch (IOException e) {
                L.logException(TAG, e);
                return null;
            }

        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            dismissProgress();

            // A save failure triggers error 600. A missing file or a missing JS callback end
            // without any trigger. Only the progress dialog is dismissed.
            if(captureBean == null) {
                return;
            }
            boolean needUploadImage = captureBean.getUpload();
            if (imagePath == null) { // 保存图片失败
                captureBean.trigger(webApp, CaptureBean.ERROR_OTHER);
                return;
            }
            File localFile = new File(imagePath);
            if(!localFile.exists()){
                return;
            }
            if(!captureBean.hasTrigger()){ // 没有js回调时不处理
                return;
            }

            // The upload wraps the saved file in a new UploadImageBean. Its outcome reaches
            // sendUploadImageResult through the listener, which uses the outer captureBean field
            // rather than this task's bean.
            if (needUploadImage) { // 如果需要upload的话,那么就传递upload结果给webview
                UploadImageBean uploadImageBean = new UploadImageBean(localFile.getAbsolutePath(), false);
                getWebViewImageActionHelper().uploadImage(uploadImageBean);
            } else { // 如果不需要upload的话,那么就传递本地图片地址给webview
                captureBean.trigger(webApp, null, localFile.getAbsolutePath());
            }
        }
    }

    
    /**
     * Created once on first upload, with only the upload listener attached.
     */
    private WebViewImageActionHelper getWebViewImageActionHelper() {
        if(webViewImageActionHelper == null){
            webViewImageActionHelper = new WebViewImageActionHelper(commonWebApiConfig, webApp.getActivity());
            webViewImageActionHelper.setUploadImageListener(new WebViewImageActionHelper.UploadImageListener() {
                @Override
                public void onSuccess(ImageMeta imageMeta) {
                    sendUploadImageResult(imageMeta);
                }

                @Override
                public void onFail() {
                    sendUploadImageResult(null);
                }
            });
        }
        return webViewImageActionHelper;
    }
    
    private void sendUploadImageResult(ImageMeta imageMeta) {
        if(captureBean != null){
            if(imageMeta == null) {
                // A failed upload still passes the stored local path, so the page can fall back to
                // the saved image.
                captureBean.trigger(webApp, CaptureBean.ERROR_UPLOAD_FAIL, storePath); // 上传图片失败
            } else {
                // 返回上传结果给js
                String imageUrl = commonWebApiConfig.getImageDelegate().getImageUploadUrl() + imageMeta.getImageId();
                captureBean.trigger(webApp, null, imageMeta.getLocalPath(), imageUrl);
            }
        }
    }

    private void showProgress() {
        Activity activity = webApp.getActivity();
        // The dialog is only shown for a FragmentActivity; otherwise the capture proceeds without
        // it, and dismissProgress applies the same check.
        if (activity instanceof FragmentActivity) {
            FragmentUtils.showFragment((FragmentActivity) activity, LoadingDialogFragment.class, null);
        }
    }

    private void dismissProgress() {
        Activity activity = webApp.getActivity();
        if (activity instanceof FragmentActivity) {
            FragmentUtils.dismissFragment((FragmentActivity) activity, LoadingDialogFragment.class);
        }
    }

}
