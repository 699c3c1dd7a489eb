/*
 * Shows Comment rows in a RecyclerView with the author's avatar, name and message text, and no
 * click handling. The adapter holds the caller's list object itself. setComments, addListComments
 * and addComment change that list and then call notifyDataSetChanged so every row rebinds. The
 * parent's Context is captured in onCreateViewHolder and used by the holders for Glide image
 * loads.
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

public class BlogCommentAdapter extends RecyclerView.Adapter<BlogCommentAdapter.BlogCommentViewHolder> {
    private List<Comment> comments = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public BlogCommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public BlogCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.blog_comment_item, parent, false);
        return new BlogCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogCommentViewHolder holder, int position) {
        holder.bindData(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addListComments(List<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Appends a single comment at the end, then redraws the whole list.
     */
    public void addComment(Comment comment) {
        this.comments.add(comment);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own comment list, not a copy.
     */
    public List<Comment> getArticles() {
        return this.comments;
    }

    public class BlogCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.blog_comment_item_avatar)
        ImageView imLogoBlog;
        @BindView(R.id.blog_comment_item_tv_name)
        TextView tvName;
        @BindView(R.id.blog_comment_item_tv_content_message)
        TextView tvContentMessage;

        private Comment comment;
        /**
         * Stored on each bind but read nowhere in this class.
         */
        private int position;

        public BlogCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Comment comment, int position) {
            this.comment = comment;
            this.position = position;
            // A null comment leaves the recycled row's previous content in place.
            if (this.comment == null) {
                return;
            }

            // The avatar is center-cropped and falls back to the default drawable when loading
            // fails.
            Glide.with(context).load(comment.onwer_avatar).centerCrop().error(R.drawable.streamy_default).into(imLogoBlog);
            tvName.setText(comment.onwer_name);
            tvContentMessage.setText(comment.content);
        }
    }
}
