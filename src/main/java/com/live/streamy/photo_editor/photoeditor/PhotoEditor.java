/*
 * Wraps each new text, emoji or image in a frame that carries an Item tag and a close mark,
 * centres it on the PhotoEditorView and gives it its own MultiTouchListener. A tap toggles the
 * item's selection, which shows the border and close mark, and a long press on text hands the
 * frame to the listener for editing. One ordered history holds item frames and brush-stroke
 * markers; undo and redo move entries between it and a redo list, and strokes are undone inside
 * BrushDrawingView. Any new item or stroke empties the redo list. saveAsFile draws on the calling
 * thread, then encodes and writes on a new thread and posts the result to the main thread.
 */
package com.live.streamy.photo_editor.photoeditor;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.streamy.photo_editor.PositionAndNameModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Edits a PhotoEditorView: places text, emoji and image stickers over the source (each one can be
 * dragged, pinched and rotated, and removed with its close mark), draws and erases with a brush,
 * keeps an undo/redo history of those items, filters the source and saves the composed picture.
 */
public class PhotoEditor {

    /**
     * Marks a brush stroke in the undo/redo history; every other entry is an item view.
     */
    private static final Object BRUSH_STROKE = new Object();
    /**
     * Quality passed to compress for JPEG; PNG is written with 100, a hint that lossless PNG
     * ignores.
     */
    private static final int JPEG_QUALITY = 95;

    private final Context mContext;
    private final PhotoEditorView mParentView;
    private final ImageView mImageView;
    private final BrushDrawingView mBrushDrawingView;
    private final boolean mIsTextPinchZoomable;
    /**
     * The save thread posts its result through this handler, so OnSaveListener runs on the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Undo history, newest entry last, holding item frames and BRUSH_STROKE markers. Its size is
     * the count reported to the listener.
     */
    private final List<Object> mAddedViews = new ArrayList<>();
    /**
     * Redo list, newest entry last; it is filled by undo and removeItem and emptied by clearRedo.
     */
    private final List<Object> mRedoViews = new ArrayList<>();
    /**
     * Text items in the order they were placed, with their last known position and text.
     */
    private final Map<View, PositionAndNameModel> mViewPositions = new LinkedHashMap<>();

    /**
     * Shared by the touch listeners of all items; the item is found again through the frame's tag.
     */
    private final MultiTouchListener.OnMoveListener mMoveListener =
            new MultiTouchListener.OnMoveListener() {
                @Override
                public void onMoveStarted(View view) {
                    Item item = itemOf(view);
                    if (item != null && mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStartViewChangeListener(item.type);
                    }
                }

                @Override
                public void onMoveFinished(View view) {
                    // Refreshing the position at the end of each drag keeps the stored corner
                    // where the item came to rest.
                    updatePosition(view);
                    Item item = itemOf(view);
                    if (item != null && mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStopViewChangeListener(item.type);
                    }
                }
            };

    private final BrushDrawingView.BrushViewChangeListener mBrushListener =
            new BrushDrawingView.BrushViewChangeListener() {
                @Override
                public void onStrokeAdded() {
                    mAddedViews.add(BRUSH_STROKE);
                    // A new stroke ends any redo; clearRedo also calls the brush view's clearRedo,
                    // so both histories are emptied together.
                    clearRedo();
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onAddViewListener(ViewType.BRUSH_DRAWING,
                                mAddedViews.size());
                    }
                }

                @Override
                public void onStartDrawing() {
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                    }
                }

                @Override
                public void onStopDrawing() {
                    if (mOnPhotoEditorListener != null) {
                        mOnPhotoEditorListener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    }
                }
            };

    /**
     * May stay null; every callback checks it first.
     */
    private OnPhotoEditorListener mOnPhotoEditorListener;

    private PhotoEditor(Builder builder) {
        mContext = builder.context;
        mParentView = builder.parentView;
        mImageView = builder.parentView.getSource();
        mBrushDrawingView = builder.parentView.getBrushDrawingView();
        mIsTextPinchZoomable = builder.isTextPinchZoomable;
        // Without this registration strokes would never enter the history, and undo could not take
        // them back.
        mBrushDrawingView.setBrushViewChangeListener(mBrushListener);
    }

    public void setOnPhotoEditorListener(@NonNull OnPhotoEditorListener onPhotoEditorListener) {
        mOnPhotoEditorListener = onPhotoEditorListener;
    }

    /**
     * Places an image sticker in the middle of the editor.
     */
    public void addImage(Bitmap desiredImage) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(desiredImage);
        imageView.setAdjustViewBounds(true);
        // With adjustViewBounds the 160 dp limits keep the aspect ratio: a wide bitmap is capped
        // by its width, a tall one by its height.
        int maxSize = dp(160);
        imageView.setMaxWidth(maxSize);
        imageView.setMaxHeight(maxSize);
        addItem(ViewType.IMAGE, imageView, true);
    }

    public void addText(String text, int colorCodeTextView) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(colorCodeTextView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(4f, 0f, 1f, Color.argb(160, 0, 0, 0));
        int padding = dp(6);
        textView.setPadding(padding, padding, padding, padding);
        // Unlike emoji and stickers, text resizes under a pinch only if the builder allowed it.
        View root = addItem(ViewType.TEXT, textView, mIsTextPinchZoomable);
        // The position starts at 0,0 and is filled in by updatePosition after a drag or in
        // getViewPositions.
        mViewPositions.put(root, new PositionAndNameModel(0f, 0f, text));
    }

    /**
     * Changes a text item given by onEditTextChangeListener. Other views are ignored.
     */
    public void editText(View view, String inputText, int colorCode) {
        Item item = itemOf(view);
        // view must be the item frame that onEditTextChangeListener passed out, not the TextView
        // inside it.
        if (item == null || item.type != ViewType.TEXT || !(item.content instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) item.content;
        textView.setText(inputText);
        textView.setTextColor(colorCode);
        // Keeps the stored name in step with the text shown.
        PositionAndNameModel position = mViewPositions.get(view);
        if (position != null) {
            position.setName(inputText);
        }
    }

    /**
     * Places an emoji, given as the emoji's text (e.g. "\uD83D\uDE00").
     */
    public void addEmoji(String emojiName) {
        TextView emojiView = new TextView(mContext);
        emojiView.setText(emojiName);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        emojiView.setGravity(Gravity.CENTER);
        addItem(ViewType.EMOJI, emojiView, true);
    }

    /**
     * Wraps content in a frame with a close mark, centres it on the editor and records it in the
     * history. Adding an item ends brush mode, so the new item can be moved at once.
     */
    private View addItem(ViewType type, View content, boolean isScalable) {
        mBrushDrawingView.setBrushDrawingMode(false);

        FrameLayout root = new FrameLayout(mContext);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12 dp inset matches half the 24 dp close mark, so the mark's centre sits on the
        // content's top-left corner.
        int inset = dp(12);
        contentParams.setMargins(inset, inset, inset, inset);
        root.addView(content, contentParams);

        TextView close = new TextView(mContext);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        close.setGravity(Gravity.CENTER);
        GradientDrawable closeBackground = new GradientDrawable();
        closeBackground.setShape(GradientDrawable.OVAL);
        closeBackground.setColor(Color.argb(200, 0, 0, 0));
        close.setBackground(closeBackground);
        // The close mark stays hidden until a tap selects the item.
        close.setVisibility(View.GONE);
        root.addView(close, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.START));

        final Item item = new Item(type, content, close);
        // itemOf reads this tag; every other method uses it to tell item frames from the source
        // and brush layer.
        root.setTag(item);
        // Clicking the close mark removes the item.
        close.setOnClickListener(v -> removeItem(root));

        // Each item gets its own listener, so gesture state is never shared between items.
        MultiTouchListener touchListener = new MultiTouchListener(mContext, isScalable, mMoveListener);
        touchListener.setOnGestureControl(new MultiTouchListener.OnGestureControl() {
            @Override
            public void onClick() {
                setSelected(root, !item.selected);
            }

            @Override
            public void onLongClick() {
                // A long press opens a text item for editing.
                if (item.type == ViewType.TEXT && mOnPhotoEditorListener != null) {
                    // The cast holds because only addText creates TEXT items, each with a
                    // TextView.
                    TextView textView = (TextView) item.content;
                    mOnPhotoEditorListener.onEditTextChangeListener(root,
                            textView.getText().toString(), textView.getCurrentTextColor());
                }
            }
        });
        root.setOnTouchListener(touchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Added last, so the item is drawn above the source, the brush layer and earlier items.
        mParentView.addView(root, params);

        mAddedViews.add(root);
        clearRedo();
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(type, mAddedViews.size());
        }
        return root;
    }

    private void setSelected(View root, boolean selected) {
        Item item = itemOf(root);
        if (item == null) {
            return;
        }
        item.selected = selected;
        if (selected) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setStroke(dp(1), Color.WHITE);
            border.setCornerRadius(dp(4));
            root.setBackground(border);
            item.close.setVisibility(View.VISIBLE);
        } else {
            root.setBackground(null);
            item.close.setVisibility(View.GONE);
        }
    }

    /**
     * Only children tagged with an Item are touched; the source and brush layer are skipped.
     */
    private void clearSelection() {
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            View child = mParentView.getChildAt(i);
            if (itemOf(child) != null) {
                setSelected(child, false);
            }
        }
    }

    /**
     * Removes an item with its close mark. Redo puts it back.
     */
    private void removeItem(View root) {
        Item item = itemOf(root);
        // The contains check ignores a second click and items that undo has already taken off.
        if (item == null || !mAddedViews.contains(root)) {
            return;
        }
        setSelected(root, false);
        mParentView.removeView(root);
        mAddedViews.remove(root);
        // The item goes back on the redo list, so a later redo also puts it back at the end of the
        // history, not at its old place.
        mRedoViews.add(root);
        mViewPositions.remove(root);
        notifyRemoved(item.type);
    }

    private void updatePosition(View root) {
        PositionAndNameModel position = mViewPositions.get(root);
        Item item = itemOf(root);
        if (position == null || item == null) {
            return;
        }
        int[] location = new int[2];
        // The content's corner is taken, not the frame's, so the 12 dp inset is not part of the
        // reported position.
        item.content.getLocationOnScreen(location);
        position.setX(location[0]);
        position.setY(location[1]);
    }

    /**
     * Text items on the editor, in the order they were placed, each with its on-screen top-left
     * corner (in pixels) and its text.
     */
    public Map<View, PositionAndNameModel> getViewPositions() {
        // Every entry is refreshed before the map is returned; the map returned is the editor's
        // own, so later edits show in it.
        for (View view : mViewPositions.keySet()) {
            updatePosition(view);
        }
        return mViewPositions;
    }

    /**
     * Turns brush drawing on or off. Turning it on also leaves eraser mode.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        mBrushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushSize(float size) {
        mBrushDrawingView.setBrushSize(size);
    }

    /**
     * @param opacity brush opacity in percent, 0..100
     */
    public void setOpacity(int opacity) {
        // Percent is clamped and mapped to 0..255, the cast cutting off the fraction: 50 gives
        // 127, 150 gives 255, -5 gives 0.
        int clamped = Math.max(0, Math.min(100, opacity));
        mBrushDrawingView.setOpacity((int) (clamped / 100.0 * 255.0));
    }

    public void setBrushColor(int color) {
        mBrushDrawingView.setBrushColor(color);
    }

    /**
     * Starts erasing brush strokes; setBrushDrawingMode(true) or a brush setting goes back to
     * painting.
     */
    public void brushEraser() {
        mBrushDrawingView.brushEraser();
    }

    /**
     * Takes back the last item or stroke.
     *
     * @return true if there was something to undo
     */
    public boolean undo() {
        if (mAddedViews.isEmpty()) {
            return false;
        }
        Object last = mAddedViews.remove(mAddedViews.size() - 1);
        mRedoViews.add(last);
        // Strokes are recognised by identity with the marker object.
        if (last == BRUSH_STROKE) {
            mBrushDrawingView.undoStroke();
            notifyRemoved(ViewType.BRUSH_DRAWING);
        } else {
            View view = (View) last;
            Item item = itemOf(view);
            // Deselecting first means the item comes back unselected on redo.
            setSelected(view, false);
            mParentView.removeView(view);
            mViewPositions.remove(view);
            // A frame without an Item tag is reported as IMAGE.
            notifyRemoved(item != null ? item.type : ViewType.IMAGE);
        }
        return true;
    }

    /**
     * Puts back the last item or stroke taken by undo or by its close mark.
     *
     * @return true if there was something to redo
     */
    public boolean redo() {
        if (mRedoViews.isEmpty()) {
            return false;
        }
        Object last = mRedoViews.remove(mRedoViews.size() - 1);
        mAddedViews.add(last);
        ViewType type;
        if (last == BRUSH_STROKE) {
            mBrushDrawingView.redoStroke();
            type = ViewType.BRUSH_DRAWING;
        } else {
            View view = (View) last;
            Item item = itemOf(view);
            // Translation, scale and rotation are properties of the frame, so the item returns as
            // it was left; it is added as the topmost child.
            mParentView.addView(view);
            type = item != null ? item.type : ViewType.IMAGE;
            // When type is TEXT the tag was found, because a missing tag gives IMAGE, so item is
            // not null here.
            if (type == ViewType.TEXT && item.content instanceof TextView) {
                // A fresh entry at 0,0, updated by the next drag or getViewPositions call.
                mViewPositions.put(view, new PositionAndNameModel(0f, 0f,
                        ((TextView) item.content).getText().toString()));
            }
        }
        if (mOnPhotoEditorListener != null) {
            mOnPhotoEditorListener.onAddViewListener(type, mAddedViews.size());
        }
        return true;
    }

    private void clearRedo() {
        mRedoViews.clear();
        mBrushDrawingView.clearRedo();
    }

    private void notifyRemoved(ViewType type) {
        if (mOnPhotoEditorListener != null) {
            // Both overloads get the count after the removal.
            mOnPhotoEditorListener.onRemoveViewListener(mAddedViews.size());
            mOnPhotoEditorListener.onRemoveViewListener(type, mAddedViews.size());
        }
    }

    /**
     * Puts a colour filter on the source image; NONE removes it.
     */
    public void setFilterEffect(PhotoFilter filter) {
        // null is treated like NONE.
        if (filter == null || filter == PhotoFilter.NONE) {
            mImageView.clearColorFilter();
        } else {
            mImageView.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
    }

    /**
     * Draws the editor (source, filter, strokes and items, without selection marks) into a
     * picture and writes it to imagePath: PNG for a ".png" path (transparent where nothing is
     * drawn), JPEG otherwise. Missing folders are created. The listener is called on the main
     * thread.
     */
    @RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void saveAsFile(@NonNull final String imagePath, @NonNull final OnSaveListener onSaveListener) {
        // Deselecting every item first keeps borders and close marks out of the picture.
        clearSelection();
        // Locale.US keeps the lowercasing independent of the device language.
        final boolean isPng = imagePath.toLowerCase(Locale.US).endsWith(".png");
        final Bitmap bitmap;
        try {
            int width = mParentView.getWidth();
            int height = mParentView.getHeight();
            if (width <= 0 || height <= 0) {
                // This failure is reported at once on the calling thread, not posted.
                onSaveListener.onFailure(new IllegalStateException("The editor has not been laid out"));
                return;
            }
            // A full-size 4-bytes-per-pixel bitmap: a 1080 x 1920 editor needs 1080 * 1920 * 4 =
            // 8,294,400 bytes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!isPng) {
                // JPEG has no alpha, so a black backdrop gives areas where nothing is drawn a
                // fixed colour.
                canvas.drawColor(Color.BLACK);
            }
            // The drawing is done before the thread starts, so the worker only touches the
            // finished bitmap.
            mParentView.draw(canvas);
        } catch (OutOfMemoryError | RuntimeException e) {
            onSaveListener.onFailure(new Exception("Cannot draw the picture", e));
            return;
        }

        new Thread(() -> {
            File file = new File(imagePath);
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create folder " + parent);
                }
                // false opens the file to overwrite, not to append.
                OutputStream out = new FileOutputStream(file, false);
                try {
                    boolean written = bitmap.compress(
                            isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                            isPng ? 100 : JPEG_QUALITY, out);
                    // Flushing before the check means the encoded bytes have been handed to the
                    // file even if the result is then reported as a failure.
                    out.flush();
                    if (!written) {
                        throw new IOException("Cannot encode the picture");
                    }
                } finally {
                    out.close();
                }
                final String savedPath = file.getAbsolutePath();
                mMainHandler.post(() -> onSaveListener.onSuccess(savedPath));
            } catch (final Exception e) {
                mMainHandler.post(() -> onSaveListener.onFailure(e));
            } finally {
                // The bitmap is freed whether the write succeeded or failed; nothing uses it
                // afterwards.
                bitmap.recycle();
            }
        }).start();
    }

    /**
     * Returns null for null and for any view without an Item tag, such as the source or the brush
     * layer.
     */
    private static Item itemOf(View view) {
        return view != null && view.getTag() instanceof Item ? (Item) view.getTag() : null;
    }

    private int dp(int value) {
        // Pixels are dp times the screen density, rounded: 24 dp on a density of 3.0 gives 72 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics()));
    }

    /**
     * What an item's root frame holds.
     */
    private static final class Item {
        final ViewType type;
        final View content;
        final View close;
        /**
         * Flipped by a tap through setSelected; it decides whether the next tap selects or
         * deselects.
         */
        boolean selected;

        Item(ViewType type, View content, View close) {
            this.type = type;
            this.content = content;
            this.close = close;
        }
    }

    public interface OnSaveListener {
        void onSuccess(@NonNull String imagePath);

        void onFailure(@NonNull Exception exception);
    }

    public static class Builder {

        private final Context context;
        private final PhotoEditorView parentView;
        /**
         * Text items resize under a pinch unless this is turned off.
         */
        private boolean isTextPinchZoomable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        /**
         * Whether a pinch resizes text items (emoji and stickers always resize).
         */
        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            isTextPinchZoomable = textPinchZoomable;
            return this;
        }

        public PhotoEditor build() {
            // The constructor reads the source and brush layer from parentView, so a
            // PhotoEditorView must have been given.
            return new PhotoEditor(this);
        }
    }
}
