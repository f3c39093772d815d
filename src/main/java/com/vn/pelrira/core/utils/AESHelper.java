package com.vn.pelrira.core.utils;

import com.vn.pelrira.core.security.AESCrypt;

/**
 * Encrypts the agent's password before it is kept in the preferences, and decrypts it for the
 * fingerprint login, through core.security.AESCrypt. A value that cannot be processed gives "".
 */
public class AESHelper {

    public static String encrypt(String value) {
        try {
            return AESCrypt.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String value) {
        try {
            return AESCrypt.decrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
