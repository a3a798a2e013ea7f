/*
 * Round-trips the app's data classes through each JSON mapper and checks that malformed input
 * reads as null rather than throwing. Moshi is given the class for single objects and for lists,
 * Gson a TypeToken for lists, and the static JsonMapper reads what writeJson produces. No Android
 * runtime is involved, so this runs as a plain JUnit test.
 */
package com.bramenia.android.vgo.json

import com.cytavel.android.odin.business.mainpage.data.CompositionCheckCount
import com.cytavel.android.odin.core.data.IDName
import com.cytavel.android.odin.mainpage.data.SelectedComposition
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.odin.utils.logic.ReviewVersionData
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The app's JSON mappers (Moshi, Gson and the static JsonMapper over it) read back what they write of its data classes. */
class JsonMappersTest {

    @Test
    fun moshiRoundTripsTheAppsDataClasses() {
        val version = ReviewVersionData("1.14.0", "1.14.3", "1.10.0", "new")
        assertEquals(version, JsonMapperByMoshi.parseJsonObject(JsonMapperByMoshi.toJson(version, ReviewVersionData::class.java), ReviewVersionData::class.java))

        val essay = SelectedComposition("d", IDName(5, "五年级"), IDName(2, "课文"), 1700000000000, 1, "t", "tok", 450, "450字")
        val json = JsonMapperByMoshi.listToJson(listOf(essay), SelectedComposition::class.java)
        // single() fails unless exactly one element comes back, and the !! fails if the list
        // itself is null.
        val back = JsonMapperByMoshi.jsonToList(json, SelectedComposition::class.java)!!.single()
        assertEquals(essay.labelText, back.labelText)
        // grade and literFrom are copied from the result before comparing, so those two fields are
        // left out of the equality while every other field must survive the trip; labelText is
        // checked on its own above.
        assertEquals(essay.copy(grade = back.grade, literFrom = back.literFrom), back)
    }

    @Test
    fun gsonRoundTripsTheAppsDataClasses() {
        val count = CompositionCheckCount(3, 10)
        assertEquals(count, JsonMapper.parseJsonObject(count.writeJson(), CompositionCheckCount::class.java))

        // The anonymous subclass keeps the full List<CompositionCheckCount> type at runtime, which
        // Gson needs to build elements of that class.
        val type = object : TypeToken<List<CompositionCheckCount>>() {}
        assertEquals(listOf(count), JsonMapperByGson.jsonToList(JsonMapperByGson.listToJson(listOf(count), type), type))
    }

    @Test
    fun malformedJsonReadsAsNull() {
        // Both inputs stop partway through an object, so parsing fails and each call returns null.
        assertNull("""{"androidReviewVersion":""".parseJsonSafe<ReviewVersionData>())
        assertNull(JsonMapperByGson.parseJsonObject("""{"count":""", CompositionCheckCount::class.java))
    }
}
