/*
 * Worker thread that hands a captured picture's bytes to an ImageHandler, so every public field
 * must be set before start. run decodes a Bitmap when the transaction asks for one, then passes
 * the raw bytes if those are wanted. Either callback, both or neither may run, always on this
 * thread.
 */
package com.vallenix.android.solar.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallenix.android.solar.camerainterface.DeviceProfile;
import com.vallenix.android.solar.camerainterface.PictureTransaction;

public class ImageCleanupTask extends Thread {
    public interface ImageHandler {
        public void onRawData(PictureTransaction pictureTransaction, byte[] originData);

        public void onBitmapDecoded(Bitmap bitmap, PictureTransaction pictureTransaction);
    }

    public ImageHandler handler;
    public PictureTransaction transaction;
    public byte[] data;
    public boolean checkRequired;
    public DeviceProfile deviceProfile;

    @Override
    public void run() {
        if (checkRequired && deviceProfile.shouldCheckImage()) {
        }
        if (transaction.needBitmap) {
            handler.onBitmapDecoded(BitmapFactory.decodeByteArray(data, 0, data.length), transaction);
        }
        if (transaction.needByteArray) {
            handler.onRawData(transaction, data);
        }
        System.gc();
    }
}
