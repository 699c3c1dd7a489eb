/*
 * Lists users in a RecyclerView, showing each user's avatar, name and a follow button, and opens
 * bottom-sheet actions for a tapped user. onCreateViewHolder stores the parent's Context, which
 * bindData, Glide and both dialogs use later, so a holder must be created before any of them run.
 * Follow and container clicks are passed to ListUserAdapterListener along with the row position.
 * Tapping the row opens a sheet with "view profile" and "send message"; for a user with no
 * conversationId, "send message" opens a second sheet that creates the conversation from a first
 * message and then opens the chat. setData and updateListWithFollow change the data and redraw
 * every row.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.UserUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder call sets it from the parent view.
     */
    private Context context;
    private List<User> users;

    private ListUserAdapterListener listener;
    /**
     * Each show method overwrites these three fields, so any lambda that reads bottomSheetDialog
     * at click time acts on whichever sheet was created last.
     */
    View bottomSheetView;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;

    public ListUserAdapter(List<User> users, ListUserAdapterListener listener) {
        this.users = users;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.user_favorite_item_full, parent, false);
        return new ListUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ListUserViewHolder userViewHolder = (ListUserViewHolder) holder;
        userViewHolder.bindData(position, users.get(position));
        // Tapping the row opens the action sheet for the user at the bound position, fetched again
        // from the current list when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog(users.get(position));
            }
        });
    }

    private void showBottomSheetDialog(User user) {
        bottomSheetView = LayoutInflater.from(context).inflate(R.layout.list_user_search_details_dialog, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);

        bottomSheetDialog.setContentView(bottomSheetView);
        // The sheet's container is the parent of the content view, which exists only after
        // setContentView, so this line must follow that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

        // The dialog's findViewById finds these views only because the content view is already
        // set.
        ImageView closeIv = bottomSheetDialog.findViewById(R.id.close_iv);
        TextView profileTv = bottomSheetDialog.findViewById(R.id.tv_view_profile);
        TextView sendMessageTv = bottomSheetDialog.findViewById(R.id.tv_send_message);

        closeIv.setOnClickListener(view -> bottomSheetDialog.cancel());

        // If the user already has a conversationId, the chat opens directly with recipient_id.
        // Otherwise this sheet closes and the first-message sheet opens.
        sendMessageTv.setOnClickListener(view -> {
            if (user.conversationId != null) {
                Intent intent = new Intent(context, ConversationChatActivity.class);
                intent.putExtra("recipient_id", user.getId());
                context.startActivity(intent);
                bottomSheetDialog.cancel();
            } else {
                bottomSheetDialog.cancel();
                showFirstMessageDialog(user);
            }
        });

        profileTv.setOnClickListener(view -> {
            Intent i = new Intent(context, PublicProfileActivity.class);
            i.putExtra("profile_id", user.getId());
            context.startActivity(i);
            bottomSheetDialog.cancel();
        });

        bottomSheetDialog.show();
    }

    private void showFirstMessageDialog(User user) {
        // Overwrites the shared sheet fields that the previous sheet used.
        bottomSheetView = LayoutInflater.from(context).inflate(R.layout.list_user_first_message_dialog, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        EditText text = bottomSheetDialog.findViewById(R.id.message_et);
        // Focus goes to the message field so the user can type the greeting straight away.
        text.requestFocus();
        TextView greeting = bottomSheetDialog.findViewById(R.id.greeting_tv);
        greeting.setText("Send greeting message to " + user.fullName);
        ImageView closeIv = bottomSheetDialog.findViewById(R.id.close_iv);
        // A local copy is kept because the bottomSheetDialog field may be replaced by another
        // sheet before the server replies, and the success callback must cancel this sheet.
        final BottomSheetDialog firstMessageDialog = bottomSheetDialog;

        // The keyboard's Done action sends the field's text exactly as it is at that moment.
        text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The request runs on the io scheduler and its result arrives on the main thread.
                // On success it opens the chat with the same recipient_id extra as the direct
                // path.
                ServerTask.getInstance().getServices().createConversation(user.getId(), text.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(conversation -> {
                            Intent intent = new Intent(context, ConversationChatActivity.class);
                            intent.putExtra("recipient_id", user.getId());
                            context.startActivity(intent);
                            // Cancels the first message sheet this request was sent from.
                            firstMessageDialog.cancel();
                        }, throwable -> {
                            Toast.makeText(context, "Could not send message", Toast.LENGTH_SHORT).show();
                        });
                // The sheet stays open until the response arrives, so the message is kept on
                // failure.
                // Returning true consumes the Done action. Any other action returns false and gets
                // default handling.
                return true;
            }
            return false;
        });
        
        // This lambda reads the field when clicked, not the dialog that existed when the listener
        // was set.
        closeIv.setOnClickListener(view -> bottomSheetDialog.cancel());

        bottomSheetDialog.show();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Stores the caller's list itself and redraws every row.
     */
    public void setData(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Changes the followed flag in place. For example, passing true makes that row redraw with the
     * grey "Following" button. The position must be a valid index into the list.
     */
    public void updateListWithFollow(int position, boolean followed) {
        users.get(position).followed = followed;
        notifyDataSetChanged();
    }

    public class ListUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_favorite_item_full_tv_name)
        TextView tvName;
        @BindView(R.id.user_favourite_item_full_im_avatar)
        ImageView imAvatar;
        @BindView(R.id.user_favourite_item_full_btn_follow)
        Button btnFollow;

        /**
         * Set by bindData. Until a non-null user is bound, both click handlers return without
         * calling the listener.
         */
        private User user;
        private int position;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, User user) {
            // With a null user, the views keep the previous item's content and the stored user and
            // position stay unchanged.
            if (user == null) {
                return;
            }
            this.position = position;
            this.user = user;

            imAvatar.setVisibility(View.VISIBLE);
            tvName.setText(user.fullName);

            //Avatar Url is not empty
            if (!TextUtils.isEmpty(user.avatar)) {
                // Glide loads the avatar URL. When the URL is empty, it loads the bundled default
                // drawable instead.
                Glide.with(context)
                        .load(user.avatar)
                        .into(imAvatar);
            } else {
                Glide.with(context)
                        .load(R.drawable.bg_streamy_default_2)
                        .into(imAvatar);
            }

            // A followed user gets a grey "Following" button, and any other user gets an
            // orange-pink "Follow" button.
            if (user.followed) {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_rect_corner_grey));
                btnFollow.setText("Following");
            } else {
                btnFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rect_orange_pink));
                btnFollow.setText("Follow");
            }

            // The follow button is hidden on the row whose id equals the id from
            // UserUtils.getUserId, and shown on every other row.
            if (user.getId() == UserUtils.getUserId(context)) {
                btnFollow.setVisibility(View.GONE);
            } else {
                btnFollow.setVisibility(View.VISIBLE);
            }
        }


        @OnClick(R.id.user_favourite_item_full_btn_follow)
        public void actionFollowUser() {
            if (user == null) {
                return;
            }
            // Passes the opposite of the current state as the requested one, so a user with
            // followed false sends true. The row itself changes only after updateListWithFollow is
            // called.
            listener.onActionFollowUser(position, user.getId(), !user.followed);
        }

        @OnClick(R.id.user_favourite_item_full_container)
        public void onItemClick() {
            if (user == null) {
                return;
            }
            listener.onUserItemClick(position, user);
        }

    }


    /**
     * Receives row actions together with their adapter position.
     */
    public interface ListUserAdapterListener {
        void onActionFollowUser(int position, int idUserFollow, boolean followed);

        void onUserItemClick(int position, User user);
    }
}
