/*
 * Carries out web-page image requests: taking a photo, choosing images, previewing them and
 * uploading a local file. The config's image delegate does the picking and starts activities under
 * request codes 300 and 301. The host must forward those results to processActivityResult, which
 * hands paths to the camera or choose listener. uploadImage checks the path, re-encodes the file
 * into a temp copy and uploads it. WebViewUploadCallback routes the outcome back to
 * onUploadSuccess or onUploadError, which clean up temp files and notify the upload listener.
 */
package com.bramenia.android.vgo.basewebapi.webapi.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.solar.log.L;
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig;
import com.bramenia.android.vgo.basewebapi.WebAppImageDelegate;
import com.bramenia.android.vgo.basewebapi.provider.UriHelper;
import com.bramenia.android.vgo.basewebapi.util.ImageUtils;
import com.bramenia.android.vgo.webapp.util.NetUtil;
import com.bramenia.android.vgo.basewebapi.webapi.bean.ChooseImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.PreviewImageBean;
import com.bramenia.android.vgo.basewebapi.webapi.bean.UploadImageBean;

import java.io.File;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class WebViewImageActionHelper {
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 300;
    public static final int REQUEST_CODE_CAMERA = 301;
    /**
     * Passed as both size arguments to ImageUtils.decodeBitmap when re-encoding an upload.
     */
    private final static int MAX_IMAGE_SIZE = 1024;
    private final Activity activity;
    private final PhotoHelper photoHelper;
    private final BaseWebApiConfig webApiConfig;

    /**
     * All three listeners are optional, and each notification is skipped while the matching
     * listener is null.
     */
    private UploadImageListener uploadImageListener;
    private ChooseImageListener chooseImageListener;
    private CameraListener cameraListener;

    public WebViewImageActionHelper(BaseWebApiConfig webApiConfig, Activity activity) {
        this.activity = activity;
        this.webApiConfig = webApiConfig;
        photoHelper = new PhotoHelper();
    }

    public static Unit handleUploadSuccess(WebViewImageActionHelper helper, File fileToDelete, File resultFile,
                                           ExamPicHelper.ImageMeta imageMeta) {
        return helper.onUploadSuccess(fileToDelete, resultFile, imageMeta);
    }

    public static Unit handleUploadError(WebViewImageActionHelper helper, File fileToDelete, File resultFile,
                                         Exception exception) {
        return helper.onUploadError(fileToDelete, resultFile, exception);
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
     * Any exception thrown while the delegate starts the camera is reported to cameraListener as a
     * failure instead of reaching the caller.
     */
    public void takePhoto() {
        try {
            getImageDelegate().takePhoto(activity, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            if (cameraListener != null) {
                cameraListener.onFail();
            }
        }
    }

    public void chooseImage(ChooseImageBean data) {
        // The requested count from the bean is passed through, and the picked paths arrive later
        // via processActivityResult.
        getImageDelegate().toChooseImage(activity, data.getCount(), REQUEST_CODE_CHOOSE_IMAGE);
    }

    public void previewImages(PreviewImageBean data) {
        getImageDelegate().toPreviewImage(activity, data);
    }

    @NotNull
    private WebAppImageDelegate getImageDelegate() {
        return webApiConfig.getImageDelegate();
    }

    public void uploadImage(UploadImageBean data) {
        // An empty path or a missing file fails at once with no upload. Example: a path to a
        // deleted file gives onFail.
        if (TextUtils.isEmpty(data.getLocalPath())) {
            if (uploadImageListener != null) {
                uploadImageListener.onFail();
            }
            return;
        }
        File imageFile = new File(data.getLocalPath());
        if (!imageFile.exists()) {
            if (uploadImageListener != null) {
                uploadImageListener.onFail();
            }
            return;
        }
        compressAndUploadImage(imageFile, data.isShowProgressTips());
    }

    private void compressAndUploadImage(File imageFile, boolean isShowProgressTips) {
        // Unlike the exam flow, the file is read through a content URI from UriHelper. Any
        // exception while creating the temp file, decoding or saving makes it upload the original
        // file unchanged, and that exception is not logged.
        Uri uri = UriHelper.getContentUriFromFile(activity, imageFile);
        Bitmap bitmap = null;
        try {
            File file = PhotoHelper.newTempFile(activity);
            bitmap = ImageUtils.decodeBitmap(activity, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
            ImageUtils.saveBitmap(file.getAbsolutePath(), bitmap);
            uploadImage(imageFile, file, isShowProgressTips);

        } catch (Exception e) {
            uploadImage(imageFile, imageFile, isShowProgressTips);

        } finally {
            // Recycled once saved, also when the upload call threw. A null bitmap means decoding
            // never produced one.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * Uses the general upload URL, not the exam one. As in ExamPicHelper, the error callback gets
     * the two files swapped, so its first file is the uploaded copy.
     */
    private void uploadImage(File fileToDelete, File resultFile, boolean isShowProgressTips) {
        getImageDelegate().uploadImage(getImageDelegate().getImageUploadUrl(),
                activity,
                resultFile,
                isShowProgressTips,
                new WebViewUploadCallback(this, fileToDelete, resultFile, 0),
                new WebViewUploadCallback(this, resultFile, fileToDelete, 1));
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            // A chooser result that is not OK, or has no data, counts as failure.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String[] images =
                        getImageDelegate().processChooseImageActivityResultIfRequestCodeMatched(data);
                if (chooseImageListener != null) {
                    chooseImageListener.onSuccess(images);
                }
            } else {
                if (chooseImageListener != null) {
                    chooseImageListener.onFail();
                }
            }
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // data is passed even when null, and the delegate turns the result into the photo
                // path.
                String path = getImageDelegate().processTakePhotoActivityResultIfRequestCodeMatched(data);
                if (cameraListener != null) {
                    cameraListener.onSuccess(path);
                }
            } else {
                if (cameraListener != null) {
                    cameraListener.onFail();
                }
            }
        }
    }

    public interface ChooseImageListener {
        void onSuccess(String[] images);

        void onFail();
    }

    public interface CameraListener {
        void onSuccess(String path);

        void onFail();
    }

    public interface UploadImageListener {
        void onSuccess(ExamPicHelper.ImageMeta imageInfo);

        void onFail();
    }

    /**
     * localPath reports the original file, and the compressed temp copy is removed when distinct.
     * Unlike the exam flow, no toast is shown on success.
     */
    private Unit onUploadSuccess(File fileToDelete, File resultFile, ExamPicHelper.ImageMeta imageMeta) {
        imageMeta.localPath = fileToDelete.getAbsolutePath();
        if (fileToDelete != resultFile) {
            photoHelper.deleteTempFileAfterUploaded(resultFile);
        }
        if (this.uploadImageListener != null) {
            this.uploadImageListener.onSuccess(imageMeta);
        }
        return null;
    }

    /**
     * The toast text depends on network state. The uploaded copy and, if different, the original
     * go to deleteTempFileAfterUploaded, which removes only temp-prefixed files.
     */
    private Unit onUploadError(File fileToDelete, File resultFile, Exception exception) {
        if (!NetUtil.INSTANCE.isNetworkAvailable(activity)) {
            webApiConfig.getToastDelegate().toast(activity, "无法连接至网络");
        } else {
            webApiConfig.getToastDelegate().toast(activity, "添加失败");
        }
        L.logException(ExamPicHelper.class, exception);
        photoHelper.deleteTempFileAfterUploaded(fileToDelete);
        if (resultFile != fileToDelete) {
            photoHelper.deleteTempFileAfterUploaded(resultFile);
        }
        if (this.uploadImageListener != null) {
            this.uploadImageListener.onFail();
        }
        return null;
    }

}
