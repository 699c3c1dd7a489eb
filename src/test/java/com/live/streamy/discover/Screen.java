package com.live.streamy.discover;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.utility.AppPreferences;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Reading and driving the discover screens: frames, fragments, rows, swipes. */
final class Screen {

    private Screen() {
    }

    /**
     * The main screen as App.main() reaches it once the user has allowed the permissions it asks
     * for, with its controller for leaving and coming back.
     */
    static ActivityController<MainVenueActivity> main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).setIsShowOnboarding(false);
        return App.opened(Robolectric.buildActivity(MainVenueActivity.class).setup());
    }

    /** Abu Dhabi's city screen, reached as a user does: the search tab, then the first city. */
    static EventByCitiesActivity abuDhabi(MainVenueActivity main) {
        App.tab(main, 0);
        settle(main);
        RecyclerView cities = main.findViewById(R.id.fragment_search_main_rv_city);
        Ui.waitFor("the cities", () -> cities.getAdapter().getItemCount() == 3);
        App.tap(row(cities, 0).findViewById(R.id.list_city_search_item_container));
        return App.next(main, EventByCitiesActivity.class);
    }

    /** Lets page changes and animations run their course: time passes and frames are drawn. */
    static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // A frame as the display would draw it: view animations read the frame's time.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The added fragment of the type, searched through the child fragments; null when none. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        return find(parent.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
        }
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) continue;
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of a list's row, scrolled to and laid out first. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** A tap on a row of the field's open dropdown. */
    static void pick(AutoCompleteTextView field, int position) {
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        ListView rows = popup.getListView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(field.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text under a view (a row's title). */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** The drawable resource an image view shows. */
    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A finger dragging a range bar's thumb from one end (0 or 1) of its track to the fraction. */
    static void drag(View bar, float from, float to) {
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + radius;
        float length = bar.getWidth() - bar.getPaddingRight() - radius - start;
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, start + from * length, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, start + to * length, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, start + to * length, y, 0));
    }

    /** A finger dragging across the view by the fraction of its width (negative: to the left). */
    static void swipe(View view, float fraction) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float from = fraction < 0 ? view.getWidth() * 0.9f : view.getWidth() * 0.1f;
        float step = view.getWidth() * fraction / 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, from + step * i, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, from + step * 10, y, 0));
    }
}
