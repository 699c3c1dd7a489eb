/*
 * Lists favourite users in full rows with an avatar, a name and a follow button, and passes row
 * taps and follow taps to a listener. Each holder keeps the position and UserFavorite it was last
 * bound with. A follow tap sends the opposite of the current followed flag. The adapter changes
 * followed only in updateListWithFollow, which edits the stored item and redraws the list.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.UserFavorite;

import java.util.List;

public class UserFavouriteFullAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * The caller's list is kept, not copied. It must be non-null because getItemCount reads its
     * size directly.
     */
    private List<UserFavorite> userFavorites;
    private int totalUser;
    private UserFavoriteAdapterListener listener;

    public UserFavouriteFullAdapter(List<UserFavorite> list, int totalUser, UserFavoriteAdapterListener listener) {
        this.userFavorites = list;
        this.totalUser = totalUser;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Captured here because bindData needs it for Glide and resources. Binding therefore
        // relies on a holder having been created first, which RecyclerView always does before any
        // bind.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.user_favorite_item_full, viewGroup, false);
        return new UserFavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((UserFavouriteViewHolder) viewHolder).bindData(i, userFavorites.get(i));
    }

    @Override
    public int getItemCount() {
        return userFavorites.size();
    }

    public class UserFavouriteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_favourite_item_full_im_avatar)
        ImageView imAvatar;

        @BindView(R.id.user_favorite_item_full_tv_name)
        TextView tvName;

        @BindView(R.id.user_favourite_item_full_btn_follow)
        Button btnFollow;

        private int position;
        private UserFavorite userFavorite;

        public UserFavouriteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, UserFavorite userFavorite) {
            // A null item returns before anything is stored. The click handlers then ignore taps
            // on a holder that was never bound, but report the old data if the holder was bound
            // before.
            if (userFavorite == null) {
                return;
            }

            this.position = position;
            this.userFavorite = userFavorite;

            imAvatar.setVisibility(View.VISIBLE);
            tvName.setText(userFavorite.full_name);

            // With no avatar URL, a default drawable is loaded into the same view, so a recycled
            // row does not keep the previous user's picture.
            if (!TextUtils.isEmpty(userFavorite.avatar)) {
                Glide.with(context)
                        .load(userFavorite.avatar)
                        .into(imAvatar);
            } else {
                Glide.with(context)
                        .load(R.drawable.bg_streamy_default_2)
                        .into(imAvatar);
            }

            // Button style and label mirror followed: a grey "Following" button when true, an
            // orange-pink "Follow" button when false.
            if (userFavorite.followed) {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_rect_corner_grey));
                btnFollow.setText("Following");
            } else {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rect_orange_pink));
                btnFollow.setText("Follow");
            }
        }

        @OnClick(R.id.user_favourite_item_full_container)
        public void onItemClick() {
            if (userFavorite == null) {
                return;
            }
            listener.onUserFavoriteItemClick(position, userFavorite);
        }

        @OnClick(R.id.user_favourite_item_full_btn_follow)
        public void actionFollowUser() {
            if (userFavorite == null) {
                return;
            }
            // Sends the requested new state, for example followed false becomes true, meaning
            // follow. The stored item itself is left unchanged here.
            listener.onActionFollowUser(position, userFavorite.id, !userFavorite.followed);
        }
    }

    /**
     * position must be a valid index or get throws. notifyDataSetChanged redraws every row, not
     * only the changed one.
     */
    public void updateListWithFollow(int position, boolean followed) {
        userFavorites.get(position).followed = followed;
        notifyDataSetChanged();
    }

    public interface UserFavoriteAdapterListener {
        void onUserFavoriteItemClick(int position, UserFavorite userFavorite);

        void onActionFollowUser(int position, long user_id, boolean followed);
    }
}
