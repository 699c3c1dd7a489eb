/*
 * Checks the venue dashboard's events tab against five events seeded through the app's own
 * service, one per status. The default page must list all five. Each status button must then show
 * only the event seeded for it, and the rejected tab must show none of them. The run ends by
 * deleting the draft from its detail screen and checking that its row is gone from the backend
 * store.
 */
package com.live.streamy.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.adapter.EventsAdapter;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 5: the dashboard's events tab with its seven status tabs, and deleting a draft. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept so the last check can look up the deleted event by the id the backend gave it.
     */
    private Event draft;

    @Before
    public void events() {
        Hall.signUpWithPasscode();
        // Starts 48 hours ago and, four hours long, ended 44 hours ago, so it is the closed one;
        // Spring Fair at +72 is the published one not yet running.
        Hall.event("Old Gala", Event.STATUS_EVENT_PUBLISHED, -48, 80);
        Hall.liveEvent("Jazz Night", 50);
        Hall.event("Spring Fair", Event.STATUS_EVENT_PUBLISHED, 72, 30);
        Event pending = Hall.event("Review Party", Event.STATUS_EVENT_DRAFT, 96, 40);
        // Moving the draft on through updateStatusEvent is what puts Review Party under the
        // pending tab rather than the draft tab.
        ServerTask.getInstance().getServices().updateStatusEvent(pending.id).toBlocking().first();
        draft = Hall.event("Draft Party", Event.STATUS_EVENT_DRAFT, 120, 20);
    }

    /** The names of the events the current page lists, once it has loaded. */
    private static String shown(VenueDashboardActivity dashboard) {
        ViewPager pages = dashboard.findViewById(R.id.fragment_my_event_vp_content);
        // The adapter's item at the current index is the fragment on screen, so its view is the
        // page that shows the list.
        View page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
        EventsAdapter events = (EventsAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        // Either condition ends the wait, so a tab with no events returns an empty string instead
        // of timing out.
        Ui.waitFor("the page's events", () -> events.getCount() > 0
                || page.findViewById(R.id.fragment_list_events_tv_empty).isShown());
        StringBuilder names = new StringBuilder();
        // Brackets around each name keep contains checks to whole names.
        for (int i = 0; i < events.getCount(); i++) names.append('[').append(events.getItem(i).name).append(']');
        return names.toString();
    }

    /** The events of a status tab, after its button is tapped. */
    private static String tab(VenueDashboardActivity dashboard, int button) {
        App.click(dashboard, button);
        // A second of idle time lets the tab switch and its load start before the current page is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown(dashboard);
    }

    @Test
    public void eachStatusTabListsItsEventsAndADraftIsDeletedFromItsDetail() {
        VenueDashboardActivity dashboard = Hall.dashboard(Hall.settings(), R.id.fragment_profile_btn_my_event);
        // The names run by start time, latest first: 120, 96, 72, -1 and -48 hours from now.
        assertEquals("[Draft Party][Review Party][Spring Fair][Jazz Night][Old Gala]", shown(dashboard));
        String[] names = {"Spring Fair", "Jazz Night", "Old Gala", "Draft Party", "Review Party"};
        int[] buttons = {R.id.fragment_my_event_btn_published, R.id.fragment_my_event_btn_live,
                R.id.fragment_my_event_btn_closed, R.id.fragment_my_event_btn_draft, R.id.fragment_my_event_btn_pending};
        // names[i] belongs to buttons[i], and each tab must hold exactly its own name; e.g. for i
        // = 1 the live tab holds Jazz Night and none of the other four.
        for (int i = 0; i < buttons.length; i++) {
            String shown = tab(dashboard, buttons[i]);
            for (String name : names) assertEquals(shown + " / " + name, name.equals(names[i]), shown.contains(name));
        }
        // No event was ever rejected, so this tab must hold none of the five names.
        String rejected = tab(dashboard, R.id.fragment_my_event_btn_rejected);
        for (String name : names) assertFalse(rejected, rejected.contains(name));

        tab(dashboard, R.id.fragment_my_event_btn_draft);
        Hall.clickItem(dashboard.findViewById(R.id.fragment_my_event_vp_content), R.id.event_item_layout_container, "Draft Party");
        EventDetailActivity detail = App.next(dashboard, EventDetailActivity.class);
        // Waiting for the more button means the draft's detail has loaded.
        Ui.waitFor("the draft", () -> detail.findViewById(R.id.activity_event_detail_btn_more).getVisibility() == View.VISIBLE);
        App.click(detail, R.id.activity_event_detail_btn_more);
        Hall.popupItem("Delete");
        Ui.waitFor("the deletion", detail::isFinishing);
        assertEquals("Delete event success", App.lastToast());
        // The deletion must reach the backend, so no row remains under the draft's id.
        assertNull(backend.server().store().table("events").get(draft.id));
    }
}
