/*
 * Service contract for starting bitmap queries, including translation queries, and for receiving
 * success notices by query type.
 */
package com.cytavel.android.solar.searchsdkapi

import android.graphics.Bitmap
import com.bramenia.android.leo.service.api.IServiceProvider

interface SearchQueryDelegate : IServiceProvider {

    fun onQuerySuccess(queryType:Int)

    fun startQuery(bitmap: Bitmap, searchType: Int)

    fun startTranslateQuery(bitmap: Bitmap)
}
