package com.live.streamy.ui.mainscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * Butter Knife binding for MainVenueActivity. It fills the annotated view fields and wires the tab
 * click handlers, and unbind reverses both.
 */
public class MainVenueActivity_ViewBinding<T extends MainVenueActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View homeTabClickView;
    private View searchTabClickView;
    private View blogTabClickView;
    private View profileTabClickView;
    private View notifyTabClickView;
    @UiThread
    public MainVenueActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or has the wrong type,
        // so a renamed view fails at bind time.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainVenuePager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.activity_main_venues_btn_tab_home, "field 'btnTabHome' and method 'actionBtnTabHome'");
        target.btnTabHome = Utils.castView(view, R.id.activity_main_venues_btn_tab_home, "field 'btnTabHome'", ImageView.class);
        this.homeTabClickView = view;
        // A debounced listener ignores a rapid second tap, so one press changes the tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnTabHome();
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_main_venues_btn_tab_search, "field 'btnTabSearch' and method 'actionBtnSearch'");
        target.btnTabSearch = Utils.castView(view, R.id.activity_main_venues_btn_tab_search, "field 'btnTabSearch'", ImageView.class);
        this.searchTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnSearch();
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_main_venues_btn_tab_blog, "field 'btnTabBlog' and method 'actionBtnBlog'");
        target.btnTabBlog = Utils.castView(view, R.id.activity_main_venues_btn_tab_blog, "field 'btnTabBlog'", ImageView.class);
        this.blogTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnBlog();
            }
        });

        // The notify icon is bound for its image only. Taps are taken by its container below, so
        // the whole container area switches tabs.
        target.btnTabNotify = Utils.findRequiredViewAsType(source, R.id.activity_main_venues_btn_tab_notify, "field 'btnTabNotify'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_main_venues_btn_tab_profile, "field 'btnTabProfile' and method 'actionBtnProfile'");
        target.btnTabProfile = Utils.castView(view, R.id.activity_main_venues_btn_tab_profile, "field 'btnTabProfile'", ImageView.class);
        this.profileTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnProfile();
            }
        });

        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.activity_main_venues_layout_main, "field 'layoutMain'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_main_venues_tab_notify_container, "method 'actionBtnNotify'");
        this.notifyTabClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnNotify();
            }
        });
    }

    /**
     * Clears every field and listener so the views no longer reference the activity. A second call
     * throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.viewPager = null;
            t.btnTabHome = null;
            t.btnTabSearch = null;
            t.btnTabBlog = null;
            t.btnTabNotify = null;
            t.btnTabProfile = null;
            t.layoutMain = null;
            this.homeTabClickView.setOnClickListener(null);
            this.homeTabClickView = null;
            this.searchTabClickView.setOnClickListener(null);
            this.searchTabClickView = null;
            this.blogTabClickView.setOnClickListener(null);
            this.blogTabClickView = null;
            this.profileTabClickView.setOnClickListener(null);
            this.profileTabClickView = null;
            this.notifyTabClickView.setOnClickListener(null);
            this.notifyTabClickView = null;
            this.target = null;
        }
    }
}
