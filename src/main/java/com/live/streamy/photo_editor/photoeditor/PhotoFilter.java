package com.live.streamy.photo_editor.photoeditor;

import android.graphics.ColorMatrix;

/**
 * Colour filters the editor can put on its source image. Each one is a ColorMatrix, so it is
 * applied when the source is drawn and is kept in the saved picture.
 */
public enum PhotoFilter {
    NONE,
    AUTO_FIX,
    BLACK_WHITE,
    BRIGHTNESS,
    CONTRAST,
    CROSS_PROCESS,
    DOCUMENTARY,
    DUE_TONE,
    FILL_LIGHT,
    GRAY_SCALE,
    LOMISH,
    NEGATIVE,
    SATURATE,
    SEPIA,
    TEMPERATURE,
    TINT;

    /**
     * Returns a new matrix each call, so callers may change it. NONE gives the identity.
     */
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        switch (this) {
            case AUTO_FIX:
                matrix.postConcat(contrast(1.1f));
                matrix.postConcat(saturation(1.15f));
                matrix.postConcat(channels(1f, 1f, 1f, 6f, 6f, 6f));
                break;
            case BLACK_WHITE:
                matrix.postConcat(saturation(0f));
                matrix.postConcat(contrast(1.6f));
                break;
            case BRIGHTNESS:
                matrix.postConcat(channels(1f, 1f, 1f, 35f, 35f, 35f));
                break;
            case CONTRAST:
                matrix.postConcat(contrast(1.4f));
                break;
            case CROSS_PROCESS:
                matrix.postConcat(contrast(1.2f));
                matrix.postConcat(channels(1.1f, 1.05f, 0.8f, 0f, 8f, 35f));
                break;
            case DOCUMENTARY:
                matrix.postConcat(saturation(0.35f));
                matrix.postConcat(contrast(1.15f));
                matrix.postConcat(channels(1f, 1f, 1f, -10f, -10f, -10f));
                break;
            case DUE_TONE:
                // Grey levels mapped from a dark blue (shadows) to a warm orange (highlights).
                matrix.postConcat(saturation(0f));
                matrix.postConcat(channels(0.9f, 0.65f, 0.35f, 20f, 15f, 60f));
                break;
            case FILL_LIGHT:
                // Lifts the dark end more than the bright end.
                matrix.postConcat(channels(0.85f, 0.85f, 0.85f, 45f, 45f, 45f));
                break;
            case GRAY_SCALE:
                matrix.postConcat(saturation(0f));
                break;
            case LOMISH:
                matrix.postConcat(saturation(1.3f));
                matrix.postConcat(contrast(1.3f));
                matrix.postConcat(channels(1.05f, 1.05f, 0.9f, 0f, 0f, 0f));
                break;
            case NEGATIVE:
                matrix.postConcat(channels(-1f, -1f, -1f, 255f, 255f, 255f));
                break;
            case SATURATE:
                matrix.postConcat(saturation(1.8f));
                break;
            case SEPIA:
                matrix.postConcat(new ColorMatrix(new float[] {
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0 }));
                break;
            case TEMPERATURE:
                matrix.postConcat(channels(1.12f, 1.02f, 0.85f, 0f, 0f, 0f));
                break;
            case TINT:
                matrix.postConcat(channels(1.08f, 0.9f, 1.08f, 0f, 0f, 0f));
                break;
            case NONE:
            default:
                break;
        }
        return matrix;
    }

    /**
     * Scales each channel and then adds an offset (0..255 scale).
     */
    private static ColorMatrix channels(float r, float g, float b, float rOffset, float gOffset,
                                        float bOffset) {
        return new ColorMatrix(new float[] {
                r, 0, 0, 0, rOffset,
                0, g, 0, 0, gOffset,
                0, 0, b, 0, bOffset,
                0, 0, 0, 1, 0 });
    }

    /**
     * Stretches the channels around mid-grey (128).
     */
    private static ColorMatrix contrast(float c) {
        float t = (1f - c) * 128f;
        return channels(c, c, c, t, t, t);
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(s);
        return matrix;
    }
}
