package com.cytavel.android.solar.next.network.util;

/**
 * Hex digits for encoding bytes, and decoding of a single hex character.
 */
public class Hex {

    public static final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * The value of one hex character; index is its position, used in the error message.
     */
    public static int toDigit(char ch, int index) throws HexDecodeException {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new HexDecodeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }

    public static class HexDecodeException extends Exception {
        public HexDecodeException(String message) {
            super(message);
        }
    }
}
