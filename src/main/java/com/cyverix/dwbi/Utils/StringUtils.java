/*
 * Checks email syntax with the platform's address pattern and derives a password hash.
 */
package com.cyverix.dwbi.Utils;

import android.util.Base64;
import android.util.Patterns;

import java.nio.charset.Charset;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class StringUtils {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The password's PBKDF2 hash, salted with the login id: what the preferences keep of it. */
    public static String passwordHash(String loginId, String password) {
        try {
            // PBKDF2 with 10000 rounds gives a 256-bit key, which is 32 bytes; Base64 with NO_WRAP
            // turns those into 44 characters with no line break.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), loginId.getBytes(Charset.forName("UTF-8")), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // A missing algorithm or a rejected key spec becomes an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
