/*
 * Shows a chat conversation in a RecyclerView, one row per ChatInfo. Each row has an owner side
 * for the current user's messages and a guest side for everyone else's. The message list is
 * changed by setComments, addListComments, addComment and remove, and each of these is followed by
 * a notify call. Binding row 0 while isLoadMore is set asks the listener for more history. A long
 * press opens a bottom sheet that copies the message or its media URL, and, for the user's own
 * messages, deletes it on the server and then removes the row. The context is captured in
 * onCreateViewHolder, so binding and sheet code depend on a holder having been created first.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.ChatInfo;
import com.live.streamy.models.Gallery;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatCommentViewHolder> {
    /**
     * The constructor and setComments keep the caller's list object itself, so adds and removes
     * here also change that list.
     */
    private List<ChatInfo> listChatInfos;
    private ChatAdapterListener listener;
    private Context context;
    /**
     * While true, every bind of row 0 calls listener.onLoadMore, including rebinds of the same
     * row.
     */
    private boolean isLoadMore;
    /**
     * These are overwritten each time a sheet opens, so they refer only to the most recent sheet.
     */
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;
    View bottomSheetView;

    public ChatAdapter(List<ChatInfo> listChatInfos, ChatAdapterListener listener) {
        // A null list becomes an empty one, so getItemCount and addComment work from the start.
        if (listChatInfos == null) {
            this.listChatInfos = new ArrayList<>();
        } else {
            this.listChatInfos = listChatInfos;
        }
        this.listener = listener;
    }

    @Override
    public ChatCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only place the context is set. Holders, Glide loads, the sheet and the
        // clipboard all use it.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.conversation_chat_item, parent, false);
        return new ChatCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatCommentViewHolder holder, int position) {
        holder.bindData(listChatInfos.get(position), position);
        // Row 0 holds the oldest loaded message, so binding it means the user has reached the top
        // of the loaded history.
        if (isLoadMore && position == 0) {
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return listChatInfos.size();
    }

    /**
     * The whole list is replaced by reference, and the view is fully refreshed.
     */
    public void setComments(List<ChatInfo> listChatInfos) {
        this.listChatInfos = listChatInfos;
        notifyDataSetChanged();
    }

    /**
     * A history page holds messages older than those shown (pages come newest first), so it goes
     * in front of them.
     */
    public void addListComments(List<ChatInfo> listChatInfos) {
        // The page keeps its own order. For example, shown [C, D] plus page [A, B] gives [A, B, C,
        // D].
        this.listChatInfos.addAll(0, listChatInfos);
        notifyDataSetChanged();
    }

    public void addComment(ChatInfo chatInfo) {
        // When the new message has the same sender as the current last one, the last one's avatar
        // is hidden. After messages from sender 7, then 7, then 9, only the second and third show
        // avatars.
        if (!listChatInfos.isEmpty() && chatInfo.sender_id == listChatInfos.get(listChatInfos.size() - 1).sender_id) {
            listChatInfos.get(listChatInfos.size() - 1).isHideAvatar = true;
        }
        this.listChatInfos.add(chatInfo);
        notifyDataSetChanged();
    }

    public List<ChatInfo> getChatMessages() {
        return listChatInfos;
    }

    public class ChatCommentViewHolder extends RecyclerView.ViewHolder {
        private ChatInfo chatInfo;
        /**
         * This is the adapter position at bind time. The long-press lambdas capture it, and so
         * does the delete that follows them.
         */
        private int position;

        @BindView(R.id.conversation_chat_item_im_avatar_guest)
        ImageView imAvatarGuest;
        @BindView(R.id.conversation_chat_item_tv_message_guest)
        TextView tvMessageGuest;
        @BindView(R.id.conversation_chat_item_tv_message_owner)
        TextView tvMessageOwner;
        @BindView(R.id.conversation_chat_item_im_avatar_owner)
        ImageView imAvatarOwner;
        @BindView(R.id.conversation_chat_item_layout_message_guest)
        View layoutMessageGuest;
        @BindView(R.id.conversation_chat_item_layout_message_owner)
        View layoutMessageOwner;
        @BindView(R.id.conversation_chat_item_im_photo_owner)
        ImageView imPhotoOwner;
        @BindView(R.id.conversation_chat_item_im_photo_guest)
        ImageView imPhotoGuest;
        @BindView(R.id.conversation_chat_item_im_play_guest)
        ImageView imPlayGuest;
        @BindView(R.id.conversation_chat_item_im_play_owner)
        ImageView imPlayOwner;

        public ChatCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ChatInfo chatInfo, int position) {
            this.chatInfo = chatInfo;
            this.position = position;
            // A null item is stored, but the row keeps whatever the recycled views last showed.
            if (chatInfo == null) return;
            if (chatInfo.isHideAvatar) {
                // INVISIBLE rather than GONE keeps the avatar's space in the layout.
                imAvatarGuest.setVisibility(View.INVISIBLE);
                imAvatarOwner.setVisibility(View.INVISIBLE);
            } else {
                imAvatarGuest.setVisibility(View.VISIBLE);
                imAvatarOwner.setVisibility(View.VISIBLE);
            }

            // Long-press listeners are reset on every bind so they use this row's current item and
            // position. The boolean decides whether the sheet offers deletion.
            imPlayOwner.setOnLongClickListener(v -> {
                showBottomSheetForDeletingTheMessage(position, chatInfo,
                        (chatInfo.sender_id == UserUtils.getUserId(context)));
                return true;
            });

            imPhotoOwner.setOnLongClickListener(v -> {
                showBottomSheetForDeletingTheMessage(position, chatInfo,
                        (chatInfo.sender_id == UserUtils.getUserId(context)));
                return true;
            });
            imPhotoGuest.setOnLongClickListener(v -> {
                showBottomSheetForDeletingTheMessage(position, chatInfo,
                        (chatInfo.sender_id == UserUtils.getUserId(context)));
                return true;
            });

            itemView.setOnLongClickListener(view -> {
                showBottomSheetForDeletingTheMessage(position, chatInfo,
                        (chatInfo.sender_id == UserUtils.getUserId(context)));
                return true;
            });
            // The side is chosen by comparing the sender with the stored user id. The owner avatar
            // always shows the current user's profile image.
            if (chatInfo.sender_id == UserUtils.getUserId(context)) { // my message
                layoutMessageOwner.setVisibility(View.VISIBLE);
                layoutMessageGuest.setVisibility(View.GONE);
                Glide.with(context)
                        .load(UserUtils.getProfileUrl(context))
                        .centerCrop()
                        .error(R.drawable.ic_streamy_default)
                        .into(imAvatarOwner);

                // An empty body hides the text, so a media-only message shows just its media.
                if (TextUtils.isEmpty(chatInfo.body)) {
                    tvMessageOwner.setVisibility(View.GONE);
                } else {
                    tvMessageOwner.setVisibility(View.VISIBLE);
                    tvMessageOwner.setText(chatInfo.body);
                }

                if (TextUtils.isEmpty(chatInfo.resource_url)) {
                    imPhotoOwner.setVisibility(View.GONE);
                    imPlayOwner.setVisibility(View.GONE);
                } else {
                    // resource_type is read only when resource_url is non-empty, and then it must
                    // not be null or equals throws.
                    if (chatInfo.resource_type.equals("image")) {
                        imPhotoOwner.setVisibility(View.VISIBLE);
                        imPlayOwner.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(chatInfo.resource_url)
                                .centerCrop()
                                .error(R.drawable.ic_streamy_default)
                                .into(imPhotoOwner);
                    } else if (chatInfo.resource_type.equals("video")) {
                        imPlayOwner.setVisibility(View.VISIBLE);
                        imPhotoOwner.setVisibility(View.VISIBLE);
                        // The owner side shows a video by its thumbnail URL, with no error image.
                        Glide.with(context)
                                .load(chatInfo.resource_url_thumb)
                                .centerCrop()
                                .into(imPhotoOwner);
                    } else if (chatInfo.resource_type.equals("document")) {
                        imPlayOwner.setVisibility(View.GONE);
                        imPhotoOwner.setVisibility(View.VISIBLE);
                        // A document shows a fixed icon; its URL is not loaded.
                        imPhotoOwner.setImageResource(R.drawable.ic_document_black);
                    }
                }
            } else {
                layoutMessageOwner.setVisibility(View.GONE);
                layoutMessageGuest.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(chatInfo.sender_avatar)
                        .centerCrop()
                        .error(R.drawable.ic_streamy_default)
                        .into(imAvatarGuest);
                if (TextUtils.isEmpty(chatInfo.body)) {
                    tvMessageGuest.setVisibility(View.GONE);
                } else {
                    tvMessageGuest.setVisibility(View.VISIBLE);
                    tvMessageGuest.setText(chatInfo.body);
                }

                if (TextUtils.isEmpty(chatInfo.resource_url)) {
                    imPhotoGuest.setVisibility(View.GONE);
                    imPlayGuest.setVisibility(View.GONE);
                } else {
                    if (chatInfo.resource_type.equals("image")) {
                        imPhotoGuest.setVisibility(View.VISIBLE);
                        imPlayGuest.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(chatInfo.resource_url)
                                .centerCrop()
                                .error(R.drawable.ic_streamy_default)
                                .into(imPhotoGuest);
                    } else if (chatInfo.resource_type.equals("video")) {
                        imPhotoGuest.setVisibility(View.VISIBLE);
                        imPlayGuest.setVisibility(View.VISIBLE);
                        // The guest side loads the video's own URL as a Uri, unlike the owner
                        // side, which uses the thumbnail.
                        Glide.with(context)
                                .load(Uri.parse(chatInfo.resource_url))
                                .centerCrop()
                                .into(imPhotoGuest);
                    } else if (chatInfo.resource_type.equals("document")) {
                        imPhotoGuest.setVisibility(View.VISIBLE);
                        imPlayGuest.setVisibility(View.GONE);
                        imPhotoGuest.setImageResource(R.drawable.ic_document_black);
                    }
                }
            }
        }

        @OnClick(R.id.conversation_chat_item_im_avatar_guest)
        public void goToSenderProfile() {
            Intent intent = new Intent(context, PublicProfileActivity.class);
            // Opens the profile of the message's sender from the bound item.
            intent.putExtra("profile_id", chatInfo.sender_id);
            context.startActivity(intent);
        }

        @OnClick(R.id.conversation_chat_item_im_avatar_owner)
        public void goToProfile() {
            Intent intent = new Intent(context, PublicProfileActivity.class);
            // The owner avatar appears only on the current user's messages, so it opens the
            // current user's profile.
            intent.putExtra("profile_id", UserUtils.getUserId(context));
            context.startActivity(intent);
        }

        @OnClick(R.id.conversation_chat_item_im_photo_guest)
        public void actionPhotoGuestClick() {
            checkProcessViewItem();
        }

        @OnClick(R.id.conversation_chat_item_im_photo_owner)
        public void actionPhotoOwnerClick() {
            checkProcessViewItem();
        }

        /**
         * Images and videos open in the gallery viewer, documents open by URL, and any other type
         * does nothing.
         */
        private void checkProcessViewItem() {
            if (chatInfo == null) return;
            if (chatInfo.resource_type.equals("image")
                    || chatInfo.resource_type.equals("video")) {
                onViewGalleryItem();
            } else if (chatInfo.resource_type.equals("document")) {
                onViewContentFile(chatInfo.resource_url);
            }
        }

        private void onViewGalleryItem() {
            // The item goes into a one-entry gallery opened at index 0.
            Gallery gallery = new Gallery();
            if (chatInfo.resource_type.equals("image")) {
                gallery.setType("image");
            } else {
                gallery.setType("video");
            }
            gallery.setUrl(chatInfo.resource_url);
            List<Gallery> listGallery = new ArrayList<Gallery>();
            listGallery.add(gallery);
            context.startActivity(GalleryViewerActivity.newIntent(context, listGallery, 0));
        }

        private void onViewContentFile(String url) {
            // ACTION_VIEW lets the system pick an app for the URL. If no app handles it,
            // startActivity throws ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        }

    }

    /**
     * A new sheet is inflated on every long press and replaces the adapter's sheet fields.
     */
    private void showBottomSheetForDeletingTheMessage(int position, ChatInfo chatInfo, boolean isYourMessage) {
        bottomSheetView = LayoutInflater.from(context).inflate(R.layout.delete_message_bottomsheet_layout, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        // The sheet view has a parent only after setContentView, so this lookup must follow it.
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        TextView tvSendMessage, tvViewProfile;
        ImageView iconClose;
        tvSendMessage = (TextView) bottomSheetDialog.findViewById(R.id.tv_send_message);
        tvViewProfile = (TextView) bottomSheetDialog.findViewById(R.id.tv_view_profile);
        iconClose = (ImageView) bottomSheetDialog.findViewById(R.id.close_iv);
        iconClose.setOnClickListener(v -> bottomSheetDialog.cancel());
        // The option with id tv_send_message deletes the message. It starts hidden and is shown
        // only when the message is the user's own.
        tvSendMessage.setVisibility(View.GONE);
        if (isYourMessage) {
            tvSendMessage.setVisibility(View.VISIBLE);
        }
        tvSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(chatInfo, position, bottomSheetDialog);
            }
        });

        tvViewProfile.setOnClickListener(v -> {
            // Images and videos copy their resource URL. Every other message, documents included,
            // copies its body text.
            if (chatInfo.resource_type.equals("image") || chatInfo.resource_type.equals("video")) {
                setClipboard(context, chatInfo.resource_url);
                bottomSheetDialog.cancel();
            } else {
                setClipboard(context, chatInfo.body);
                bottomSheetDialog.cancel();
            }
        });
        bottomSheetDialog.show();
    }

    private void deleteMessage(ChatInfo chatInfo, int position, BottomSheetDialog bottomSheetDialog) {
        // The request runs on the io scheduler and reports on the main thread, so the success
        // handler can close the sheet and change the list.
        ServerTask.getInstance().getServices()
                .deleteMessage(chatInfo.message_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> {
                            Log.d(DialogBlogComment.TAG, "sendData: " + jsonObject);
                            bottomSheetDialog.cancel();
                            // Removes the bind-time position. On failure only the error is logged
                            // and the sheet stays open.
                            remove(position);
                        },
                        throwable -> {
                            Log.d(DialogBlogComment.TAG, "err: " + throwable);
                        });
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // The full refresh rebinds row 0, so turning load-more on is checked at once if the top
        // row is visible.
        notifyDataSetChanged();
    }

    public interface ChatAdapterListener {
        void onLoadMore();
    }

    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as plain text, then confirms with a short toast.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
    }

    public void remove(int position) {
        listChatInfos.remove(position);
        notifyItemRemoved(position);
        // Later rows are rebound because their holders captured their old positions. For example,
        // removing 2 from 5 rows leaves 4, and rows 2 and 3 (count 4 − 2) are refreshed.
        notifyItemRangeChanged(position, listChatInfos.size() - position);
    }
}
