/*
 * Paged-list item carrying a position that is set once at construction.
 */
package com.live.streamy.ui.mainscreen.model;

public class ProgressItemType implements PagingItemType {
    private int position;

    public ProgressItemType(int position) {
        this.position = position;
    }
}
