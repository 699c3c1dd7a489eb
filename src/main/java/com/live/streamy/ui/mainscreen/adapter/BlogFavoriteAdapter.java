/*
 * Lists favourite articles in a RecyclerView. Each row shows a logo, title, description and
 * category, with a like toggle and a share button. onCreateViewHolder inflates blog_favorite_item
 * and captures the parent's Context, which holders use for Glide and for starting the share
 * chooser. Item and like taps go to the BlogFavouriteItemListener passed in the constructor, while
 * sharing is handled inside the holder. The adapter works on the caller's list object, and
 * setArticles and addListArticles each end with notifyDataSetChanged.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class BlogFavoriteAdapter extends RecyclerView.Adapter<BlogFavoriteAdapter.BlogViewHolder> {
    /**
     * Replaced by the constructor argument, so this is the caller's list, not a private copy.
     */
    private List<Article> articles = new ArrayList<>();
    private Context context;
    private BlogFavouriteItemListener favouriteListener;

    public BlogFavoriteAdapter(List<Article> articles, BlogFavouriteItemListener favouriteListener) {
        this.articles = articles;
        this.favouriteListener = favouriteListener;
    }

    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.blog_favorite_item, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {
        holder.bindData(articles.get(position), position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of articles to the end of the shared list and redraws every row.
     */
    public void addListArticles(List<Article> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public List<Article> getArticles() {
        return articles;
    }


    /**
     * An item click reports only the article id; a like click reports the id, the toggle's new
     * state and the adapter position.
     */
    public interface BlogFavouriteItemListener {
        void onBlogItemClick(long articleId);

        void onActionBtnLike(long idArticle, boolean isFavorite, int position);
    }


    public class BlogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blog_favorite_item_im_logo)
        ImageView imLogoBlog;
        @BindView(R.id.blog_favorite_item_tv_title)
        TextView tvName;
        @BindView(R.id.blog_favorite_item_tv_description)
        TextView tvDescription;
        @BindView(R.id.blog_favorite_item_tv_category)
        TextView tvCategory;
        @BindView(R.id.blog_favorite_item_layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.blog_favourite_item_btn_like)
        ToggleButton cbLike;

        /**
         * The article and position from the last bindData, used by the click handlers.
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
            // A null article leaves the recycled row's old content on screen.
            if (this.article == null) {
                return;
            }
            Glide.with(context).load(article.logo_url).centerCrop().error(R.drawable.bg_streamy_default_2).into(imLogoBlog);
            tvName.setText(article.title);
            tvDescription.setText(article.description);
            tvCategory.setText(article.category_name);
            // Reapplied on every bind, because a recycled holder would otherwise keep the previous
            // article's toggle state.
            cbLike.setChecked(article.is_favourited);
        }

        @OnClick(R.id.blog_favorite_item_layout_item)
        public void onActionItemClick() {
            favouriteListener.onBlogItemClick(article.id);
        }

        @OnClick(R.id.blog_favourite_item_btn_like)
        public void actionBtnLike() {
            // The toggle flips before the click listener runs, so isChecked() is the requested new
            // favourite state.
            favouriteListener.onActionBtnLike(article.id, cbLike.isChecked(), this.position);
        }

        @OnClick(R.id.blog_favourite_item_btn_share)
        public void actionBtnShare() {
            // Opens a chooser for sharing the article's URL.
            context.startActivity(Intent.createChooser(IntentUtil.getIntentShare(article.article_url, context), "Sharing Option"));
        }
    }
}
