/*
 * Marker type for paged-list items, implemented by ProgressItemType.
 */
package com.live.streamy.ui.mainscreen.model;

public interface PagingItemType {
}
