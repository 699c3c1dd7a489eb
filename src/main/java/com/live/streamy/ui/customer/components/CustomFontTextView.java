/*
 * Text view that can apply a font file from the app's assets when it is inflated from XML; all
 * three constructors pass their attributes to init, which reads the customFont styleable attribute
 * and sets the typeface.
 */
package com.live.streamy.ui.customer.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.live.streamy.R;

/**
 * Custom Font
 */

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontTextView(Context context) {
        super(context);
        init(null);
    }

    /**
     * With null attributes, as from the context-only constructor, or with no customFont value, the
     * view keeps its default typeface.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String customFont = a.getString(R.styleable.MyTextView_customFont);
            if (customFont != null) {
                // The attribute value is a file name under the assets "fonts/" folder, so a value
                // of "a.ttf" loads fonts/a.ttf.
                Typeface tf = Typeface.
                        createFromAsset(getContext().getAssets(), "fonts/" + customFont);
                setTypeface(tf);
            }
            // The typed array is recycled only after the string has been read from it.
            a.recycle();
        }
    }

}
