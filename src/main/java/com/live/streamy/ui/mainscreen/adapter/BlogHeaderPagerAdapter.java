/*
 * Supplies an endlessly swipeable pager of header fragments that cycles through a list of
 * articles. getCount reports Integer.MAX_VALUE, and getItem maps any page index onto the list by
 * modulo. For example, page 7 of a 3-article list shows article 7 % 3 = 1.
 * FragmentStatePagerAdapter creates fragments only for pages near the current one, so the huge
 * count does not create fragments up front.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.live.streamy.models.Article;
import com.live.streamy.ui.mainscreen.blog.header.BlogHeaderItemFragment;

import java.util.List;

public class BlogHeaderPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<Article> articles;


    public BlogHeaderPagerAdapter(FragmentManager fragmentManager, List<Article> articles) {
        super(fragmentManager);
        this.articles = articles;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public Fragment getItem(int position) {
        // With an empty list, the modulo would divide by zero, so a fragment built with the
        // no-argument constructor is returned instead.
        if (this.articles.size() > 0) {
            return BlogHeaderItemFragment.newInstance(articles.get(position % articles.size()));

        }
        return new BlogHeaderItemFragment();
    }

    @Override
    public int getCount() {
        // Reports a practically unbounded page count so swiping never reaches an end and getItem's
        // modulo wraps around the list.
        return Integer.MAX_VALUE;
    }

}
