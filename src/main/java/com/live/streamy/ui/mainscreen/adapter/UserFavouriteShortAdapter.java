/*
 * Shows a compact strip of favourite-user avatars that can end in a "more" tile showing the total
 * user count. getItemCount picks the row count from three modes: no limit, at most three, or at
 * most five plus one extra tile. onBindViewHolder feeds either a real user or a blank placeholder
 * for the extra tile, and bindData decides from the position which of the tile's two layouts to
 * show. setType chooses between two item layouts, and every setter redraws the list.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.UserFavorite;

import java.util.List;

public class UserFavouriteShortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * In default mode, up to this many avatars are shown, and the row right after them, at index
     * size or at index 5, becomes the "more" tile.
     */
    public static final int MAX_ITEMS = 5;
    public static final int LIMIT_3_ITEMS = 3;

    public static final int SMALL_TYPE = 1;

    private Context context;

    private List<UserFavorite> userFavorites;
    private int totalUser;

    private UserFavouriteShortListener listener;
    private boolean isNoLimitList;
    private boolean isLimit3Items;
    /**
     * SMALL_TYPE selects the small item layout and any other value selects the regular one; the
     * field starts at 0.
     */
    private int mType;

    public UserFavouriteShortAdapter(List<UserFavorite> list, int totalUser, UserFavouriteShortListener listener) {
        this.userFavorites = list;
        this.totalUser = totalUser;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();

        // The layout is chosen once per holder at creation, so holders already created keep their
        // layout after setType.
        View view = (mType == SMALL_TYPE) ? LayoutInflater.from(context).inflate(R.layout.user_favourite_item_small, viewGroup, false) : LayoutInflater.from(context).inflate(R.layout.user_favourite_item, viewGroup, false);

        return new UserFavouriteShortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // This branch builds the placeholder: the index is past the list end, or it is index 5 in
        // a limited mode. With 3 users, rows 0 to 2 are real and row 3 gets a new UserFavorite.
        // With 8 users, rows 0 to 4 are real and row 5 is the placeholder. Limit-3 mode never
        // reaches these indices.
        if (i > userFavorites.size() - 1 || (i == MAX_ITEMS && !isNoLimitList)) {
            ((UserFavouriteShortViewHolder) viewHolder).bindData(i, new UserFavorite());
        } else {
            ((UserFavouriteShortViewHolder) viewHolder).bindData(i, userFavorites.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. No-limit mode is checked first, so it wins over limit-3.
        if (userFavorites != null) {
            if (isNoLimitList) {
                return userFavorites.size();
            } else if (isLimit3Items) {
                // Shows min(size, 3) rows with no "more" tile; for example, 5 users give 3 rows.
                return (userFavorites.size() < LIMIT_3_ITEMS) ? userFavorites.size() : LIMIT_3_ITEMS;
            } else {
                // Adds one row for the "more" tile: 2 users give 3 rows, and 9 users give 6 rows.
                return userFavorites.size() < MAX_ITEMS ? (userFavorites.size() + 1) : (MAX_ITEMS + 1);
            }
        } else {
            return 0;
        }
    }

    /**
     * In this mode every user gets its own tile and there is no "more" tile.
     */
    public void setNoLimitList(boolean isNoLimitList) {
        this.isNoLimitList = isNoLimitList;
        notifyDataSetChanged();
    }

    public void setLimit3Items(boolean limit3Items) {
        isLimit3Items = limit3Items;
        notifyDataSetChanged();
    }

    public class UserFavouriteShortViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_favourite_item_im_avatar)
        ImageView imAvatar;

        @BindView(R.id.user_favorite_item_layout_more)
        View layoutMore;

        @BindView(R.id.user_favourite_item_layout_content)
        View layoutContent;

        @BindView(R.id.user_favorite_item_tv_user_more)
        TextView tvMore;

        private int position;
        private UserFavorite userFavorite;

        public UserFavouriteShortViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, UserFavorite userFavorite) {
            if (userFavorite == null) {
                return;
            }

            this.position = position;
            this.userFavorite = userFavorite;

            // && binds tighter than ||, so content is shown when the index is a real entry other
            // than index 5, or whenever no-limit mode is on. With 8 users in default mode, index 5
            // fails the first part and no-limit is off, so the "more" tile is shown.
            if (position <= userFavorites.size() - 1 && position != MAX_ITEMS || isNoLimitList) {
                layoutContent.setVisibility(View.VISIBLE);
                layoutMore.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(userFavorite.avatar)) {
                    Glide.with(context).load(userFavorite.avatar).into(imAvatar);
                } else {
                    Glide.with(context).load(R.drawable.bg_streamy_default_2).into(imAvatar);
                }
            } else {

                layoutMore.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);

                // The count comes from the constructor's totalUser, not the list size: 12 shows
                // "12+" and 4 shows "4".
                if (totalUser > MAX_ITEMS) {
                    tvMore.setText(String.valueOf(totalUser) + "+");
                } else {
                    tvMore.setText(String.valueOf(totalUser));
                }
            }
        }

        @OnClick(R.id.user_favourite_item_container)
        public void onItemClick() {
            // There is no null check. The "more" tile reports its blank placeholder item, and a
            // holder that was never bound reports position 0 and null.
            listener.onUserFavouriteItemShortClick(position, userFavorite);
        }
    }

    public void setType(int mType) {
        this.mType = mType;
        notifyDataSetChanged();
    }

    public interface UserFavouriteShortListener {
        void onUserFavouriteItemShortClick(int position, UserFavorite userFavorite);
    }
}
