/*
 * Carries the two counts that ApiInterface.callMyContribution returns, quest_cnt and learn_cnt, as
 * strings, so callers must parse them before doing any arithmetic.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyContributionModel implements Serializable {

    /**
     * A key absent from the response leaves its field null.
     */
    @Expose
    @SerializedName("quest_cnt")
    private String questCnt;
    @Expose
    @SerializedName("learn_cnt")
    private String learnCnt;

    public String getQuestCnt() {
        return questCnt;
    }

    public void setQuestCnt(String questCnt) {
        this.questCnt = questCnt;
    }

    public String getLearnCnt() {
        return learnCnt;
    }

    public void setLearnCnt(String learnCnt) {
        this.learnCnt = learnCnt;
    }
}
