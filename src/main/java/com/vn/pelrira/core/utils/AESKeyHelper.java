/*
 * Creates and looks up an AES key in the Android key store and gives a matching cipher.
 * getSecretKey finds a key only after generateSecretKey has run with a spec naming KEY_NAME.
 * Failures are printed and swallowed, so callers see null from the lookup or cipher and nothing
 * from generation.
 */
package com.vn.pelrira.core.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The fingerprint key in the Android key store (AES/CBC/PKCS7), under KEY_NAME.
 */
public class AESKeyHelper {
    public static final String KEY_NAME = "pelrira_b2b_biometric_key";
    private static final String KEY_STORE = "AndroidKeyStore";

    public static void generateSecretKey(KeyGenParameterSpec keyGenParameterSpec) {
        try {
            // The key's alias, size, purposes and block mode all come from the spec passed in.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored key, or null when none was generated yet. */
    public static SecretKey getSecretKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // The Android key store must be loaded before any lookup; it takes no stream, so null
            // is passed.
            keyStore.load(null);
            // Returns null when no entry has this alias; no password protects the key, hence null.
            return (SecretKey) keyStore.getKey(KEY_NAME, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Cipher getCipher() {
        try {
            // Builds "AES/CBC/PKCS7Padding"; the cipher comes back uninitialised, so the caller
            // inits it with the key.
            return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
