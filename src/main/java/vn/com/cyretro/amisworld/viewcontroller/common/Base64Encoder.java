/*
 * Converts between bytes and Base64 text using the standard 64-character alphabet with '='
 * padding. Encoding takes the input three bytes at a time and appends four characters per group to
 * a StringBuffer, adding CRLF after every fifteen groups, then pads a one- or two-byte tail.
 * Decoding skips whitespace before each four-character group, maps each character back to six bits
 * with decode(char), and stops after a padded group.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import java.io.ByteArrayOutputStream;

public final class Base64Encoder {
    static final char[] charTab = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public Base64Encoder() {
    }

    /**
     * Maps one Base64 character to its 6-bit value by ASCII range, e.g. 'a' (97) gives 26 and '0'
     * (48) gives 52. '=' counts as 0 so a padded group still combines, and any other character
     * throws.
     */
    public static int decode(char ch) {
        if (ch >= 65 && ch <= 90) {
            return ch - 65;
        } else if (ch >= 97 && ch <= 122) {
            return ch - 97 + 26;
        } else if (ch >= 48 && ch <= 57) {
            return ch - 48 + 26 + 26;
        } else if (ch == 43) {
            return 62;
        } else if (ch == 47) {
            return 63;
        } else if (ch == 61) {
            return 0;
        } else {
            throw new RuntimeException("unexpected code: " + ch);
        }
    }

    /**
     * Encodes a string into Base64 format using the platform default charset.
     *
     * @param s a String to be encoded.
     * @return A String with the Base64 encoded data.
     */
    public static String encode(String s) {
        return encode(s.getBytes()).toString();
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i = 0;
        int len = s.length();

        while (true) {
            // Characters up to space, such as the CRLF that encode inserts, are skipped only
            // before a group, so each group must be four contiguous characters.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                break;
            }

            // Four 6-bit values pack into 24 bits, e.g. 19, 22, 5 and 46 give 5071214, whose three
            // bytes are 77, 97 and 110.
            int tri = (decode(s.charAt(i)) << 18) + (decode(s.charAt(i + 1)) << 12) + (decode(s.charAt(i + 2)) << 6) + decode(s.charAt(i + 3));

            bos.write((tri >> 16) & 255);
            // '=' in the third place means the group carried one byte, and '=' in the fourth place
            // means it carried two.
            if (s.charAt(i + 2) == '=') {
                break;
            }

            bos.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }

            bos.write(tri & 255);
            i += 4;
        }
        return bos.toByteArray();
    }

    /**
     * Encodes a byte array into Base64 format.
     * A line break is inserted after every 60 encoded characters.
     *
     * @param arrayOfByte the bytes to be encoded.
     * @return A String with the Base64 encoded data.
     */
    public static String encode(byte[] arrayOfByte) {
        return encode(arrayOfByte, 0, arrayOfByte.length, null).toString();
    }

    public static StringBuffer encode(byte[] arrayOfByte, int off, int len, StringBuffer buf) {
        if (buf == null)
            buf = new StringBuffer(arrayOfByte.length * 3 / 2);
        // end is the last index where a full three-byte group can start. With len 5 it is off+2,
        // which leaves a two-byte tail; with len 0 nothing is appended.
        int end = off + len - 3;
        int i = off;
        int  n=0;
        while (i <= end) {
            // Masking with 0x0ff undoes the sign extension of negative bytes.
            int d = ((((int) arrayOfByte[i]) & 0x0ff) << 16)
                    | ((((int) arrayOfByte[i + 1]) & 0x0ff) << 8)
                    | (((int) arrayOfByte[i + 2]) & 0x0ff);

            buf.append(charTab[(d >> 18) & 0x3f]);
            buf.append(charTab[(d >> 12) & 0x3f]);
            buf.append(charTab[(d >> 6) & 0x3f]);
            buf.append(charTab[d & 0x3f]);
            i += 3;

            // n counts groups since the last break, and the post-increment makes the fifteenth
            // group trigger it.
            if (n++ >= 14) {
                n = 0;
                buf.append("\r\n");
            }
        }

        if (i == off + len - 2) {
            int d = ((((int) arrayOfByte[i]) & 0x0ff) << 16)
                    | ((((int) arrayOfByte[i + 1]) & 0x0ff) << 8);

            buf.append(charTab[(d >> 18) & 0x3f]);
            buf.append(charTab[(d >> 12) & 0x3f]);
            buf.append(charTab[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == off + len - 1) {
            int d = (((int) arrayOfByte[i]) & 0x0ff) << 16;

            buf.append(charTab[(d >> 18) & 0x3f]);
            buf.append(charTab[(d >> 12) & 0x3f]);
            buf.append("==");
        }

        return buf;
    }
}
