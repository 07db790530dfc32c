/*
 * Holds one detail entry of a topic as Gson reads it: an id, sub-topic, summary, hint, query and a
 * hint for the query, all kept as strings.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DescriptionTopicDetailModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("sub_topic")
    private String subTopic;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("hint")
    private String hint;

    @Expose
    @SerializedName("query")
    private String query;

    @Expose
    @SerializedName("qry_hint")
    private String qryHint;

    public String getId() {
        return id;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSummary() {
        return summary;
    }

    public String getHint() {
        return hint;
    }

    public String getQuery() {
        return query;
    }

    public String getQryHint() {
        return qryHint;
    }
}
