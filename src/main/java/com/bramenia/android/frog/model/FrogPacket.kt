/*
 * Holds a packet either as one concatenated byte array or as a list of encoded parts. Each getter
 * builds its form lazily from the other on first call and caches it.
 */
package com.bramenia.android.frog.model

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream

class FrogPacket {
    private var bytes: ByteArray? = null
    private var parts: List<ByteArray>? = null

    /**
     * Returns null when neither form is set or when parts is an empty list.
     */
    fun getBytes(): ByteArray? {
        if (bytes == null) {
            val _parts = parts
            if (_parts != null && _parts.isNotEmpty()) {
                // The array size is the sum of the part sizes, so the parts fill it exactly. For
                // example, parts of 3 and 5 bytes give an 8-byte array.
                bytes = ByteArray(_parts.sumBy { it.size })
                val cos = CodedOutputStream.newInstance(bytes)
                for (part in _parts) {
                    cos.writeRawBytes(part)
                }
                cos.flush()
            }
        }
        return bytes
    }

    /**
     * Splits bytes into records. Each record is a varint, then a varint length, then that many
     * body bytes, and each part keeps its header. Truncated input makes readRawBytes throw.
     */
    fun getParts(): List<ByteArray>? {
        if (parts == null) {
            val _bytes = bytes
            if (_bytes != null) {
                val input = CodedInputStream.newInstance(_bytes)
                // split the concatenated data back into length-delimited parts
                parts = sequence {
                    while (input.isAtEnd.not()) {
                        val fieldNumber = input.readRawVarint32()
                        val bodyLen = input.readRawVarint32()
                        val body = input.readRawBytes(bodyLen)
                        // For example, a first varint of 1 takes 1 byte and a length of 200 takes
                        // 2 bytes, so the part is 1+2+200=203 bytes.
                        val partBytes = ByteArray(CodedOutputStream.computeRawVarint32Size(fieldNumber) + CodedOutputStream.computeRawVarint32Size(bodyLen) + bodyLen)
                        val cos = CodedOutputStream.newInstance(partBytes)
                        cos.writeRawVarint32(fieldNumber)
                        cos.writeRawVarint32(bodyLen)
                        cos.writeRawBytes(body)
                        cos.flush()
                        yield(partBytes)
                    }
                }.toList()
            }
        }
        return parts
    }
}
