/*
 * Holds one element of the JSON array that ApiInterface.forgetPass returns, with the
 * email_notification and randPassword keys mapped onto two string fields; implementing
 * Serializable lets an instance go into an Intent or Bundle.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPassModel implements Serializable {


    @Expose
    @SerializedName("email_notification")
    private String emailNotification;
    @Expose
    @SerializedName("randPassword")
    private String randPassword;

    public String getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
    }

    public String getRandPassword() {
        return randPassword;
    }

    public void setRandPassword(String randPassword) {
        this.randPassword = randPassword;
    }
}
