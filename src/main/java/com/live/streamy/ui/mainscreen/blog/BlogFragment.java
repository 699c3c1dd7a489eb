/*
 * Shows the blog screen: a carousel of top articles above a tabbed pager with one list page per
 * category. onViewCreated binds the views, creates the presenter and calls initOrRefreshBlogData.
 * That method attaches the content adapter to the shared fragments and titles lists and asks the
 * presenter for categories and header articles. The presenter answers through the BlogView
 * callbacks, which fill those lists or build the header pager. A java.util.Timer ticks off the
 * main thread and posts page advances through a Handler; it is restarted on resume, on scrolls and
 * on header load, and cancelled on stop.
 */
package com.live.streamy.ui.mainscreen.blog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eftimoff.viewpagertransformers.ZoomOutTranformer;
import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.models.ArticleSummary;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.BlogHeaderPagerAdapter;
import com.live.streamy.ui.mainscreen.blog.favorite_blog.BlogFavoriteActivity;
import com.live.streamy.ui.mainscreen.blog.list_blog.ListBlogFragment;
import com.live.streamy.ui.mainscreen.blog.search_blog.BlogSearchActivity;
import com.live.streamy.ui.view.AppBarStateChangeListener;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BlogFragment extends BaseFragment implements BlogView {

    @BindView(R.id.fragment_blog_vp_content)
    ViewPager vpContent;

    @BindView(R.id.fragment_blog_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.fragment_blog_vp_header)
    ViewPager vpHeader;

    @BindView(R.id.fragment_blog_vp_header_indicator_header)
    PageIndicatorView indicatorView;

    @BindView(R.id.fragment_blog_app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.fragment_blog_btn_search)
    ImageView btnSearch;

    @BindView(R.id.fragment_blog_layout_toolbar_header)
    View layoutToolbarHeader;

    @BindView(R.id.fragment_blog_layout_header_empty)
    View layoutHeaderEmpty;

    @BindView(R.id.fragment_blog_btn_favorite)
    View btnFavourite;

    @BindView(R.id.fragment_blog_layout_header)
    View layoutHeader;

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * fragments and listTitles are parallel lists: index i of each holds the page and the tab
     * title of the same category, and both list objects are handed to pagerAdapter.
     */
    private List<Fragment> fragments;
    private List<String> listTitles;

    private BlogPresenter blogPresenter;
    private View rootView;

    private BlogHeaderPagerAdapter headerPagerAdapter;
    /**
     * Created on the thread that first runs setupOrResetAutoPager, which is the UI thread in
     * lifecycle calls, so posted runnables may touch views that Timer threads must not.
     */
    private Handler handlerAutoPager;
    private Timer timer;
    /**
     * Counts timer ticks since the last reset; the header advances only once this exceeds 1, and
     * every page scroll sets it back to 0.
     */
    private int countTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;

        ButterKnife.bind(this, view);

        fragments = new ArrayList<>();
        listTitles = new ArrayList<>();

        blogPresenter = new BlogPresenter(this);

        // The toolbar header gets the search background only when fully collapsed; the expanded
        // and in-between states keep it transparent.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    layoutToolbarHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    layoutToolbarHeader.setBackgroundResource(R.drawable.bg_search_header);
                } else {
                    layoutToolbarHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        initOrRefreshBlogData();
    }

    @OnClick(R.id.fragment_blog_btn_search)
    public void actionBtnSearch() {
        getActivity().startActivity(new Intent(getActivity(), BlogSearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @OnClick(R.id.fragment_blog_btn_favorite)
    public void onActionBtnFavorite() {
        getActivity().startActivity(new Intent(getActivity(), BlogFavoriteActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onGetCategoriesSuccess(List<ArticleSummary> listArticleSumaries) {
        // The "All" page always comes first and uses category id -1; categories follow in response
        // order, each titled with its count, e.g. "News (12)".
        listTitles.add("All");
        fragments.add(getBlogPage(-1, "All"));

        for (ArticleSummary summary : listArticleSumaries) {
            listTitles.add(summary.categoryName + " (" + summary.totalBlog + ")");

            fragments.add(getBlogPage(summary.categoryId, summary.categoryName));
        }

        // The adapter was built over these same list objects, so it only needs notifying after
        // they grow.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCategoriesFailed(Throwable e) {
        // When the base fragment's onError returns true, the toast is skipped.
        if (super.onError(e)) return;

        ToastUtils.showToast(getActivity(), "Cannot get list categories", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void onGetBlogHeaderSuccess(List<Article> articles) {
        // A null or empty list shows the empty header layout instead of building a pager with no
        // pages.
        if (articles == null || articles.isEmpty()) {
            layoutHeaderEmpty.setVisibility(View.VISIBLE);
            layoutHeader.setVisibility(View.GONE);
            return;
        }

        layoutHeader.setVisibility(View.VISIBLE);
        layoutHeaderEmpty.setVisibility(View.GONE);

        initPagerHeader(articles);
    }

    @Override
    public void onGetBlogFailed(Throwable e) {
        layoutHeaderEmpty.setVisibility(View.VISIBLE);
        layoutHeader.setVisibility(View.GONE);
    }

    @Override
    public void onAccountActionFailed(Throwable error) {
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {
        //Do nothing here
    }

    /**
     * Arguments are stored under "category_id" and "category_name"; -1 is passed for the "All"
     * page.
     */
    private ListBlogFragment getBlogPage(int categoryId, String titleCategory) {
        ListBlogFragment fragment = new ListBlogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        bundle.putString("category_name", titleCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests run only while no category pages exist, so calls after a successful load do
     * nothing, while a failed category load leaves the list empty and lets a later call retry. The
     * presenter is recreated if this runs before onViewCreated has set it.
     */
    public void loadBlogData() {
        if (fragments == null || fragments.isEmpty()) {
            if (blogPresenter == null) {
                blogPresenter = new BlogPresenter(this);
            }

            //Request categories
            blogPresenter.requestCategoryTypes();

            //Request header blog
            blogPresenter.loadBlogsHeader();
        }
    }

    /**
     * Rebuilds the content adapter over the existing lists on every call and shows the favorite
     * button only to a logged-in user, then loads data if no pages exist yet.
     */
    public void initOrRefreshBlogData() {
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, listTitles);
        vpContent.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpContent);

        //Check user is logged
        if (!UserUtils.isUserLoggedIn(getActivity())) {
            //Hide favorite button
            btnFavourite.setVisibility(View.GONE);
        } else {
            //Visible favorite button
            btnFavourite.setVisibility(View.VISIBLE);
        }

        loadBlogData();
    }

    private void initPagerHeader(List<Article> articles) {
        headerPagerAdapter = new BlogHeaderPagerAdapter(getChildFragmentManager(), articles);
        vpHeader.setAdapter(headerPagerAdapter);
        // The header opens at position 500 rather than 0; the indicator maps positions back to
        // article indices with a modulo.
        vpHeader.setCurrentItem(500);

        indicatorView.setCount(articles.size());

        // Resets the tick count so that the first automatic advance waits the full delay.
        countTime = 0;
        setupOrResetAutoPager();

        vpHeader.setPageTransformer(true, new ZoomOutTranformer());
        vpHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll, including one caused by the auto pager itself, restarts the timer,
                // so each advance is followed by a fresh wait.
                countTime = 0;
                setupOrResetAutoPager();
            }

            @Override
            public void onPageSelected(int position) {
                // For example, with 4 articles, position 503 selects dot 503 % 4 = 3.
                indicatorView.setSelection(position % articles.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupOrResetAutoPager() {
        // With no child pages there is nothing to advance, so no timer is scheduled; onResume or a
        // later scroll tries again.
        if (vpHeader == null || vpHeader.getChildCount() == 0) {
            return;
        }

        if (handlerAutoPager == null) {
            handlerAutoPager = new Handler();
        }

        final Runnable update = new Runnable() {
            @Override
            public void run() {
                vpHeader.setCurrentItem(vpHeader.getCurrentItem() + 1, true);
            }
        };

        // Any earlier timer is cancelled first, so only one timer ticks at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick comes after 200 ms, then one every 1200 ms, on the timer's own thread,
        // which is why the page change is posted to the handler. Counts 0 and 1 are skipped, so
        // after a reset the first advance comes on the third tick, at 200 + 2 × 1200 = 2600 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countTime > 1) {
                    handlerAutoPager.post(update);
                }
                countTime++;
            }
        }, 200, 1200);
    }

    /**
     * Cancels the timer but keeps the reference; setupOrResetAutoPager replaces it on resume.
     */
    private void pauseAutoPager() {
        if (handlerAutoPager != null && timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseAutoPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupOrResetAutoPager();
    }
}
