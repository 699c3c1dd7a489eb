/*
 * Response carrying one Gallery and an integer status code.
 */
package com.live.streamy.models;

public class GalleryResponse {
    public Gallery gallery;
    public int status;
}
