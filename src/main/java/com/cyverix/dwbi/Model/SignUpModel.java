/*
 * Gson reads the "resp" status string of a reply element; the getter is its only access.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUpModel implements Serializable {

    @Expose
    @SerializedName("resp")
    private String resp;

    public String getResp() {
        return resp;
    }
}
