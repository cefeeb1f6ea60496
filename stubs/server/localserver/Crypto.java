package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stands in for the back-end server's side of the app's native library icity-jni
 * (src/main/c/icity-jni.c, CryptoUtils): the same mode-0 cipher and mode-2 digest in Java.
 * Cipher: lowercase hex of [MD5(key)[0]] followed by UTF-8(text) XOR UTF-8(key) (repeated);
 * decrypting null, "", bad hex or another key's text gives "".
 */
public final class Crypto {
    private static final String HEX = "0123456789abcdef";

    private Crypto() {
    }

    public static String encrypt(String text, String key) {
        byte[] k = bytes(key), b = bytes(text), out = new byte[b.length + 1];
        out[0] = md5(k)[0];
        for (int i = 0; i < b.length; i++) {
            out[i + 1] = (byte) (k.length == 0 ? b[i] : b[i] ^ k[i % k.length]);
        }
        return hex(out);
    }

    public static String decrypt(String text, String key) {
        if (text == null || text.length() < 2 || text.length() % 2 != 0) {
            return "";
        }
        byte[] k = bytes(key), b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int h = HEX.indexOf(Character.toLowerCase(text.charAt(2 * i)));
            int l = HEX.indexOf(Character.toLowerCase(text.charAt(2 * i + 1)));
            if (h < 0 || l < 0) {
                return "";
            }
            b[i] = (byte) (h << 4 | l);
        }
        if (b[0] != md5(k)[0]) {
            return "";
        }
        for (int i = 1; i < b.length && k.length > 0; i++) {
            b[i] ^= k[(i - 1) % k.length];
        }
        return new String(b, 1, b.length - 1, StandardCharsets.UTF_8);
    }

    public static String md5Hex(String text) {
        return hex(md5(bytes(text)));
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
