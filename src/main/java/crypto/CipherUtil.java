package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request mask and parameter codec. The shop's own cipher and key are not in the sources, so
 * convert gives the Base64 of the UTF-8 text (the server can read the value back) and encode gives
 * the hex SHA-256 of the text (the "mask" over all request values, which the server can recompute).
 */
public final class CipherUtil {

    /** Encodes one parameter value (cid, pd, the OAuth "p" user JSON). */
    public static String convert(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Mask of the joined request values. */
    public String encode(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
