/*
 * Marker interface for the gallery viewer screen; it declares no methods.
 */
package com.live.streamy.events.galleryviewer;

public interface GalleryViewerView {
}
