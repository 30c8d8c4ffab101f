/*
 * Standard-alphabet Base64 for byte arrays. encode packs each 3 bytes into a 24-bit value and
 * emits four 6-bit characters. It pads a 1- or 2-byte tail with '=' and inserts a space after
 * every 15 groups. decode walks the string four characters at a time through decodeChar, skipping
 * whitespace between groups, so it accepts encode's spaced output.
 */
package com.pingan.common.crypto.cipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.pingan.common.tools.Logger2;

public class Base64Codec {

    /**
     * quoteControl counts groups from 0, so the space is added when it reaches 14, that is, after
     * every 15 groups or 60 characters.
     */
    private static final int NQUOTE = 14;

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(byte[] data) {
        int dataRemain = data.length;
        // offset of the first byte not yet encoded
        int b24day = 0;
        int ddata = 0;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        // Only whole triples are taken here. For example, the bytes 0x4D 0x61 0x6E give 0x4D616E,
        // split into 19, 22, 5 and 46, which is "TWFu".
        for (int i = 0, quoteControl = 0; i <= dataRemain - 3; i += 3) {
            ddata = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8)
                    | (data[i + 2] & 0xff);
            buf.append(ALPHABET[(ddata >> 18) & 0x3f]);
            buf.append(ALPHABET[(ddata >> 12) & 0x3f]);
            buf.append(ALPHABET[(ddata >> 6) & 0x3f]);
            buf.append(ALPHABET[ddata & 0x3f]);

            if (quoteControl++ >= NQUOTE) {
                buf.append(" ");
                quoteControl = 0;
            }
            b24day = i + 3;
        }
        // Two leftover bytes give three characters plus '='; one gives two plus '=='. Empty input
        // takes neither branch and returns "".
        if (b24day == dataRemain - 2) {
            ddata = ((data[b24day] & 0xff) << 16) | ((data[b24day + 1] & 0xff) << 8);
            buf.append(ALPHABET[(ddata >> 18) & 0x3f]);
            buf.append(ALPHABET[(ddata >> 12) & 0x3f]);
            buf.append(ALPHABET[(ddata >> 6) & 0x3f]);
            buf.append("=");
        } else if (b24day == dataRemain - 1) {
            ddata = ((data[b24day] & 0xff) << 16);
            buf.append(ALPHABET[(ddata >> 18) & 0x3f]);
            buf.append(ALPHABET[(ddata >> 12) & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }

    /**
     * '=' maps to 0 so a padded group can still be summed. Any character outside the alphabet,
     * including a space inside a group, throws RuntimeException.
     */
    private static int decodeChar(char ch) {
        int decodedChar;
        if ((ch >= 'A') && (ch <= 'Z'))
            decodedChar = ch - 'A';
        else if ((ch >= 'a') && (ch <= 'z'))
            decodedChar = (ch - 'a') + 26;
        else if ((ch >= '0') && (ch <= '9'))
            decodedChar = (ch - '0') + 26 + 26;
        else
            switch (ch) {
                case '=':
                    decodedChar = 0;
                    break;
                case '+':
                    decodedChar = 62;
                    break;
                case '/':
                    decodedChar = 63;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + ch);
            }

        return decodedChar;
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            Logger2.error("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeTo(String s, OutputStream out)
            throws IOException {
        int i = 0;
        int len = s.length();

        while (true) {
            // Only characters at or below ' ' are skipped, and only at group boundaries.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                break;
            }

            // Assumes four characters remain; a trailing group shorter than four makes charAt
            // throw StringIndexOutOfBoundsException.
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // '=' in third position yields one byte and in fourth two bytes. Either ends decoding,
            // so anything after a padded group is ignored.
            if (s.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);

            i += 4;
        }
    }
}
