/*
 * Gson fills one login reply element: the "resp" status plus name, img and profession strings.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginModel implements Serializable {

    /**
     * A key absent from the reply leaves its field null, so callers get null, not an empty string.
     */
    @Expose
    @SerializedName("resp")
    private String resp;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("profession")
    private String profession;

    public String getResp() {
        return resp;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getProfession() {
        return profession;
    }
}
