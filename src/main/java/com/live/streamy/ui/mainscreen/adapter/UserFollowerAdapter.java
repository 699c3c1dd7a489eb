/*
 * Shows a list of users in a RecyclerView, one row per user, with an avatar, a name, a follow
 * button and a selected marker. Taps are sent to a UserFollowerAdapterListener. Selection is
 * tracked here by user id. filter narrows the shown rows to a name search over the last full list,
 * and setData replaces that full list. The users field is always the list being displayed, so
 * every position passed to or from this adapter indexes that list and not the full one.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.venue.promotion.VenuePromotionsFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

public class UserFollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder and read in bindData and the click handlers, so it is non-null
     * only once the first holder has been created.
     */
    private Context context;
    private List<User> users;
    private List<User> mFilteredList;
    private List<User> mAllUsers;
    /**
     * Keyed by user id rather than by position, so a selection survives recycling, filtering and
     * setData. A recycled holder reads its user's state from here in bindData.
     */
    private final Set<Integer> mSelectedIds = new HashSet<>();
    private UserFollowerAdapterListener listener;

    public UserFollowerAdapter(List<User> users, UserFollowerAdapterListener listener) {
        this.users = users;
        this.listener = listener;

        // These fields start as the same list object the caller passed in, not a copy.
        mFilteredList = users;
        mAllUsers = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.user_favorite_item_full, parent, false);
        return new UserFollowerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserFollowerViewHolder userFollowerViewHolder = (UserFollowerViewHolder) holder;
        // position indexes the current users list, which after filter may be a subset of the full
        // list.
        userFollowerViewHolder.bindData(position, users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Replaces both the displayed list and the list searched by filter. A query already in force
     * is not reapplied, so the whole new list is shown.
     */
    public void setData(List<User> users) {
        this.users = users;
        mAllUsers = users;
        notifyDataSetChanged();
    }

    /**
     * position indexes the displayed list. filter fills its lists with the same User objects as
     * mAllUsers, so this change also shows up in the full list. notifyDataSetChanged rebinds every
     * row.
     */
    public void updateListWithFollow(int position, boolean newFollow) {
        users.get(position).followed = newFollow;
        notifyDataSetChanged();
    }

    public class UserFollowerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.is_check_iv)
        ImageView isCheckedTv;
        @BindView(R.id.user_favourite_item_full_im_avatar)
        CircleImageView imAvatar;
        @BindView(R.id.user_favorite_item_full_tv_name)
        TextView tvName;
        @BindView(R.id.user_favourite_item_full_btn_follow)
        Button btnFollow;

        private int position;
        private User user;

        public UserFollowerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, User user) {
            if (user == null) {
                return;
            }
            this.position = position;
            this.user = user;
            // Reading selection from the id set makes a reused holder show its own user's state
            // instead of the previous occupant's.
            boolean selected = mSelectedIds.contains(user.getId());
            imAvatar.setBorderColor(context.getResources().getColor(R.color.orange_red));
            imAvatar.setBorderWidth(selected ? 5 : 0);
            isCheckedTv.setVisibility(selected ? View.VISIBLE : View.GONE);

            imAvatar.setVisibility(View.VISIBLE);
            tvName.setText(user.getFirstName() + " " + user.getLastName());
            // A null or empty avatar loads the default drawable instead of a URL.
            if (!TextUtils.isEmpty(user.avatar)) {
                Glide.with(context)
                        .load(user.avatar)
                        .into(imAvatar);
            } else {
                Glide.with(context)
                        .load(R.drawable.bg_streamy_default_2)
                        .into(imAvatar);
            }
            // The button shows the current state: "Following" on grey when followed, "Follow" on
            // the orange-pink background otherwise.
            if (user.followed) {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_rect_corner_grey));
                btnFollow.setText("Following");
            } else {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rect_orange_pink));
                btnFollow.setText("Follow");
            }
        }


        @OnClick(R.id.user_favourite_item_full_container)
        public void onItemClick(){
            if (user == null) {
                return;
            }
            // position is the one stored at the last bindData, so it matches the displayed list as
            // of that bind.
            listener.onUserItemClick(position, user);
            // Selection is kept by user id in the adapter, not in the User. The listener
            // is told before the icon is toggled.
            if (mSelectedIds.remove(user.getId())) {
                imAvatar.setBorderWidth(0);
                isCheckedTv.setVisibility(View.GONE);
            } else {
                mSelectedIds.add(user.getId());
                imAvatar.setBorderColor(context.getResources().getColor(R.color.orange_red));
                imAvatar.setBorderWidth(5);
                isCheckedTv.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.user_favourite_item_full_btn_follow)
        public void actionFollowUser(){
            if (user == null) {
                return;
            }
            // Sends the requested state, which is the inverse of followed. followed is left
            // unchanged here; updateListWithFollow is the method that sets it.
            listener.onActionFollowUser(position, user.getId(), !user.followed);
            Toast.makeText(context, "Button Follow Click", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * s must be non-null. Matching is a case-insensitive substring test on fullName in the default
     * locale, run over the full list last set; for example, "an" matches "Anna Lee". An empty
     * query shows the full list again.
     */
    public void filter(String s) {
        String searchQuery = s.toLowerCase(Locale.getDefault());
        if (searchQuery.length() == 0) {
            // An empty query points users back at mAllUsers itself, so the full list is shown
            // again with no copy made.
            mFilteredList = mAllUsers;
            users = mFilteredList;
            Log.d(VenuePromotionsFragment.TAG, "filter: " + mFilteredList.toString());
            Log.d(VenuePromotionsFragment.TAG, "filter: zero => ");
        } else {
            List<User> mNewFilteredList = new ArrayList<>();
            // The scan always runs over mAllUsers, not over users. For example, narrowing "a" to
            // "an" and then widening back to "a" each start from the full list.
            for (User user : mAllUsers) {
                String userName = user.fullName.toLowerCase(Locale.getDefault());
                if (userName.contains(searchQuery)) {
                    mNewFilteredList.add(user);
                }
            }
            // A fresh list is built on each query, so mAllUsers is never altered by filtering.
            mFilteredList = mNewFilteredList;
            users = mFilteredList;
            Log.d(VenuePromotionsFragment.TAG, "filter: not zero => ");
        }
        notifyDataSetChanged();
    }

    /**
     * onUserItemClick fires on every row tap, before the selection toggles. onActionFollowUser
     * carries the follow state the user asked for.
     */
    public interface UserFollowerAdapterListener{
       void onUserItemClick(int position, User user);
       void onActionFollowUser(int position, int user_id, boolean isFollow);
    }
}
