package app.crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data kept on the device (the cached member info, the stored account) with AES-GCM.
 * The key is kept in the Android Keystore (on older releases it is derived with PBKDF2 from this
 * device's build identity), so a copy of the data taken to another device does not decrypt.
 * Values made with the build-derived key can still be read. Output: Base64 of (12-byte IV || ciphertext with tag).
 */
public final class CipherUtil {
    private static final int IV_LENGTH = 12;
    private static final String KEY_ALIAS = "app.crypto.CipherUtil";
    private static SecretKey key;
    private static SecretKey storeKey;

    private static synchronized SecretKey storeKey() throws Exception {
        if (storeKey == null) {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            if (ks.containsAlias(KEY_ALIAS)) {
                storeKey = (SecretKey) ks.getKey(KEY_ALIAS, null);
            } else {
                KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                gen.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .build());
                storeKey = gen.generateKey();
            }
        }
        return storeKey;
    }

    private static SecretKey currentKey() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return storeKey();
            } catch (GeneralSecurityException e) {
                // no Android Keystore on this host: the build-derived key
            }
        }
        return key();
    }

    private static byte[] open(SecretKey k, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, k, new GCMParameterSpec(128, in, 0, IV_LENGTH));
        return cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
    }

    private static synchronized SecretKey key() throws Exception {
        if (key == null) {
            String device = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD + "|" + Build.FINGERPRINT;
            byte[] salt = "app.crypto.CipherUtil".getBytes(StandardCharsets.UTF_8);
            PBEKeySpec spec = new PBEKeySpec(device.toCharArray(), salt, 10000, 256);
            byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(encoded, "AES");
        }
        return key;
    }

    public static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, currentKey(), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text was not made by encrypt on this device (or was altered). */
    public static String decrypt(String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("not an encrypted value");
        }
        byte[] plain;
        try {
            plain = open(currentKey(), in);
        } catch (GeneralSecurityException e) {
            // values stored with the build-derived key
            plain = open(key(), in);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }
}
