package com.live.streamy.photo_editor.photoeditor;

import android.view.View;

/**
 * Callbacks from PhotoEditor. Counts are the number of undoable items (views and brush strokes)
 * on the editor after the change.
 */
public interface OnPhotoEditorListener {

    /**
     * A text item was tapped for editing. rootView is the item to pass back to
     * PhotoEditor.editText.
     */
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * A drag, pinch or brush stroke started on an item of this type.
     */
    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);
}
