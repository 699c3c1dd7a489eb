/*
 * Editing tools listed by EditingToolsAdapter, shown in this declaration order.
 */
package com.live.streamy.photo_editor.tools;

public enum ToolType {
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER
}
