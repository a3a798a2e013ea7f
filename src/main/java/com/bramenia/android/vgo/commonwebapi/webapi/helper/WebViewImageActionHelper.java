/*
 * Drives a web page's image actions through the configured image delegate: choosing images,
 * previewing them, taking photos and uploading. Activity results must be forwarded to
 * processActivityResult, which records every returned path in providedImagePaths. uploadImage
 * refuses any path that is not recorded there or is no longer on disk. An accepted file is
 * re-encoded into a temp file, or sent as it is if that step throws, and then uploaded with two
 * ImageActionCallback instances that lead back to onUploadSuccess or onUploadFailure. Callers
 * learn outcomes only through listeners set beforehand.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.solar.log.L;
import com.bramenia.android.common.webview.bean.ChooseImageBean;
import com.bramenia.android.common.webview.bean.PreviewImageBean;
import com.bramenia.android.common.webview.bean.UploadImageBean;
import com.bramenia.android.vgo.commonwebapi.CommonWebApiConfig;
import com.bramenia.android.vgo.commonwebapi.WebAppImageDelegate;
import com.bramenia.android.vgo.commonwebapi.WebAppToastDelegate;
import com.bramenia.android.vgo.commonwebapi.provider.UriHelper;
import com.bramenia.android.vgo.basewebapi.util.ImageUtils;
import com.bramenia.android.vgo.webapp.util.NetUtil;
import com.bramenia.android.vgo.commonwebapi.webapi.data.ImageMeta;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public class WebViewImageActionHelper {

    /**
     * Passed as both the width and the height bound to ImageUtils.decodeBitmap before the temp
     * copy is saved.
     */
    private static final int MAX_IMAGE_SIZE = 1024;
    /**
     * Request codes matched in processActivityResult; they must stay distinct so that a result
     * enters only one branch.
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 300;
    public static final int REQUEST_CODE_CAMERA = 301;

    private final WebAppImageDelegate imageDelegate;
    private final WebAppToastDelegate toastDelegate;
    private final PhotoHelper photoHelper;
    private final Activity activity;
    /**
     * Paths handed out by the chooser or the camera; uploadImage accepts a path only if it exactly
     * matches one of these strings.
     */
    private final Set<String> providedImagePaths = new HashSet<>();

    private UploadImageListener uploadImageListener;
    private CameraListener cameraListener;
    private ChooseImageListener chooseImageListener;

    public WebViewImageActionHelper(CommonWebApiConfig config, Activity activity) {
        this.activity = activity;
        this.photoHelper = new PhotoHelper();
        this.imageDelegate = config.getImageDelegate();
        this.toastDelegate = config.getToastDelegate();
    }

    /**
     * Static bridges called from ImageActionCallback.invoke; they return the Unit a Function1
     * needs, which the instance methods supply as null.
     */
    public static Unit handleUploadSuccess(WebViewImageActionHelper helper, File sourceFile, File uploadFile, ImageMeta imageMeta) {
        return helper.onUploadSuccess(sourceFile, uploadFile, imageMeta);
    }

    public static Unit handleUploadFailure(WebViewImageActionHelper helper, File uploadFile, File sourceFile, Exception e) {
        return helper.onUploadFailure(uploadFile, sourceFile, e);
    }

    public void chooseImage(ChooseImageBean bean) {
        imageDelegate.toChooseImage(activity, bean.getCount(), REQUEST_CODE_CHOOSE_IMAGE);
    }

    public void previewImages(PreviewImageBean bean) {
        imageDelegate.toPreviewImage(activity, bean);
    }

    /**
     * Must be called from the activity's result handling; a result with any other request code
     * passes both checks untouched.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            // A missing Intent is treated like a cancelled pick and reports onFail.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String[] paths = imageDelegate.processChooseImageActivityResultIfRequestCodeMatched(data);
                // The delegate may return null; the listener still receives onSuccess with null,
                // and nothing is recorded.
                if (paths != null) {
                    for (String p : paths) {
                        rememberImagePath(p);
                    }
                }
                if (chooseImageListener != null) {
                    chooseImageListener.onSuccess(paths);
                }
            } else if (chooseImageListener != null) {
                chooseImageListener.onFail();
            }
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Unlike the chooser branch, data is not checked for null here and is passed straight
            // to the delegate.
            if (resultCode == Activity.RESULT_OK) {
                String path = imageDelegate.processTakePhotoActivityResultIfRequestCodeMatched(data);
                // rememberImagePath skips a null or empty path, yet onSuccess still receives it.
                rememberImagePath(path);
                if (cameraListener != null) {
                    cameraListener.onSuccess(path);
                }
            } else if (cameraListener != null) {
                cameraListener.onFail();
            }
        }
    }

    private void rememberImagePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            providedImagePaths.add(path);
        }
    }

    /**
     * Errors thrown while launching the camera are reported through cameraListener.onFail instead
     * of propagating.
     */
    public void takePhoto(Context context) {
        try {
            imageDelegate.takePhoto(activity, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onFail();
            }
        }
    }

    public void uploadImage(UploadImageBean bean) {
        // Rejects empty paths and any path not recorded by processActivityResult; for example, a
        // recorded path altered by one character fails here with onFail.
        if (TextUtils.isEmpty(bean.getLocalPath()) || !providedImagePaths.contains(bean.getLocalPath())) {
            if (uploadImageListener != null) {
                uploadImageListener.onFail();
            }
            return;
        }
        File sourceFile = new File(bean.getLocalPath());
        // A recorded file may have been removed since it was picked, so it is rejected before any
        // decoding starts.
        if (!sourceFile.exists()) {
            if (uploadImageListener != null) {
                uploadImageListener.onFail();
            }
            return;
        }
        compressAndUploadImage(sourceFile, bean.isShowProgressTips());
    }

    private void compressAndUploadImage(File sourceFile, boolean showProgressTips) {
        // The image is decoded through a content URI built for the file rather than through its
        // raw path.
        Uri sourceUri = UriHelper.getContentUriFromFile(activity, sourceFile);
        File targetFile;
        Bitmap bitmap = null;
        try {
            // If creating the temp file, decoding or saving throws, the catch uploads the original
            // file instead, so sourceFile and uploadFile become the same object.
            targetFile = PhotoHelper.newTempFile(activity);
            bitmap = ImageUtils.decodeBitmap(activity, sourceUri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
            ImageUtils.saveBitmap(targetFile.getAbsolutePath(), bitmap);
            uploadImage(sourceFile, targetFile, showProgressTips);
        } catch (Exception e) {
            uploadImage(sourceFile, sourceFile, showProgressTips);
        } finally {
            // The decoded bitmap is recycled whether saving succeeded or not, since only a file is
            // uploaded, never the bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * Starts the upload against the delegate's upload URL, with callback index 0 handling success
     * and index 1 handling failure.
     */
    private void uploadImage(File sourceFile, File uploadFile, boolean showProgressTips) {
        // the failure callback receives the files in reverse order
        imageDelegate.uploadImage(imageDelegate.getImageUploadUrl(), activity, uploadFile, showProgressTips,
                new ImageActionCallback(this, sourceFile, uploadFile, 0),
                new ImageActionCallback(this, uploadFile, sourceFile, 1));
    }

    private Unit onUploadSuccess(File sourceFile, File uploadFile, ImageMeta imageMeta) {
        // The meta carries the original local path, so the page sees the path it asked to upload
        // and not the temp copy.
        imageMeta.setLocalPath(sourceFile.getAbsolutePath());
        // This is a reference comparison: the objects differ only when compression produced a temp
        // file, which is then deleted; after the fallback both are the original and nothing is
        // deleted.
        if (sourceFile != uploadFile) {
            photoHelper.deleteTempFileAfterUploaded(uploadFile);
        }
        uploadImageListener.onSuccess(imageMeta);
        return null;
    }

    private Unit onUploadFailure(File uploadFile, File sourceFile, Exception e) {
        // One of two toast messages is chosen by whether the network is available, and then the
        // exception is logged.
        if (!NetUtil.INSTANCE.isNetworkAvailable(activity)) {
            toastDelegate.toast(activity, "无法连接至网络");
        } else {
            toastDelegate.toast(activity, "添加失败");
        }
        L.logException(WebViewImageActionHelper.class, e);
        // uploadFile is always passed to deleteTempFileAfterUploaded, and sourceFile is passed too
        // whenever it is a distinct object.
        photoHelper.deleteTempFileAfterUploaded(uploadFile);
        if (sourceFile != uploadFile) {
            photoHelper.deleteTempFileAfterUploaded(sourceFile);
        }
        uploadImageListener.onFail();
        return null;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setChooseImageListener(ChooseImageListener chooseImageListener) {
        this.chooseImageListener = chooseImageListener;
    }

    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
    }

    /**
     * These are the same paths that are recorded for later upload, and the array may be null.
     */
    public interface ChooseImageListener {
        void onSuccess(String[] localPath);

        void onFail();
    }

    public interface CameraListener {
        void onSuccess(String localPath);

        void onFail();
    }

    public interface UploadImageListener {
        void onSuccess(ImageMeta imageMeta);

        void onFail();
    }
}
