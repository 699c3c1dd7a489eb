/*
 * Response holding the Gallery that Gson reads from the gallery key.
 */
package com.live.streamy.models;

public class UploadGalleryResponse {

    public Gallery gallery;
}
