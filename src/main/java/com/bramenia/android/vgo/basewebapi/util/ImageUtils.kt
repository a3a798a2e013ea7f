/*
 * Decodes images from content URIs or file descriptors into bitmaps kept within size limits, turns
 * them upright by their EXIF orientation, and saves bitmaps either to a file path or into the
 * shared MediaStore image collection. Decoding runs in two passes: a bounds-only pass reads the
 * dimensions, then a real pass decodes with a computed inSampleSize, and the result may then be
 * scaled or rotated with a Matrix. Saving to the album first inserts a MediaStore row and writes
 * JPEG bytes into it, then adds a micro thumbnail. After that it fills in the row's file path and
 * size and broadcasts a media-scan intent. The decodeBitmap overloads all lead to the six-argument
 * one, which is synchronized on this object.
 */
package com.bramenia.android.vgo.basewebapi.util

import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore

import androidx.exifinterface.media.ExifInterface

import com.vallenix.android.solar.log.L
import com.zensazo.android.common.util.StringUtils

import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ImageUtils {
    /**
     * Caps the longer side when restrictBoth is false, so a 4000-pixel-wide source gets a sample
     * size of at least ceil(4000 / 1024) = 4.
     */
    private const val MAX_IMAGE_SIZE = 1024

    /**
     * Requires both limits to be met and decodes as ARGB_8888, through the five- and six-argument
     * overloads.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeBitmap(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap {
        return decodeBitmap(context, uri, maxWidth, maxHeight, true)
    }

    /**
     * Returns the same instance when no side exceeds the larger limit. Otherwise it applies the
     * smaller of the two ratios, so the aspect ratio is kept: 2000x1000 with limits 800x800 gives
     * min(0.8, 0.4) = 0.4 and a 800x400 result.
     */
    fun compressImage(bitmap: Bitmap, maxHeight: Int, maxWidth: Int): Bitmap {
        val matrix = Matrix()
        val size = if (maxHeight > maxWidth) maxHeight else maxWidth
        var bmp = bitmap
        if (bmp.height > size || bmp.width > size) {
            val scale = Math.min(
                maxHeight.toFloat() / bmp.height,
                maxWidth.toFloat() / bmp.width
            )
            matrix.postScale(scale, scale)
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
        }
        return bmp
    }

    /**
     * Reads the descriptor twice, which works because BitmapFactory leaves the descriptor position
     * unchanged after decoding.
     */
    fun getBitmapFromFileDescriptor(
        context: Context,
        fd: FileDescriptor?,
        maxSize: Int
    ): Bitmap? {
        var maxSize = maxSize
        // A negative limit means the screen height is used as the limit for both sides.
        if (maxSize < 0) {
            val context = context.applicationContext
            maxSize = ScreenDimenHelper.getScreenHeight(context)
        }

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFileDescriptor(fd, null, options)
        options.inJustDecodeBounds = false
        // Uses the smaller whole ratio so the decoded image stays at least the limit on one side:
        // 4000x3000 with maxSize 1000 gives min(4, 3) = 3.
        options.inSampleSize = Math.min(
            Math.floor((options.outWidth / maxSize.toDouble())).toInt(),
            Math.floor((options.outHeight / maxSize.toDouble())).toInt()
        )

        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inPurgeable = true
        options.inInputShareable = true
        // A failed decode returns null instead of throwing.
        val bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options) ?: return null

        // Checks the size reported by the second decode, and matrix scaling finishes the job when
        // sampling alone left a side above maxSize.
        if (options.outHeight > maxSize || options.outWidth > maxSize) {
            return compressImage(bitmap, maxSize, maxSize)
        }

        return bitmap
    }

    fun getBitmapFromUri(context: Context, uri: Uri?): Bitmap? {
        // Passing -1 makes the screen height the size limit.
        return getBitmapFromUri(context, uri, -1)
    }

    private fun getFileLength(file: File?): Long {
        // Returns 0 for a null or missing file, so the SIZE column gets 0 rather than a failure.
        return if (file == null || !file.exists()) 0 else file.length()
    }

    /**
     * Reads the DATA column of the first row. A null uri, a null or empty cursor, or a missing
     * column ends up in the catch, so the method returns null.
     */
    private fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        var cursor: Cursor? = null
        var path: String? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri!!, proj, null, null, null)
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            path = cursor.getString(column_index)
        } catch (e: Throwable) {
            // ignore
        } finally {
            cursor?.close()
        }
        return path
    }

    /**
     * Get the angle the image needs to rotate
     *
     * @param context context
     * @param uri      Image URI
     * @return Angle of rotation
     */
    fun getExifDegree(context: Context, uri: Uri?): Int {
        var degree = 0
        var `in`: InputStream? = null
        try {
            // Reads EXIF from the content stream. A null uri or a failed open is logged, and the
            // method returns 0, as it does for images without rotation.
            `in` = context.contentResolver.openInputStream(uri!!)
            val exif = ExifInterface(`in`!!)
            degree = getExifDegree(exif)
        } catch (e: Exception) {
            L.logException("ImageUtils", e)
        } finally {
            try {
                `in`?.close()
            } catch (e2: IOException) {
                L.logException("ImageUtils", e2)
            }

        }
        return degree
    }

    /**
     * Get the angle the image needs to rotate
     *
     * @param path Photo path
     * @return Angle of rotation
     */
    fun getExifDegree(path: String?): Int {
        var degree = 0
        try {
            // Read out the Exif information of the picture
            val exif = ExifInterface(path!!)
            degree = getExifDegree(exif)
        } catch (e: Exception) {
            L.logException("ImageUtils", e)
        }

        return degree
    }

    /**
     * Maps the three rotation tags to clockwise degrees. A missing tag, normal orientation,
     * mirrored or transposed orientations all give 0.
     */
    private fun getExifDegree(exif: ExifInterface): Int {
        var degree = 0
        // Read the rotation Angle information of the picture
        val ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL)
        when (ori) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
        }
        return degree
    }

    /**
     * Save the picture to the picture library
     *
     * @param context    context
     * @param name       Display name
     * @param disciption The description
     * @param bitmap     The image in question
     * @return Uri of the saved image, otherwise null
     */
    fun saveBitmapToAlbumAsJpeg(
        context: Context,
        name: String,
        disciption: String,
        bitmap: Bitmap?
    ): Uri? {
        // A recycled bitmap cannot be compressed, so the method stops before any row is created.
        if (bitmap == null || bitmap.isRecycled) return null
        // insertImage returns null when the insert or the write failed, and it has already removed
        // the row in that case.
        val url = insertImage(context.contentResolver, bitmap, name, disciption) ?: return null
        val contentUri = Uri.parse(url)
        // Runs after the bytes are written so the size read from disk is the final one.
        updateImage(context, contentUri)
        scanSavedImage(context, contentUri)
        return contentUri
    }

    /**
     * Copies the file's path and current length into the row, and quietly returns when there is no
     * path or the path is not a regular file.
     */
    private fun updateImage(context: Context, contentUri: Uri?) {
        val path = getRealPathFromUri(context, contentUri)
        if (StringUtils.isEmpty(path)) return
        val file = File(path)
        if (!file.exists() || file.isDirectory) return
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DATA, path)
        values.put(MediaStore.Images.ImageColumns.SIZE, getFileLength(file))
        context.contentResolver.update(contentUri!!, values, null, null)
    }

    /**
     * A file has been saved.Announce the file through a broadcast to update the media library.
     *
     * @param context       context
     * @param savedImageURL uri of the saved image
     */
    private fun scanSavedImage(context: Context, savedImageURL: Uri?) {
        if (savedImageURL == null) return
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = savedImageURL
        context.sendBroadcast(mediaScanIntent)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(path: String, bitmap: Bitmap) {
        L.info(ImageUtils::class.java, "${path}save bitmap to : ")
        val f = File(path)

        val out = FileOutputStream(f)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
        } finally {
            out.close()
        }
    }

    /**
     * Save the picture to the picture library
     *
     * @param cr     ContentResolver
     * @param source Bitmap
     * @param title  title
     * @param description The description
     * @return URL
     */
    private fun insertImage(
        cr: ContentResolver,
        source: Bitmap?,
        title: String,
        description: String
    ): String? {
        // Title and display name both take the given name, and the MIME type matches the JPEG
        // bytes written below.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title)
        values.put(MediaStore.Images.Media.DESCRIPTION, description)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Add media data information
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

        var url: Uri? = null
        var stringUrl: String? = null

        try {
            // The insert only creates the row; the image bytes are written through the returned
            // uri afterwards.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // A null bitmap removes the freshly created row, so no empty entry remains and the
            // method returns null.
            if (source == null) {
                cr.delete(url!!, null, null)
                url = null
            } else {
                val imageOut = cr.openOutputStream(url!!)
                try {
                    // Quality 50 here, unlike the quality-100 JPEG that saveBitmap writes.
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut!!)
                } finally {
                    imageOut!!.close()
                }

                // The row id is the last path segment of the inserted uri and links the thumbnail
                // to the image.
                val id = ContentUris.parseId(url)
                // Get the mini thumbnail
                val miniThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null)
                // Any thumbnail failure, including a null mini thumbnail, is swallowed so the
                // saved image is kept.
                try {
                    // Store a micro thumbnail for the image
                    storeThumbnail(cr, miniThumb!!, id, 50f, 50f,
                        MediaStore.Images.Thumbnails.MICRO_KIND)
                } catch (e: Exception) {
                }

            }
        } catch (e: Exception) {
            // A failed write or open deletes the partial row and makes the method return null.
            if (url != null) {
                cr.delete(url, null, null)
                url = null
            }
        }

        // stringUrl is never assigned, so the result is the inserted uri as text or null.
        return url?.toString() ?: stringUrl
    }

    /**
     * Scales the source to exactly width by height, ignoring aspect ratio: a 512x384 mini
     * thumbnail gets scale 50/512 by 50/384 and becomes 50x50. It inserts a thumbnail row with its
     * kind, image id and size, then writes quality-100 JPEG. It returns null on IOException.
     */
    private fun storeThumbnail(
        cr: ContentResolver,
        source: Bitmap,
        id: Long,
        width: Float,
        height: Float,
        kind: Int
    ): Bitmap? {

        // create the matrix to scale it
        val matrix = Matrix()

        val scaleX = width / source.width
        val scaleY = height / source.height

        matrix.setScale(scaleX, scaleY)

        val thumb = Bitmap.createBitmap(source, 0, 0,
            source.width,
            source.height, matrix,
            true
        )

        val values = ContentValues(4)
        values.put(MediaStore.Images.Thumbnails.KIND, kind)
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, id.toInt())
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.height)
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.width)

        val url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values)

        try {
            val thumbOut = cr.openOutputStream(url!!)
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut!!)
            thumbOut!!.close()
            return thumb
        } catch (ex: IOException) {
            return null
        }

    }

    @Synchronized
    @Throws(IOException::class)
    fun decodeBitmap(
        context: Context,
        uri: Uri, maxWidth: Int, maxHeight: Int, restrictBoth: Boolean
    ): Bitmap {
        // Passes jpeg = false, so the decode uses ARGB_8888.
        return decodeBitmap(context, uri, maxWidth, maxHeight, restrictBoth, false)
    }


    /**
     * Opens a read-only descriptor, and use closes it once decoding ends. Any throwable, including
     * a null uri, makes the method return null.
     */
    fun getBitmapFromUri(context: Context, uri: Uri?, maxsize: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val contentResolver = context.applicationContext.contentResolver
        try {
            val parcelFileDescriptor = contentResolver.openFileDescriptor(uri!!, "r")
            if (parcelFileDescriptor != null) {
                bitmap = parcelFileDescriptor.use { getBitmapFromFileDescriptor(context, it.fileDescriptor, maxsize) }
            }
        } catch (throwable: Throwable) {
            // ignore
        }

        return bitmap
    }

    /**
     *
     * Decodes the image at the uri, scaled down and rotated by its EXIF orientation
     * @param context `Context`
     * @param uri `Uri`
     * @param maxWidth Maximum target width, not restricted if not positive
     * @param maxHeight Maximum target height
     * @param restrictBoth Whether both the width and the height limits must be met
     * @param jpeg Whether to decode as RGB_565
     * @return Bitmap
     * @throws IOException IO
     */
    @Synchronized
    @Throws(IOException::class)
    fun decodeBitmap(
            context: Context,
            uri: Uri, maxWidth: Int, maxHeight: Int, restrictBoth: Boolean, jpeg: Boolean
    ): Bitmap {
        // The EXIF lookup runs before decoding because a quarter-turn rotation changes which
        // source side the width limit applies to.
        var degree = -1

        try {
            degree = ImageUtils.getExifDegree(context, uri)
        } catch (e: Throwable) {
            // ignore
        }

        if (degree == -1) {
            degree = ImageUtils.getExifDegree(uri.path)
        }

        L.info("ImageUtils", "uri is " + uri + "; rotate is  " + degree)

        val cr = context.contentResolver
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        var ins = cr.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(ins, null, options)
        ins!!.close()

        var origWidth = options.outWidth.toFloat()
        var origHeight = options.outHeight.toFloat()

        // A quarter turn swaps the source width and height
        if (degree == 90 || degree == 270) {
            val tmpOrigin = origWidth
            origWidth = origHeight
            origHeight = tmpOrigin
        }

        // Sample size rules. With maxWidth <= 0, only the height limit is used. With restrictBoth,
        // the larger ratio is used: 4000x3000 in 1000x1000 gives max(4, 3) = 4. Otherwise the
        // smaller ratio is used, but the sample is raised until the longer side is near
        // MAX_IMAGE_SIZE: 4000x3000 in 2000x500 gives max(min(2, 6), max(4, 3)) = 4. With
        // maxHeight <= 0, only the width limit is used.
        var sts = 1
        if (maxWidth <= 0) {
            sts = Math.ceil(origHeight / maxHeight.toDouble()).toInt()
        } else if (maxHeight > 0) {
            sts = if (restrictBoth) {
                Math.max(
                    Math.ceil(origWidth / maxWidth.toDouble()).toInt(),
                    Math.ceil(origHeight / maxHeight.toDouble()).toInt()
                )
            } else {
                Math.max(
                        Math.min(Math.ceil(origWidth / maxWidth.toDouble()).toInt(), Math.ceil(origHeight / maxHeight.toDouble()).toInt()),
                        Math.max(Math.ceil(origWidth / MAX_IMAGE_SIZE.toDouble()), Math.ceil(origHeight / MAX_IMAGE_SIZE.toDouble())).toInt()
                )
            }
        } else {
            sts = Math.ceil(origWidth / maxWidth.toDouble()).toInt()
        }
        // Images already smaller than the limits can give a ratio of 0 or less, so the sample size
        // is clamped to 1, meaning full size.
        if (sts < 1) sts = 1

        options.inJustDecodeBounds = false
        options.inSampleSize = sts
        options.inPurgeable = true

        // Jpeg has no alpha channel, so RGB_565 is used for Jpeg photos
        if (jpeg) {
            options.inPreferredConfig = Bitmap.Config.RGB_565
        } else {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        // The first stream was consumed by the bounds pass, so open a new one
        ins = cr.openInputStream(uri)
        val bitmap = BitmapFactory.decodeStream(ins, null, options)
        ins!!.close()

        // Throwing here means callers always get a non-null bitmap or an IOException.
        if (bitmap == null) throw IOException("decodeStream return null")

        L.info("ImageUtils", "decode bitmap " + maxWidth + "*" + maxHeight + " : " + bitmap.width + "*" + bitmap.height)

        // The returned bitmap is rotated by the EXIF angle, so its width and height are swapped
        // for 90 or 270 degrees.
        return rotate(bitmap, degree.toFloat())
    }

    /**
     * Rotate Bitmap
     * @param bitmap Bitmap
     * @param angle DEG
     * @return Bitmap
     */
    private fun rotate(bitmap: Bitmap, angle: Float): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
    }
}
