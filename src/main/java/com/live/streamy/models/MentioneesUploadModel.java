/*
 * Holds the mentionees list for a story upload.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MentioneesUploadModel {

    /**
     * Gson uses the bracketed key story[mentionees]. The list starts null, and by default Gson
     * leaves out null fields when writing.
     */
    @SerializedName("story[mentionees]")
    @Expose
    private List<Mentionees> mentionees = null;

    public List<Mentionees> getMentionees() {
        return mentionees;
    }

    public void setMentionees(List<Mentionees> mentionees) {
        this.mentionees = mentionees;
    }


}
