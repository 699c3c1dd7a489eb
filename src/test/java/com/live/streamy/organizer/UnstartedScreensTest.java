/*
 * Starts organizer screens directly with explicit intents. The data is one signed-up organizer
 * whose live event has ticket types priced 50 and 100, with two 50s sold to Ann and one 100 to
 * Bob. Each test checks a screen's figures or navigation once the stub server answers.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.order.myorder.MyOrderActivity;
import com.live.streamy.ui.order.myorder.detail.MyOrderDetailActivity;
import com.live.streamy.ui.venue.activities.StreamSettingActivity;
import com.live.streamy.ui.venue.dashboard.DashboardActivity;
import com.live.streamy.ui.venue.dashboard.MonthDatePickerDialog;
import com.live.streamy.ui.venue.dashboard.review_detail.ReviewDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14: the organizer's screens nothing in the app starts, started the way their code implies,
 * for an organizer with two tickets sold to Ann and one to Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Runs before each test so every screen sees the same three sales. The ticket-type index 0 or
     * 1 selects the 50 or the 100 type.
     */
    @Before
    public void sales() {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50, 100);
        Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 2);
        Hall.buy(backend.server(), "bob@example.com", "Bob", event.id, 1, 1);
    }

    /**
     * Builds a bare explicit intent with no extras, so the screen gets none of the data a caller
     * would pass.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen) {
        return Hall.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void theOldDashboardAsksForThePasswordThenShowsTheMonthsFigures() {
        DashboardActivity dashboard = start(DashboardActivity.class);
        // A password prompt appears first, and the figures load only after its positive button is
        // pressed.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Input your password", shadowOf(password).getTitle().toString());
        ((EditText) shadowOf(password).getView()).setText(Accounts.PASSWORD);
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 3 tickets are sold, and 2 × 50 + 1 × 100 = 200 earned. 10 × 50 + 10 × 100 = 1500
        // expected if every seat sells, and the available field shows 20, two types of ten seats
        // each.
        Ui.waitFor("the figures", () -> "3".equals(text(dashboard, R.id.tv_sold_tickets_value)));
        assertEquals("20", text(dashboard, R.id.tv_avaliable_tickets_value));
        assertEquals("200.0", text(dashboard, R.id.tv_earning_revenue_value));
        assertEquals("1500.0", text(dashboard, R.id.tv_expected_revenue_value));
        App.click(dashboard, R.id.tv_view_more);
        App.next(dashboard, ReviewDetailActivity.class);
    }

    @Test
    public void theOrdersScreenListsTheVenuesOrdersAndOpensOne() {
        MyOrderActivity orders = start(MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.lvOrders);
        // Both buyers must be listed. Row 0 is Bob's order, which holds his single ticket.
        Ui.waitFor("the orders", () -> Hall.texts(list).contains("Bob Buyer") && Hall.texts(list).contains("Ann Buyer"));
        Ui.tapRow(list, 0);
        MyOrderDetailActivity order = App.next(orders, MyOrderDetailActivity.class);
        Ui.waitFor("Bob's ticket", () -> Hall.texts(order.findViewById(R.id.rv_list_ticket)).contains("1 x "));
    }

    @Test
    public void theMonthPickerReportsTheMonthPickedAndStreamSettingsOpens() {
        StreamSettingActivity settings = start(StreamSettingActivity.class);
        // The screen's texts serve as the failure message, so a missing title prints what the
        // screen did show.
        assertTrue(Ui.texts(settings.getWindow().getDecorView()), Ui.texts(settings.getWindow().getDecorView()).contains("Stream settings"));
        // The array is a holder the listener lambda can write into, and year * 100 + month packs
        // both values into one int.
        int[] picked = new int[3];
        new MonthDatePickerDialog((view, year, month, day) -> picked[0] = year * 100 + month, 2026, 0, 15)
                .show(settings.getFragmentManager(), "month");
        // Lets the dialog fragment's show transaction run so that the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2027, 2, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202702, picked[0]);
    }
}
