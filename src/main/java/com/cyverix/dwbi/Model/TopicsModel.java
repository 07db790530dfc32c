/*
 * Holds one "topic" string Gson reads from a reply element; the getter is its only access.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicsModel implements Serializable {

    @Expose
    @SerializedName("topic")
    private String topic;

    public String getTopic() {
        return topic;
    }
}
