/*
 * Gson reads the "sts" status of a reply element; the getter is its only access.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportQuestioModel implements Serializable {

    @Expose
    @SerializedName("sts")
    private String sts;

    public String getSts() {
        return sts;
    }
}
