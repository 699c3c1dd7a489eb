/*
 * Holds the comments of a live stream and shows each one with its owner's avatar, name and content
 * in white text. The constructor turns a null list into an empty one. addComment, addListComments
 * and removeItem change that same list in place, and each call redraws every row.
 * onCreateViewHolder stores the Context that each holder's Glide and color calls use, so a holder
 * must be created before bindData runs.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Comment;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamCommentAdapter extends RecyclerView.Adapter<LiveStreamCommentAdapter.LiveStreamCommentViewHolder> {

    private Context context;
    private List<Comment> comments;

    /**
     * A null list becomes an empty ArrayList so getItemCount and the add methods work. Any other
     * list is kept as is, so later add and remove calls change the caller's list.
     */
    public LiveStreamCommentAdapter(List<Comment> comments) {
        if (comments == null) {
            this.comments = new ArrayList<>();
        } else {
            this.comments = comments;
        }
    }

    @Override
    public LiveStreamCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.comment_live_stream_item, parent, false);
        return new LiveStreamCommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LiveStreamCommentViewHolder holder, int position) {
        holder.bindData(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * The given list becomes the one that later add and remove calls change.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, keeping the existing order. getComments returns this same list, not a
     * copy.
     */
    public void addListComments(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void addComment(Comment comment) {
        this.comments.add(comment);
        notifyDataSetChanged();
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Removes by index, so every later comment shifts down one position.
     */
    public void removeItem(int position) {
        comments.remove(position);
        notifyDataSetChanged();
    }

    public class LiveStreamCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_live_stream_item_avatar)
        ImageView imLogoBlog;
        @BindView(R.id.comment_live_stream_item_tv_name)
        TextView tvName;
        @BindView(R.id.comment_live_stream_item_tv_content_message)
        TextView tvContentMessage;


        private Comment comment;
        private int position;

        public LiveStreamCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The fields are assigned before the null check, so a null comment leaves the previous
         * item's content on screen.
         */
        public void bindData(Comment comment, int position) {
            this.comment = comment;
            this.position = position;

            if (comment == null) {
                return;
            }

            // Glide crops the avatar to fill the view and shows streamy_default if the load fails.
            Glide.with(context).load(comment.onwer_avatar)
                    .centerCrop().error(R.drawable.streamy_default).into(imLogoBlog);
            tvName.setText(comment.onwer_name);
            tvContentMessage.setText(comment.content);

            tvName.setTextColor(context.getResources().getColor(R.color.white));
            tvContentMessage.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
