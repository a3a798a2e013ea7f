/*
 * Parses polish response text into PolishResultData with parseJsonSafe, passing null as the
 * fallback.
 */
package com.cytavel.android.odin.check.polish

import com.cytavel.android.odin.check.data.PolishResultData
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe

internal fun parsePolishResult(json: String): PolishResultData? {
    return json.parseJsonSafe(PolishResultData::class.java, null) as PolishResultData?
}
