package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of an event gallery; the paging fields come from AbstractPagingModel.
 */
public class GalleryListResponse extends AbstractPagingModel {

    @SerializedName("galleries")
    public List<Gallery> galleries;
}
