/*
 * Sends all bitmaps in one multipart form. Each bitmap is JPEG-compressed at quality 50 and added
 * under the field images[] with the name img_<index>.jpg. The response body is parsed as a JSON
 * list of strings.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import com.cytavel.android.odin.check.network.CheckApiService
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun uploadAlbumImage(bitmapList: List<Bitmap>): List<String> {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    bitmapList.forEachIndexed { index, it ->
        ByteArrayOutputStream().also { byteArray ->
            it.compress(Bitmap.CompressFormat.JPEG, 50, byteArray)
            val body = byteArray.toByteArray().toRequestBody("image/jpg".toMediaTypeOrNull())
            builder.addFormDataPart("images[]", "img_$index.jpg", body)
        }
    }

    val body = builder.build()
    val string =
        CheckApiService.checkApi.uploadCheckImage(body.parts).execute().body()?.string()

    // If jsonToList yields null, the caller gets an empty list instead.
    return JsonMapperByMoshi.jsonToList(string, String::class.java) ?: emptyList()
}
