/*
 * Uploads bitmaps as one multipart form request and returns the response body parsed as a list of
 * strings, or an empty list when parsing yields null.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.bramenia.android.vgo.json.JsonMapperByGson
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun uploadAlbumImage(bitmapList: List<Bitmap>): List<String> {
    val multipartBuilder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
    // Each bitmap is encoded as JPEG at quality 50 and sent under the repeated field images[],
    // named img_0.jpg, img_1.jpg and so on.
    bitmapList.forEachIndexed { index, bitmap ->
        val out = ByteArrayOutputStream()
        out.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        }
        val imageBody = out.toByteArray().toRequestBody("image/jpg".toMediaTypeOrNull())

        multipartBuilder.addFormDataPart("images[]", "img_$index.jpg", imageBody)
    }
    val multipartBody = multipartBuilder.build()
    // execute runs the request synchronously, blocking the calling thread until the response
    // arrives.
    val call = (ApiFactory.createService(CheckApi::class.java) as CheckApi).uploadCheckImageWithDeviceInfo(multipartBody.parts)
    val responseBody = call.execute().body()?.string()
    return JsonMapperByGson.jsonToList(responseBody, object : TypeToken<List<String>>() {}) ?: emptyList()
}
