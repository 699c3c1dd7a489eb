/*
 * Feeds a RecyclerView with Article cards. onCreateViewHolder inflates blog_item and records the
 * parent's Context, and onBindViewHolder hands the article at each position to a BlogViewHolder,
 * which fills its views and routes taps. Item and like taps go out through the BlogItemListener
 * given at construction, while share starts a chooser directly. The article list is shared state:
 * setArticles swaps in a caller's list, other methods mutate it in place, and each change is
 * followed by notifyDataSetChanged. The context field is set in onCreateViewHolder and then used
 * by holders for image loading, the login check and sharing.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.utility.IntentUtil;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BlogViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's list object, so the adapter and
     * the caller see each other's changes.
     */
    private List<Article> articles = new ArrayList<>();
    private Context context;
    private BlogItemListener blogItemListener;

    public BlogAdapter(List<Article> articles, BlogItemListener blogItemListener) {
        this.articles = articles;
        this.blogItemListener = blogItemListener;
    }

    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.blog_item, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {
        // The position is stored in the holder so a like tap can report the index that setLikeItem
        // later takes.
        holder.bindData(articles.get(position), position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Keeps the reference rather than copying it, so later addListArticles and clearAllData act on
     * this new list.
     */
    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    public void addListArticles(List<Article> articles) {
        // Appends to the end. For example, 10 articles plus a page of 5 gives positions 0 to 14,
        // and the whole list is redrawn.
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public List<Article> getArticles() {
        return articles;
    }


    /**
     * Callbacks for the host screen. An item click also passes the logo and title views, and a
     * like click passes the toggle's new state and the adapter position.
     */
    public interface BlogItemListener {
        void onBlogItemClick(Article article, ImageView imIcon, TextView title);

        void onActionBtnLike(long idArticle, boolean isFavorite, int position);
    }

    public void clearAllData() {
        this.articles.clear();
        notifyDataSetChanged();
    }

    /**
     * Writes a like result back into the article at that position; the redraw makes bindData apply
     * it to tgLike again.
     */
    public void setLikeItem(int position, boolean isLike) {
        this.articles.get(position).is_favourited = isLike;
        notifyDataSetChanged();
    }


    public class BlogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blog_item_im_logo)
        ImageView imLogoBlog;
        @BindView(R.id.blog_item_tv_name)
        TextView tvName;
        @BindView(R.id.blog_item_tv_category)
        TextView tvCategoryName;
        @BindView(R.id.blog_item_tv_comment)
        TextView tvComment;
        @BindView(R.id.blog_item_btn_like)
        ToggleButton tgLike;

        @BindView(R.id.blog_item_layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.blog_item_card)
        CardView cardView;

        /**
         * The article and position from the last bindData, read by the click handlers.
         */
        private Article article;
        private int position;

        public BlogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Article article, int position) {
            this.article = article;
            this.position = position;
            // A null article leaves the views showing whatever the recycled holder displayed
            // before.
            if (this.article == null) {
                return;
            }
            Glide.with(context).load(article.logo_url).error(R.drawable.bg_streamy_default_2).into(imLogoBlog);
            tvName.setText(article.title);
            tvCategoryName.setText(article.category_name);
            tvComment.setText(String.valueOf(article.total_comments));
            tgLike.setChecked(article.is_favourited);

            // Visibility is set in both branches because holders are recycled, and a toggle hidden
            // for one bind must reappear on the next.
            if (!UserUtils.isUserLoggedIn(context)) {
                tgLike.setVisibility(View.GONE);
            } else {
                tgLike.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.blog_item_btn_like)
        public void onActionBtnLike() {
            // By the time the click listener runs, the ToggleButton has already flipped, so
            // isChecked() is the state the user just asked for.
            blogItemListener.onActionBtnLike(article.id, tgLike.isChecked(), this.position);
        }

        @OnClick(R.id.blog_item_layout_item)
        public void actionItemClick() {
            blogItemListener.onBlogItemClick(this.article, imLogoBlog, tvName);
        }

        @OnClick(R.id.blog_item_btn_share)
        public void actionBtnShare() {
            // Wraps the share intent for the article URL in a system chooser titled "Sharing
            // Option".
            context.startActivity(Intent.createChooser(IntentUtil.getIntentShare(article.article_url, context), "Sharing Option"));
        }
    }
}
