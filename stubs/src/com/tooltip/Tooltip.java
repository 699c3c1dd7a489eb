// Stand-in for the com.tooltip Tooltip library (not served here): a PopupWindow showing a text in a
// rounded, coloured box just below its anchor view; taps outside dismiss it.
package com.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DimenRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public interface OnClickListener {
        void onClick(Tooltip tooltip);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final View anchor;
    private final PopupWindow popup;
    private final TextView textView;

    private Tooltip(Builder builder) {
        anchor = builder.anchor;
        Context context = anchor.getContext();
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        if (builder.textSizeRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(builder.textSizeRes));
        }
        int pad = (int) (8 * density);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadiusRes != 0 ? res.getDimension(builder.cornerRadiusRes) : 4 * density);
        textView.setBackground(background);

        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        final OnClickListener onClick = builder.onClickListener;
        if (onClick != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(Tooltip.this);
                }
            });
        }
        final OnDismissListener onDismiss = builder.onDismissListener;
        if (onDismiss != null) {
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onDismiss.onDismiss();
                }
            });
        }
    }

    /** Shows the tooltip below its anchor (does nothing while the anchor is not in a window). */
    public void show() {
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            // This stub always places the box below the anchor and draws no arrow, while the
            // library's builder lets the gravity be chosen and can draw an arrow pointing at the
            // anchor.
            popup.showAsDropDown(anchor, 0, (int) (4 * anchor.getResources().getDisplayMetrics().density));
        }
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public View getContentView() {
        return textView;
    }

    public static final class Builder {

        private final View anchor;
        private CharSequence text;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.GRAY;
        private int textSizeRes;
        private int cornerRadiusRes;
        private OnClickListener onClickListener;
        private OnDismissListener onDismissListener;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** Text size from a dimension resource. */
        public Builder setTextSize(@DimenRes int resId) {
            textSizeRes = resId;
            return this;
        }

        /** Corner radius from a dimension resource. */
        public Builder setCornerRadius(@DimenRes int resId) {
            cornerRadiusRes = resId;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            onClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }

        public Tooltip show() {
            Tooltip tooltip = build();
            tooltip.show();
            return tooltip;
        }
    }
}
