/*
 * Compound view that shows a title line and a content line. Both constructors inflate
 * view_venue_info into this LinearLayout and bind its two TextViews through ButterKnife. The XML
 * constructor then sets the title from the info_title attribute. The getters and setters read and
 * write the bound TextViews' text directly.
 */
package com.live.streamy.ui.venue.myvenue;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;

public class TextViewInfo extends LinearLayout {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    public TextViewInfo(Context context) {
        super(context);
        init(context);
    }

    public TextViewInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must run after init because it writes into mTvTitle, which stays null until
        // ButterKnife.bind has run.
        readAttributes(context, attrs);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_venue_info, this);
        ButterKnife.bind(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewInfo, 0, 0);
        try {
            String textViewTitle = array.getString(R.styleable.TextViewInfo_info_title);
            mTvTitle.setText(textViewTitle);
        } finally {
            // Recycling in finally returns the TypedArray even when setting the title throws.
            array.recycle();
        }
    }

    public void setTitle(String textTitle) {
        mTvTitle.setText(textTitle);
    }

    public void setContent(String textContent) {
        mTvContent.setText(textContent);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    public String getContent() {
        return mTvContent.getText().toString();
    }

}
