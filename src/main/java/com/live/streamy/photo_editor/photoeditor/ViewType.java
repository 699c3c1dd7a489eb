package com.live.streamy.photo_editor.photoeditor;

/**
 * Kind of item placed on a PhotoEditorView, reported through OnPhotoEditorListener.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
