/*
 * Lets the user pick an exam photo from the camera or gallery, crop it, shrink it and upload it,
 * then reports the outcome to an UploadPicListener. showChoosePhotoDialog starts the chain. The
 * camera or gallery and then the crop screen each return through processActivityResult, so the
 * host activity must forward its activity results there under request codes 200 and 203.
 * compressAndUploadImage re-encodes a successful crop into a temp file and hands it to the image
 * delegate. The delegate's two ExamPicUploadCallback objects route back to onUploadSuccess or
 * onUploadError, which toast, remove the temp copy and call the listener.
 */
package com.bramenia.android.vgo.basewebapi.webapi.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.vallenix.android.solar.log.L;
import com.bramenia.android.vgo.basewebapi.BaseWebApiConfig;
import com.bramenia.android.vgo.basewebapi.WebAppImageDelegate;
import com.bramenia.android.vgo.basewebapi.WebAppToastDelegate;
import com.bramenia.android.vgo.basewebapi.util.ImageUtils;
import com.bramenia.android.vgo.webapp.util.NetUtil;
import com.bramenia.android.vgo.data.BaseData;
import com.bramenia.android.vgo.basewebapi.R;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.File;

import kotlin.Unit;

/**
 * 试卷图片的选取和上传。
 */
public class ExamPicHelper {

    /**
     * Passed as both size arguments to ImageUtils.decodeBitmap before the cropped image is
     * re-saved for upload.
     */
    private final static int MAX_IMAGE_SIZE = 1024;
    private Activity activity;

    /**
     * Used only to delete temp copies after an upload ends. Deletion is limited to files whose
     * names carry its temp prefix.
     */
    private PhotoHelper photoHelper;

    /**
     * Told how each pick ends: success with upload metadata, fail, or cancel. The constructor
     * takes it as non-null, and the handlers call it without a null check.
     */
    @NonNull
    private UploadPicListener uploadPicListener;

    /**
     * Supplies the exam upload URL and performs the upload, while toastDelegate shows the result
     * messages.
     */
    private WebAppImageDelegate imageDelegate;
    private WebAppToastDelegate toastDelegate;

    /**
     * 图片选择界面（拍照还是或从图库），来源是否是从Camera
     */
    private boolean picFromCamera;

    /**
     * Both delegates are read from the config once here and kept in fields for the helper's
     * lifetime.
     */
    public ExamPicHelper(BaseWebApiConfig baseWebApiConfig, Activity activity,
                         @NonNull UploadPicListener uploadPicListener) {
        this.activity = activity;
        imageDelegate = baseWebApiConfig.getImageDelegate();
        toastDelegate = baseWebApiConfig.getToastDelegate();
        this.uploadPicListener = uploadPicListener;
        photoHelper = new PhotoHelper();
    }

    /**
     * Static bridge so ExamPicUploadCallback, a separate class, can reach the private error
     * handler. handleUploadSuccess does the same for success.
     */
    public static Unit handleUploadError(ExamPicHelper helper, File fileToDelete, File resultFile,
                                         Exception exception) {
        return helper.onUploadError(fileToDelete, resultFile, exception);
    }

    public static Unit handleUploadSuccess(ExamPicHelper helper, File fileToDelete, File resultFile,
                                           ImageMeta imageMeta) {
        return helper.onUploadSuccess(fileToDelete, resultFile, imageMeta);
    }

    /**
     * Also reached from processActivityResult when the crop screen returns result code 205, which
     * starts a fresh camera capture.
     */
    private void takePicture() {
        picFromCamera = true;
        startPickImage(true);
    }

    /**
     * Gallery path: the picked content URI comes back in the result Intent's data.
     */
    private void pickPicture() {
        picFromCamera = false;
        startPickImage(false);
    }

    /**
     * Opens the camera or the gallery; the answer comes back to processActivityResult with code
     * 200. The camera writes pickImageResult.jpeg in the external cache, where that method reads it.
     */
    private void startPickImage(boolean fromCamera) {
        Intent intent;
        if (fromCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without an external cache dir the capture intent gets no output URI.
            // processActivityResult then depends on the camera returning a data URI, and fails the
            // pick otherwise.
            File externalCacheDir = activity.getExternalCacheDir();
            if (externalCacheDir != null) {
                File file = new File(externalCacheDir.getPath(), "pickImageResult.jpeg");
                // The file URI goes through FileProvider with the app's authority string, and the
                // write grant lets the camera app store the photo at that path.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getString(R.string.tutor_file_provider_authority), file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        // Both sources share request code 200, so processActivityResult tells them apart by the
        // returned data, not by the code.
        activity.startActivityForResult(intent, 200);
    }

    /**
     * Uploads targetFile with progress shown. The success callback gets (sourceFile, targetFile)
     * and the error callback gets them swapped, so on error the uploaded copy is the first file
     * the handler deletes.
     */
    private void uploadImage(File sourceFile, File targetFile) {
        imageDelegate.uploadImage(imageDelegate.getExamImageUploadUrl(),
                activity,
                targetFile,
                true, new ExamPicUploadCallback(this, sourceFile, targetFile, 0),
                new ExamPicUploadCallback(this, targetFile, sourceFile, 1));
    }

    /**
     * Re-encodes the cropped file into the temp file and uploads that. If creating, decoding or
     * saving throws, it uploads the original instead, with the same file as source and target, so
     * the handlers skip their second delete.
     */
    private void compressAndUploadImage(Context context, File imageFile) {
        Uri uri = Uri.fromFile(imageFile);
        Bitmap bitmap = null;
        try {
            File file = PhotoHelper.newTempFile(context);
            bitmap = ImageUtils.decodeBitmap(context, uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
            ImageUtils.saveBitmap(file.getAbsolutePath(), bitmap);
            uploadImage(imageFile, file);

        } catch (Exception e) {
            L.logException("", e);
            uploadImage(imageFile, imageFile);

        } finally {
            // The bitmap is needed only until saveBitmap returns, so it is recycled even if the
            // upload call threw. The null check covers a failure before decoding.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }

    /**
     * 照片处理结果回调 <br/>
     * 比如Activity process onActivityResult 等
     *
     * @param eventResult 结果
     * @param data        数据
     */
    public void processActivityResult(int eventCode, int eventResult, Intent data) {
        // Code 200 is the camera or gallery answer from startPickImage, and code 203 is the crop
        // screen from startCropImage. Other codes are ignored.
        if (eventCode == 200) {
            if (eventResult == Activity.RESULT_OK) {
                Context context = activity;
                Uri imageUri;
                String action = data != null ? data.getAction() : null;
                // A data URI is used unless the Intent's action marks it as a capture result. With
                // no data, no URI or a capture action, the cache file that startPickImage pointed
                // the camera at is used. Example: the gallery returns data with a content URI and
                // no action, so that URI is cropped.
                if (data != null && data.getData() != null
                        && (action == null || !action.equals("android.media.action.IMAGE_CAPTURE"))) {
                    imageUri = data.getData();
                } else {
                    // 拍照结果保存在外部缓存目录中
                    File externalCacheDir = context.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        File file = new File(externalCacheDir.getPath(), "pickImageResult.jpeg");
                        imageUri = FileProvider.getUriForFile(context,
                                context.getString(R.string.tutor_file_provider_authority), file);
                    } else {
                        imageUri = null;
                    }
                }
                // Every picked image is cropped before upload, and a missing URI ends the flow as
                // a failure.
                if (imageUri != null) {
                    startCropImage(imageUri);
                } else {
                    uploadPicListener.onUploadPicFail();
                }
            } else if (eventResult == Activity.RESULT_CANCELED) {
                uploadPicListener.onUploadPicCancel();
            } else {
                // Any result other than OK or canceled counts as failure.
                uploadPicListener.onUploadPicFail();
            }
        }
        if (eventCode == 203) {
            if (eventResult == Activity.RESULT_CANCELED) {
                uploadPicListener.onUploadPicCancel();
            } else if (eventResult == 205) {
                takePicture();
            } else if (eventResult == 204) {
                // Result 204, like an OK without a usable crop result, ends the flow as failure.
                uploadPicListener.onUploadPicFail();
            } else if (eventResult == Activity.RESULT_OK) {
                CropImage.ActivityResult result = null;
                if (data != null) {
                    result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
                }
                if (result != null && result.getUriContent() != null) {
                    // getUriFilePath resolves the crop output to a local path. The file must still
                    // exist before it is compressed, otherwise the pick fails.
                    File file = new File(result.getUriFilePath(activity, false));
                    if (file.exists()) {
                        compressAndUploadImage(activity, file);
                    } else {
                        uploadPicListener.onUploadPicFail();
                    }
                } else {
                    uploadPicListener.onUploadPicFail();
                }
            }
        }
    }

    /**
     * 更换图片提示框
     */
    public void showChoosePhotoDialog() {
        // Each button ends the popup: camera and gallery launch their picker, while the background
        // and the cancel button report a cancel.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View replaceAns = inflater.inflate(
                com.bramenia.android.vgo.basewebapi.R.layout.vgo_basewebapi_view_image_pick_popup, null, false);
        // -1 by -1 is match-parent in both dimensions, so the popup's background view covers the
        // screen and a tap on it counts as cancel.
        final PopupWindow popupWindow = new PopupWindow(replaceAns, -1, -1);

        View popupBg = replaceAns.findViewById(com.bramenia.android.vgo.basewebapi.R.id.popup_bg);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                uploadPicListener.onUploadPicCancel();
            }
        };
        popupBg.setOnClickListener(cancelListener);
        View popupCancel = replaceAns.findViewById(com.bramenia.android.vgo.basewebapi.R.id.btn_cancel);
        popupCancel.setOnClickListener(cancelListener);

        replaceAns.findViewById(com.bramenia.android.vgo.basewebapi.R.id.btn_camera)
                .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                takePicture();
                popupWindow.dismiss();
            }
        });

        replaceAns.findViewById(com.bramenia.android.vgo.basewebapi.R.id.btn_gallery)
                .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickPicture();
                popupWindow.dismiss();
            }
        });


        // Focusable so the popup takes input focus. The background drawable is fully transparent,
        // and animation style 0 turns off the window animation.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The first child of the content view serves only as the anchor whose window the popup
        // attaches to. The popup is centered with no offset.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the cropper library's CropImageActivity on the image with guidelines shown, and its
     * answer comes back under code 203. A null URI or Uri.EMPTY throws IllegalArgumentException.
     */
    private void startCropImage(Uri uri) {
        if (uri == null || uri.equals(Uri.EMPTY)) {
            throw new IllegalArgumentException("Uri must be non null or empty");
        }
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.backgroundColor = Color.parseColor("#B3000000");
        Bundle bundle = new Bundle();
        // The source URI and options travel inside a bundle stored under the library's bundle
        // extra key.
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, uri);
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * Here fileToDelete is the cropped original, so the listener gets its path as localPath, and
     * the compressed copy is removed when it differs. Example: cropped file A uploaded as temp T
     * gives localPath A and deletes T.
     */
    private Unit onUploadSuccess(File fileToDelete, File resultFile, ImageMeta imageMeta) {
        toastDelegate.toast(activity, "添加成功");
        imageMeta.localPath = fileToDelete.getAbsolutePath();
        if (fileToDelete != resultFile) {
            photoHelper.deleteTempFileAfterUploaded(resultFile);
        }
        this.uploadPicListener.onUploadPicSuccess(imageMeta);
        return null;
    }

    /**
     * Here fileToDelete is the uploaded copy and resultFile the original. The toast says whether
     * the network is down. The upload copy and, when distinct, the original then go to
     * deleteTempFileAfterUploaded, which removes only temp-prefixed files, before the listener
     * hears of the failure.
     */
    private Unit onUploadError(File fileToDelete, File resultFile, Exception exception) {
        if (!NetUtil.INSTANCE.isNetworkAvailable(activity)) {
            toastDelegate.toast(activity, "无法连接至网络");
        } else {
            toastDelegate.toast(activity, "添加失败");
        }
        L.logException(ExamPicHelper.class, exception);
        photoHelper.deleteTempFileAfterUploaded(fileToDelete);
        if (resultFile != fileToDelete) {
            photoHelper.deleteTempFileAfterUploaded(resultFile);
        }
        this.uploadPicListener.onUploadPicFail();
        return null;
    }

    /**
     * 监听上传图片状态
     */
    public interface UploadPicListener {

        /**
         * 上传成功
         */
        void onUploadPicSuccess(ImageMeta imageInfo);

        /**
         * 上传失败
         */
        void onUploadPicFail();

        /**
         * 上传取消
         */
        void onUploadPicCancel();

    }

    /**
     * 图片信息
     */
    public static class Image extends BaseData {
        private int height;
        private String imageId;
        /**
         * Public, and written directly by the upload success handlers with the path of the local
         * file that was picked.
         */
        public String localPath;
        private long size;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getImageId() {
            return imageId;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Upload result type: the image delegate's success value is cast to this class before it
     * reaches the listener.
     */
    public static class ImageMeta extends ExamPicHelper.Image {
        public ShareInfo shareInfo;
        public long createdTime;
        public String format;
    }

    public static class ShareInfo extends BaseData {
        public String imageId;
    }
}
