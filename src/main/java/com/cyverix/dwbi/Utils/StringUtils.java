package com.cyverix.dwbi.Utils;

import android.util.Patterns;

public class StringUtils {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
