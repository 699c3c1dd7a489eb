/*
 * Records finger strokes as Path and Paint pairs and redraws them all in onDraw. While draw mode
 * is on, onTouchEvent builds the current path, smoothing it with quadratic curves, and on finger
 * up moves it into mStrokes. undoStroke and redoStroke move the last stroke between mStrokes and
 * mRedoStrokes. Each stroke gets its own Paint when it starts, so later changes to colour, size,
 * opacity or eraser mode affect only new strokes. The listener hears the start and stop of each
 * touch and each stroke that is kept.
 */
package com.live.streamy.photo_editor.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing layer. Strokes are kept as paths so they can be undone one by one; eraser
 * strokes clear earlier strokes only, never the picture underneath.
 */
class BrushDrawingView extends View {

    interface BrushViewChangeListener {
        void onStrokeAdded();

        void onStartDrawing();

        void onStopDrawing();
    }

    /**
     * Widths in pixels, passed to Paint.setStrokeWidth.
     */
    static final float DEFAULT_BRUSH_SIZE = 25f;
    static final float DEFAULT_ERASER_SIZE = 50f;
    /**
     * Moves smaller than 4 pixels on both axes add no segment, which keeps the path from filling
     * up with tiny segments.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Filled only by undoStroke; onTouchEvent does not empty it, clearRedo does.
     */
    private final List<Stroke> mRedoStrokes = new ArrayList<>();

    private Path mPath;
    private Paint mPaint;
    private float mTouchX;
    private float mTouchY;

    private float mBrushSize = DEFAULT_BRUSH_SIZE;
    private final float mEraserSize = DEFAULT_ERASER_SIZE;
    private int mBrushColor = Color.BLACK;
    private int mOpacity = 255;
    private boolean mDrawMode;
    private boolean mEraserMode;

    private BrushViewChangeListener mListener;

    BrushDrawingView(Context context) {
        super(context);
        setFocusable(false);
    }

    void setBrushViewChangeListener(BrushViewChangeListener listener) {
        mListener = listener;
    }

    /**
     * Turning the mode off leaves the view visible and the eraser flag as it was; only new touches
     * are refused.
     */
    void setBrushDrawingMode(boolean brushDrawMode) {
        mDrawMode = brushDrawMode;
        if (brushDrawMode) {
            mEraserMode = false;
            setVisibility(VISIBLE);
        }
    }

    /**
     * Switches to erasing; the next strokes clear what was drawn.
     */
    void brushEraser() {
        mDrawMode = true;
        mEraserMode = true;
        setVisibility(VISIBLE);
    }

    /**
     * Any brush setting leaves eraser mode, so the next stroke paints again.
     */
    void setBrushColor(int color) {
        mBrushColor = color;
        mEraserMode = false;
    }

    /**
     * @param opacity alpha, 0..255
     */
    void setOpacity(int opacity) {
        // Clamped: 300 becomes 255 and -5 becomes 0.
        mOpacity = Math.max(0, Math.min(255, opacity));
        mEraserMode = false;
    }

    void setBrushSize(float size) {
        mBrushSize = size;
        mEraserMode = false;
    }

    boolean undoStroke() {
        if (mStrokes.isEmpty()) {
            return false;
        }
        // Moves the stroke rather than deleting it, so redoStroke can restore the same stroke.
        mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
        invalidate();
        return true;
    }

    boolean redoStroke() {
        if (mRedoStrokes.isEmpty()) {
            return false;
        }
        mStrokes.add(mRedoStrokes.remove(mRedoStrokes.size() - 1));
        invalidate();
        return true;
    }

    void clearRedo() {
        mRedoStrokes.clear();
    }

    private Paint newPaint() {
        // A fresh Paint per stroke keeps the settings that were current when that stroke began.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mEraserMode) {
            paint.setStrokeWidth(mEraserSize);
            // CLEAR makes pixels under the stroke transparent; the eraser always uses the fixed
            // 50-pixel width.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(mBrushSize);
            paint.setColor(mBrushColor);
            paint.setAlpha(mOpacity);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes go into their own layer so eraser (CLEAR) strokes only remove earlier strokes.
        int save;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches save a layer covering the whole view; the overload without flags
            // exists only from API 21.
            save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        } else {
            save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        }
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (mPath != null) {
            // The stroke in progress is drawn last, on top, so an eraser stroke shows its effect
            // while the finger is still moving.
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the views beneath while drawing is off.
        if (!mDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPaint = newPaint();
                mPath = new Path();
                mPath.moveTo(x, y);
                mTouchX = x;
                mTouchY = y;
                if (mListener != null) {
                    mListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down, for example after a cancel, is ignored.
                if (mPath == null) {
                    break;
                }
                float dx = Math.abs(x - mTouchX);
                float dy = Math.abs(y - mTouchY);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    // The last recorded touch is the control point and the midpoint to the new
                    // touch is the end; from (0,0) to (10,0) the curve ends at (5,0).
                    mPath.quadTo(mTouchX, mTouchY, (x + mTouchX) / 2, (y + mTouchY) / 2);
                    mTouchX = x;
                    mTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPath == null) {
                    break;
                }
                // A tap with no movement still leaves a dot.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                // The finished stroke keeps this Path and Paint; the fields are cleared so the
                // next down starts fresh.
                mStrokes.add(new Stroke(mPath, mPaint));
                mPath = null;
                mPaint = null;
                if (mListener != null) {
                    mListener.onStopDrawing();
                    mListener.onStrokeAdded();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is dropped, not saved, and onStrokeAdded is not called.
                mPath = null;
                mPaint = null;
                if (mListener != null) {
                    mListener.onStopDrawing();
                }
                break;
            default:
                break;
        }
        // Redraws after every event handled in draw mode, including moves that added nothing.
        invalidate();
        return true;
    }

    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
