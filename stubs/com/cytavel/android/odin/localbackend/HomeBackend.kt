package com.cytavel.android.odin.localbackend

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the editors' side of the home data (`/odin-original/android/home/data`): the cards the servers
 * publish (selected compositions, the textbook-synced compositions) are editorial content the stand-in does
 * not have, so none is published unless a caller (a test) publishes one here under its field name of the
 * home data; the answer carries exactly what is published, every other card absent.
 */
object HomeBackend {

    /** Published cards by field name (`selectedCompositionCard`, `syncCompositionCard`), as JSON-able maps. */
    @JvmStatic
    val cards = ConcurrentHashMap<String, Any>()

    internal fun homeData(): Map<String, Any> = cards.toMap()
}
