package com.live.streamy.photo_editor.photoeditor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The editing surface: the source image with a brush layer of the same bounds on top of it.
 * PhotoEditor places text, emoji and stickers as further children above both.
 */
public class PhotoEditorView extends RelativeLayout {

    private ImageView mImgSource;
    private BrushDrawingView mBrushDrawingView;

    public PhotoEditorView(Context context) {
        super(context);
        init();
    }

    public PhotoEditorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mImgSource = new ImageView(getContext());
        mImgSource.setId(View.generateViewId());
        mImgSource.setAdjustViewBounds(true);
        mImgSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams sourceParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sourceParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // The brush layer follows the source's bounds, so strokes stay on the picture.
        mBrushDrawingView = new BrushDrawingView(getContext());
        mBrushDrawingView.setVisibility(GONE);
        LayoutParams brushParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        brushParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        brushParams.addRule(RelativeLayout.ALIGN_TOP, mImgSource.getId());
        brushParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImgSource.getId());

        addView(mImgSource, sourceParams);
        addView(mBrushDrawingView, brushParams);
    }

    /**
     * The image the editor draws over.
     */
    public ImageView getSource() {
        return mImgSource;
    }

    BrushDrawingView getBrushDrawingView() {
        return mBrushDrawingView;
    }
}
