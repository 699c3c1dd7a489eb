/*
 * Request body nesting a GalleryRequestObject under the gallery key.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class GalleryRequestBody implements Serializable {

    public GalleryRequestObject gallery;
}
