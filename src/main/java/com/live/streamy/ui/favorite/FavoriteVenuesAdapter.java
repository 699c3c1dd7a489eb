/*
 * Recycler adapter that lists favourite venues and reports row taps and remove taps to a listener
 * by position. Each holder binds its views through Butter Knife, and the adapter sets the holder's
 * position and venue before bindData fills the title, address, rating and thumbnail.
 */
package com.live.streamy.ui.favorite;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.live.streamy.R;
import com.live.streamy.models.Venue;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FavoriteVenuesAdapter extends RecyclerArrayAdapter<Venue> {

    /**
     * Passed to every holder it creates; taps on a row are reported back through it.
     */
    CellEventListener mCellEventListener;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public interface CellEventListener {
        void onEventClick(int position);
        void onDeleteClick(int position);
    }

    public FavoriteVenuesAdapter(Context context, List<Venue> objects, CellEventListener cellEventListener) {
        super(context, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mCellEventListener = cellEventListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.layout_favourites_item, parent, false);
        return new ViewHolder(v, mCellEventListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder cell = ((ViewHolder) holder);
        Venue venue = getItem(position);
        // The position is stored before bindData because bindData and both click handlers read it.
        cell.position = position;
        cell.venue = venue;
        cell.bindData(venue);
    }

    /**
     * Declared as an inner class so bindData can use the adapter's context when loading images.
     */
    public class ViewHolder extends BaseViewHolder {

        int position;
        Venue venue;
        CellEventListener cellEventListener;

        @BindView(R.id.iv_fav_thumbnail)
        CircleImageView ivThumbnail;
        @BindView(R.id.tv_fav_title)
        TextView tvFavTitle;
        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;
        @BindView(R.id.tv_fav_address)
        TextView tvFavAddress;
        @BindView(R.id.iv_fav_remove)
        ImageView ibDelete;
        @BindView(R.id.cv_wrapper)
        RelativeLayout rlWrapper;

        public ViewHolder(View itemView, CellEventListener cellEventListener) {
            super(itemView);
            // Creates the generated binding, which fills the annotated fields and routes clicks to
            // the two handlers below.
            ButterKnife.bind(this, itemView);
            this.cellEventListener = cellEventListener;
        }

        @OnClick(R.id.cv_wrapper)
        public void onWrapperClick() {
            cellEventListener.onEventClick(position);
        }

        @OnClick(R.id.iv_fav_remove)
        public void onDeleteClick() {
            cellEventListener.onDeleteClick(position);
        }

        public void bindData(Venue venue) {

            // Rows alternate backgrounds by position: position 3 is odd and gets the first
            // selector, and position 4 gets the second.
            if (position % 2 != 0) {
                rlWrapper.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.event_item_background_selector));
            } else {
                rlWrapper.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.event_item_background_selector_2));
            }

            tvFavTitle.setText(venue.getName());
            tvFavAddress.setText(venue.getAddress());
            // A venue with no rating shows zero stars.
            ratingBar.setRating(venue.rating != null ? venue.rating.floatValue() : 0);

            // Only a non-empty photo URL is loaded through Glide, which shows the default venue
            // icon while it loads, for a null model and on error; otherwise the icon is set
            // directly.
            if (!TextUtils.isEmpty(venue.photo)) {
                Glide.with(mContext)
                        .load(venue.photo)
                        .placeholder(R.drawable.icon_venue_default)
                        .fallback(R.drawable.icon_venue_default)
                        .error(R.drawable.icon_venue_default)
                        .into(ivThumbnail);
            } else {
                ivThumbnail.setImageResource(R.drawable.icon_venue_default);
            }

        }
    }
}
