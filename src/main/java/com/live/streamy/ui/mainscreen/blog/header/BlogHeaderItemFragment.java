/*
 * Shows one article as a header item: a photo loaded with Glide and a title, both taken from the
 * Article given to newInstance. The views are bound in onViewCreated and filled right after. A tap
 * on the container opens BlogDetailActivity with the article's id, photo URL and title, and on API
 * 21 and up the photo and title are animated as shared elements.
 */
package com.live.streamy.ui.mainscreen.blog.header;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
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
import com.live.streamy.models.Article;
import com.live.streamy.ui.mainscreen.blog.detail_blog.BlogDetailActivity;

public class BlogHeaderItemFragment extends Fragment {

    /**
     * Set only by newInstance and may be null; when it is, the views stay empty and taps do
     * nothing.
     */
    private Article article;
    @BindView(R.id.fragment_blog_header_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.fragment_blog_header_item_im_photo)
    ImageView imPhoto;

    /**
     * Time of the last accepted tap, read from SystemClock.elapsedRealtime, used to drop repeated
     * taps.
     */
    private long mLastClickTime;


    public static BlogHeaderItemFragment newInstance(Article article) {
        BlogHeaderItemFragment fragment = new BlogHeaderItemFragment();
        fragment.article = article;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blog_header_item, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before fillData, which writes into tvTitle and imPhoto.
        ButterKnife.bind(this, view);
        fillData(article);
    }

    @OnClick(R.id.fragment_blog_header_item_container)
    public void onBlogItemClick() {
        // Drops taps that come less than 1000 ms after the last accepted one: if the last was at
        // 5000 ms, a tap at 5600 ms is ignored and one at 6100 ms goes through.
        if(article == null || SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blog_id", article.id);
        intent.putExtra("photo_url", article.logo_url);
        intent.putExtra("title", article.title);
        // Scene transitions need API 21. The photo and title are paired with the names "im_logo"
        // and "tv_title", which the destination must give its matching views, and the same names
        // also go into the intent as extras. Older versions start the activity with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> imPair = Pair.create((View) imPhoto, "im_logo");
            Pair<View, String> tvPair = Pair.create((View) tvTitle, "tv_title");
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), imPair, tvPair);
            intent.putExtra("shared_element_transition_card", "im_logo");
            intent.putExtra("shared_element_transition_title", "tv_title");
            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Takes the article as a parameter instead of reading the field.
     */
    private void fillData(Article article) {
        if (article == null) {
            return;
        }

        Glide.with(this)
                .load(article.logo_url)
                .into(imPhoto);
        tvTitle.setText(article.title);
    }
}
