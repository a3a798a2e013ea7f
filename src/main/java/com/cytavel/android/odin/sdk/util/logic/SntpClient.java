package com.cytavel.android.odin.sdk.util.logic;

/**
 * Helpers for reading and writing NTP time stamps in an SNTP packet buffer.
 */
public class SntpClient {

    public long time;

    /**
     * Reads four bytes at offset as a big-endian unsigned 32-bit value held in a long, range 0 to
     * 4294967295. Offset + 3 must be inside the buffer.
     */
    static public long readUnsignedInt(int offset, byte[] buffer) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Java bytes are signed, so 0xFF arrives as -1. This maps it back to 255, and likewise for
        // every byte with the top bit set.
        if ((b0 & 0X80) == 0X80) {
            b0 = (b0 & 0X7F) + 128;
        }
        if ((b1 & 0X80) == 0X80) {
            b1 = (b1 & 0X7F) + 128;
        }
        if ((b2 & 0X80) == 0X80) {
            b2 = (b2 & 0X7F) + 128;
        }
        if ((b3 & 0X80) == 0X80) {
            b3 = (b3 & 0X7F) + 128;
        }
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    /**
     * Reads an NTP time stamp and converts it to milliseconds since January 1, 1970.
     */
    static public long readTimestamp(int offset, byte[] buffer) {
        long seconds = readUnsignedInt(offset, buffer);
        long fraction = readUnsignedInt(offset + 4, buffer);
        // The fraction counts units of 1/2^32 second. Multiplying before dividing keeps the
        // precision, e.g. a fraction of 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0X100000000L);
    }

    /**
     * Writes system time (milliseconds since January 1, 1970)
     * as an NTP time stamp at offset 40 of the buffer.
     *
     * @param time   the time to write, in milliseconds since January 1, 1970
     * @param buffer the buffer to write the time into
     */
    static public void writeTimestamp(long time, byte[] buffer) {
        // Split into seconds and milliseconds
        long seconds = time / 1000;
        long milliseconds = time - seconds * 1000;
        // Shift seconds to the NTP epoch (1900)
        seconds += OFFSET_1900_TO_1970;
        // Write seconds in big endian format
        buffer[40] = (byte) (seconds >> 24);
        buffer[41] = (byte) (seconds >> 16);
        buffer[42] = (byte) (seconds >> 8);
        buffer[43] = (byte) (seconds >> 0);

        // E.g. 500 ms gives 0x80000000. Only its top three bytes are stored, so the buffer must
        // hold at least 48 bytes.
        long fraction = milliseconds * 0x100000000L / 1000;
        buffer[44] = (byte) (fraction >> 24);
        buffer[45] = (byte) (fraction >> 16);
        buffer[46] = (byte) (fraction >> 8);
        // Low order bits should be random data
        buffer[47] = (byte) (Math.random() * 255.0);
    }

    /**
     * Seconds between January 1, 1900 and January 1, 1970.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
}
