/*
 * Decodes standard Base64 text given as UTF-8 bytes. A static table maps each character code to
 * its 6-bit value or -1. decode sizes the output from the input length and padding, then feeds the
 * 6-bit values through a bit buffer and writes one byte for every 8 bits gathered.
 */
package com.solsato.BaseFramework.libraries.common.util.crypto;

import java.io.UnsupportedEncodingException;

/**
 * Base64解码器
 *
 */
public class Base64Decoder {

    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static final byte[] decodeTable;

    static {
        decodeTable = new byte[256];
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    public static byte[] decode(byte[] data) throws UnsupportedEncodingException {
        if (data == null) {
            return null;
        }

        char[] chars = new String(data, "utf-8").toCharArray();

        // Every 4 characters give 3 bytes, rounded up, minus one per trailing '='. For example,
        // "TWE=" gives 3 - 1 = 2 bytes. Skipped characters such as line breaks still count here,
        // so input containing them fails the final length check.
        int length = ((chars.length + 3) / 4) * 3;
        if (chars.length > 0 && chars[chars.length - 1] == '=') {
            length--;
        }
        if (chars.length > 1 && chars[chars.length - 2] == '=') {
            length--;
        }
        byte[] retData = new byte[length];

        int bitBufferSize = 0;
        int bitBuffer = 0;
        int p = 0;
        for (char aChar : chars) {
            // Chars above 255 are masked to their low byte before lookup. Anything that maps to
            // -1, '=' included, is skipped.
            int c = aChar & 0XFF;
            byte i = decodeTable[c];
            if (i < 0) {
                continue;
            }
            bitBufferSize += 6;
            bitBuffer = bitBuffer << 6 | i;
            if (bitBufferSize >= 8) {
                bitBufferSize -= 8;
                // Bits already written out are never cleared; they move up and eventually out of
                // the int. This does not change the output, since only the 8 bits just above the
                // bitBufferSize leftover bits are read.
                retData[p] = (byte) ((bitBuffer >> bitBufferSize) & 0XFF);
                p++;
            }
        }

        // A count mismatch means the length and padding did not fit the content, so null is
        // returned instead of a partly filled array.
        if (p != retData.length) {
            return null;
        }

        return retData;
    }

}
