/*
 * Reads two data classes through JsonMapperByGson.deserializer and checks the exact
 * JsonParseException messages for a missing non-null field and for a null element in a non-null
 * list. Valid JSON is read first in each test, so a failure points at the rule and not at a broken
 * mapping.
 */
package com.cytavel.kudos

import com.bramenia.android.vgo.json.JsonMapperByGson
import com.cytavel.android.odin.core.data.IDName
import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** @Kudos data classes read through the app's Gson: what their non-null fields need is checked on reading. */
class KudosValidationTest {

    private val gson = JsonMapperByGson.deserializer

    @Test
    fun missingNonNullFieldIsRejected() {
        assertEquals("海淀", gson.fromJson("""{"id":10,"name":"海淀"}""", IDName::class.java).name)
        val e = assertThrows(JsonParseException::class.java) { gson.fromJson("""{"id":10}""", IDName::class.java) }
        assertEquals("Missing non-null field 'name'.", e.message)
    }

    @Test
    fun nullElementOfNonNullListIsRejected() {
        assertEquals(listOf("a", "b"), gson.fromJson("""{"keyList":["a","b"]}""", OrionModuleParams::class.java).keyList)
        val e = assertThrows(JsonParseException::class.java) {
            gson.fromJson("""{"keyList":["a",null]}""", OrionModuleParams::class.java)
        }
        assertEquals("Element of non-null List field 'keyList' should be non-null.", e.message)
    }
}
