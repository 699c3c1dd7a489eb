/*
 * Callback through which the filter strip reports the PhotoFilter the user picked.
 */
package com.live.streamy.photo_editor.filters;

import com.live.streamy.photo_editor.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
