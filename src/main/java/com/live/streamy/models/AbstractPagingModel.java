/*
 * Adds Gson-mapped paging counters (current page, total count, total pages) to the status-bearing
 * API response base.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class AbstractPagingModel extends AbstractApiModel {
    @SerializedName("current_page")
    public int currentPages;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("total_pages")
    public int totalPages;
}
