/*
 * Compound view holding a single status label. Every constructor calls init, which inflates the
 * layout into this LinearLayout and binds the label. updateStatus asks
 * EventStatusTextViewPresenter for a text id and a color id. It then either shows the label with
 * that text and background or hides it.
 */
package com.live.streamy.events.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;

public class EventStatusTextView extends LinearLayout {

    @BindView(R.id.tv_status) TextView tvStatus;

    Context mContext;

    EventStatusTextViewPresenter mPresenter;

    public EventStatusTextView(Context context) {
        super(context);
        init(context);
    }

    public EventStatusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventStatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EventStatusTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * This runs on every constructor path, so the label exists however the view is created.
     */
    public void init(Context context){
        mContext = context;
        mPresenter = new EventStatusTextViewPresenter();

        // With this as the root, the inflated children are attached to this layout, and inflate
        // returns this same view.
        View statusView = LayoutInflater.
                from(context).inflate(R.layout.view_event_status, this);

        // statusView is this view itself, so binding it fills tvStatus from the children just
        // inflated.
        ButterKnife.bind(statusView);
    }

    public void updateStatus(String status){
        Pair<Integer, Integer> statusPair = mPresenter.getStatusPair(status);

        // A null pair means the status string was not recognised. GONE then hides the label and
        // also removes the space it took.
        if (statusPair != null){
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(statusPair.first);
            // The pair holds a color resource id, not a color, so it is resolved to an actual
            // color value here.
            int color = mContext.getResources().getColor(statusPair.second);
            tvStatus.setBackgroundColor(color);
        }else {
            tvStatus.setVisibility(View.GONE);
        }
    }

}
