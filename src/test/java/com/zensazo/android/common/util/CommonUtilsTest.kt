package com.zensazo.android.common.util

import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The helpers the jobs key, sign, encode and validate with. */
@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {

    /** Image keys, agreement hashes and request signatures are the lowercase hex MD5 of the text's UTF-8 bytes. */
    @Test
    fun md5IsTheLowercaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"))
        assertEquals(Md5Utils.md5("作文"), Md5Utils.md5("作文".toByteArray(Charsets.UTF_8)))
    }

    /** Speech packets and RSA fields go out as one line of Base64 and read back to the same bytes. */
    @Test
    fun base64WithoutWrapIsOneLineAndReadsBack() {
        val bytes = ByteArray(300) { it.toByte() }
        val text = Base64Utils.encodeToString(bytes, Base64.NO_WRAP)
        assertFalse(text.contains('\n'))
        assertArrayEquals(bytes, Base64Utils.decode(text, Base64.NO_WRAP))
    }

    /** The PDF e-mail dialog accepts only an address with a domain. */
    @Test
    fun emailPatternNeedsADomain() {
        assertTrue(RegUtils.EMAIL_PATTERN.matcher("teacher.li@school.example").matches())
        assertFalse(RegUtils.EMAIL_PATTERN.matcher("teacher.li@school").matches())
    }

    /** HTTP DNS keeps only answers that are dotted IPv4 addresses. */
    @Test
    fun ipAddressIsDottedIpv4() {
        assertTrue(RegUtils.isIpAddress("10.0.0.1"))
        assertFalse(RegUtils.isIpAddress("256.0.0.1"))
        assertFalse(RegUtils.isIpAddress("api.example"))
    }
}
