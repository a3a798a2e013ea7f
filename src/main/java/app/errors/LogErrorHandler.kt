package app.errors

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.bramenia.android.vgo.crashreport.CrashReportManager

// Handles the failure selected by [id] for the given raw text
class LogErrorHandler(@JvmField val raw: String?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // Ids 0 and 1 log and clear one cached field. Every other id is a report tagged
        // "WXEntryActivity".
        when (id) {
            0 -> {
                val e = arg as Throwable
                // A null raw is written as "null" by string concatenation.
                L.d("MainPageDataStore", "parse cached syncComposition failed, raw=" + raw, e)
                // Drops the cached value that could not be parsed
                MainPageDataStore.syncComposition = ""
            }
            1 -> {
                val e = arg as Throwable
                L.d("MainPageDataStore", "parse cached selectedComposition failed, raw=" + raw, e)
                // Drops the cached value that could not be parsed
                MainPageDataStore.selectedComposition = ""
            }
            else -> {
                val e = arg as Throwable
                // Wrapping keeps the raw text in the message and the original failure as the
                // cause.
                val illegalArgumentException = IllegalArgumentException("wechat extInfo: " + raw, e)
                L.e("WXEntryActivity", illegalArgumentException)
                CrashReportManager.post(illegalArgumentException)
            }
        }
        return Unit
    }
}
