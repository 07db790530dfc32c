/*
 * Maps the single userpic key from the JSON array that ApiInterface.updateUserProfilePic returns;
 * the value stays a plain string, and a missing key leaves it null.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfilePicModel implements Serializable {

    @Expose
    @SerializedName("userpic")
    private String userpic;

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
