/*
 * Shows venue reviews in a list, one cell per VenueReview, through the RecyclerArrayAdapter base,
 * which holds the data and supplies getItem. Each cell shows the reviewer's name or a fallback,
 * the event name, the review text, the star rating, a reformatted review time and an avatar. The
 * avatar is loaded by Glide with a cache signature that changes daily. The constructor prepares
 * the inflater and the time formats once, and binding reads them for every row.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.live.streamy.R;
import com.live.streamy.events.EventUtil;
import com.live.streamy.models.VenueReview;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.ISODateTimeFormat;

public class VenueDetailReviewsAdapter extends RecyclerArrayAdapter<VenueReview> {
    protected LayoutInflater mInflater;
    protected Context mContext;
    EventUtil mEventUtil;
    /**
     * Formats as a two-digit day, short month name, four-digit year and 24-hour time. The month
     * name uses the default locale.
     */
    DateFormat mDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");



    public VenueDetailReviewsAdapter(Context context, List<VenueReview> Data) {
        super(context, Data);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mEventUtil = new EventUtil();
        // The formats come from string resources, so they follow the app's current language.
        mEventUtil.setTimeFormat(context.getString(R.string.remaining_time_format));
        mEventUtil.setMinutesFormat(context.getString(R.string.remaining_minutes_format));
        mEventUtil.setTimeAgoFormat(context.getString(R.string.time_ago));
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cell_venue_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VenueReview review = getItem(position);
        // A null or empty customerName shows the Anonymous string instead.
        if(!TextUtils.isEmpty(review.customerName)){
            viewHolder.tvUserName.setText(review.customerName);
        }else viewHolder.tvUserName.setText(R.string.Anonymous);

        viewHolder.tvReviewTime.setText(review.datetime);
        viewHolder.tvReviewTitle.setText(review.eventName);
        viewHolder.tvReviewDescription.setText(review.review);
        viewHolder.ratingBar.setRating(review.rate);
        // Starts null so that any time the ISO parser rejects leaves reviewTime null when it is
        // set below.
        String reviewTime = null;
        try{
            // The parser expects a full ISO date-time with a T separator and an offset. Any
            // failure is caught just below and only logged, so one bad review does not stop the
            // row from binding.
            DateTime dateTime = ISODateTimeFormat.dateTime().parseDateTime(review.datetime);
            reviewTime = mDateFormat.format(dateTime.toLocalDateTime().toDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.tvReviewTime.setText(reviewTime);
        // Signature changes once a day so cached avatars are refreshed daily
        StringSignature s = new StringSignature(String.valueOf(System.currentTimeMillis() / Days.ONE.toStandardDuration().getMillis()));
        // If the photo is null or fails to load, the default avatar drawable is shown.
        Glide.with(mContext).load(review.customerPhoto).error(R.drawable.ic_avatar_default).signature(s).into(viewHolder.ivAvatar);


    }



    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar_img)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.tv_review_time)
        TextView tvReviewTime;
        @BindView(R.id.tv_review_title)
        TextView tvReviewTitle;
        @BindView(R.id.tv_review_description)
        TextView tvReviewDescription;
        /**
         * Binding in the constructor means each holder looks up its six views once, not on every
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
