/*
 * Shows sales and page-visit statistics for the event passed in through the launching intent. On
 * creation it reads the event, wires the views, shows a default range covering the last seven
 * days, and starts three independent Rx requests. The sales summary fills the earnings text, the
 * sold-percent circle and the ticket list. The cod and online ticket series are drawn as grouped
 * bars, and the visits series as a line chart. Each request runs on the io scheduler and delivers
 * its result, or a toast on failure, on the main thread. Picking a range in the dialog stores it
 * in startTime and endTime and reruns only the two date-bound requests.
 */
package com.live.streamy.events.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.live.streamy.R;
import com.live.streamy.events.dashboard.adapter.TicketAdapter;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.PageVisitsModel;
import com.live.streamy.models.PaymentMethodModel;
import com.live.streamy.models.SalesPieChartModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.view.PercentCircleView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventDashboardActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = EventDashboardActivity.class.getSimpleName();
    CardView eventInfoBt;
    RecyclerView numberOfTicketsRv;
    TextView eventNameTv;
    ImageView backButtonIv;
    PercentCircleView percentCircleView;
    TextView earningTv;
    TextView noOfTicketsTv;
    TextView weekRangeTv;
    LineChart lineChartDownFill;
    Event event;
    BarChart chart;
    /**
     * An empty startTime or endTime means no range has been picked in the dialog yet. Once a range
     * is picked, both hold epoch milliseconds as decimal text, which Long.parseLong reads back
     * when the dialog reopens.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_dashboard);
        // The event extra must be present, because init and loadDataForPieChart dereference it
        // right away. It therefore has to be assigned before either of them runs.
        event = (Event) getIntent().getSerializableExtra("event");
        init();
        // The summary request is keyed by the event slug, while the date-bound requests started in
        // init use the numeric id.
        loadDataForPieChart(event.getSlug());
    }

    /**
     * Runs once per activity creation; a range change does not refresh the summary.
     */
    private void loadDataForPieChart(String slug) {
        ServerTask.getInstance().getServices().getSalesPieChart(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        salesPieChartModel -> onSuccess(salesPieChartModel),
                        e -> Toast.makeText(this, "Error error => " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                );

    }

    public void init() {
        eventInfoBt = findViewById(R.id.send_stories_to_friends_bt);
        eventInfoBt.setOnClickListener(this);
        numberOfTicketsRv = findViewById(R.id.number_of_tickets_rv);
        eventNameTv = findViewById(R.id.textView);
        backButtonIv = (ImageView) findViewById(R.id.fragment_public_profile_detail_btn_back);
        earningTv = findViewById(R.id.earning_tv);
        percentCircleView = findViewById(R.id.ticket_sold_per_pcv);
        noOfTicketsTv = findViewById(R.id.number_of_tickets_tv);
        weekRangeTv = findViewById(R.id.week_range_tv);
        lineChartDownFill = findViewById(R.id.line_chart);
        chart = findViewById(R.id.payement_method_barchart);
        // The default range ends now and starts 86400000 * 7 = 604,800,000 ms (seven days)
        // earlier, a product that still fits in an int. mCalendar is reused for the start date
        // after its current time has been read into EndDate.
        Calendar mCalendar = Calendar.getInstance();
        Date EndDate = mCalendar.getTime();
        Date StartDate = new Date(EndDate.getTime() - (86400000 * 7));
        Calendar mCalendar2 = Calendar.getInstance();
        mCalendar2.setTime(EndDate);
        mCalendar.setTime(StartDate);
        String range = getMonthAndDate(mCalendar) + "  -  " + getMonthAndDate(mCalendar2);
        weekRangeTv.setText(range);
        eventNameTv.setText(event.getName());
        // Both requests receive the same two instants, which getISOTimestamp converts to UTC text.
        hitAPiForSalesInfo(mCalendar.getTime(), mCalendar2.getTime());
        hitApiForPageVisits(mCalendar.getTime(), mCalendar2.getTime());
    }

    /**
     * The event id is sent as a string before the range here, while hitApiForPageVisits passes the
     * id after the range.
     */
    private void hitAPiForSalesInfo(Date startDate, Date endDate) {
        ServerTask.getInstance().getServices().getSalesInfoForTheEvent(String.valueOf(event.getId()), getISOTimestamp(startDate), getISOTimestamp(endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        salesInfoModel -> loadBarChart(salesInfoModel.getSaleInfo().getCodTickets(), salesInfoModel.getSaleInfo().getOnlineTickets()),
                        e -> Toast.makeText(this, "Error error => " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                );
    }

    private void hitApiForPageVisits(Date startDate, Date endDate) {
        ServerTask.getInstance().getServices().getPageVisits(getISOTimestamp(startDate), getISOTimestamp(endDate), String.valueOf(event.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageVisitsModel ->
                                loadLineChart(pageVisitsModel.getData()),
                        e -> Toast.makeText(EventDashboardActivity.this, "Error error => " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                );
    }


    /**
     * Formats a date as the two-digit day followed by the abbreviated month, e.g. 5 March gives
     * "05 Mar" in an English locale, since the month name follows the device locale.
     */
    public String getMonthAndDate(Calendar mCalendar) {
        return DateFormat.format("dd", mCalendar.getTime()) + " " + DateFormat.format("MMM", mCalendar.getTime());
    }

    /**
     * Applies the interaction settings first, then builds and sets the data.
     */
    private void loadLineChart(List<Integer> mList) {
        lineChartDownFill.setTouchEnabled(false);
        lineChartDownFill.setDragEnabled(true);
        lineChartDownFill.setScaleEnabled(true);
        lineChartDownFill.setPinchZoom(false);
        lineChartDownFill.setDrawGridBackground(false);
        lineChartDownFill.setMaxHighlightDistance(200);
        lineChartDownFillWithData(mList);
    }

    private void onSuccess(SalesPieChartModel model) {
        // Uses the default locale's digit grouping, e.g. 12345 is shown as "12,345" in an English
        // locale.
        earningTv.setText("" + NumberFormat.getInstance().format(model.getSaleInfo().getEarning()));
        percentCircleView.setValue(model.getSaleInfo().getSoldPercent().floatValue());
        // Puts sold over total on one line and "Tickets" beneath it, e.g. "40 / 100" then
        // "Tickets".
        noOfTicketsTv.setText(model.getSaleInfo().getSoldTickets() + " / " + model.getSaleInfo().getTotalTickets() + "\nTickets");
        loadTicketsDetail(model.getSaleInfo().getDetails());

    }

    /**
     * Creates a new adapter and layout manager on every call.
     */
    private void loadTicketsDetail(List<SalesPieChartModel.Detail> details) {
        TicketAdapter ticketAdapter = new TicketAdapter(details, this);
        numberOfTicketsRv.setLayoutManager(new LinearLayoutManager(this));
        numberOfTicketsRv.setAdapter(ticketAdapter);

    }

    /**
     * Each value's position in the list becomes its x coordinate, so [3, 8, 5] plots the points
     * (0,3), (1,8) and (2,5); an empty list yields a data set with no points.
     */
    private void lineChartDownFillWithData(List<Integer> moviesList) {
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < moviesList.size(); i++) {
            yValues.add(new Entry(i, moviesList.get(i)));
        }
        LineDataSet set1 = new LineDataSet(yValues, "Oil Price");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighlightEnabled(true);
        set1.setLineWidth(2f);
        set1.setCircleRadius(6f);
        set1.setCircleHoleRadius(3f);
        set1.setDrawHighlightIndicators(true);
        set1.setHighLightColor(Color.RED);
        set1.setValueTextSize(12);


        LineData data = new LineData(set1);
        lineChartDownFill.getDescription().setEnabled(false);
        lineChartDownFill.getDescription().setTextSize(12);

        lineChartDownFill.setDrawMarkers(true);
        // Replaces any previous data on every call, and invalidate then redraws the chart with it.
        lineChartDownFill.setData(data);
        lineChartDownFill.invalidate();
    }

    private void loadPageVisits(List<Integer> codTickets, List<Integer> onlineTickets) {

    }

    /**
     * Draws the two series as a pair of bars for each index. onlineTickets must hold at least as
     * many elements as codTickets, because the loop reads both lists up to codTickets.size().
     */
    private void loadBarChart(List<Integer> codTickets, List<Integer> onlineTickets) {
        float barWidth;
        float spaceForBar;
        int totalYears = codTickets.size();
        int startYear = 0;
        int endYear = startYear + totalYears;
        barWidth = 0.4f;
        spaceForBar = 0.03f;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        float groupSpace = 0.2f;
        for (int i = startYear; i < endYear; i++) {
            yVals1.add(new BarEntry(i, codTickets.get(i)));
            yVals2.add(new BarEntry(i, onlineTickets.get(i)));
        }
        BarDataSet set1, set2;
        // On later calls, such as after a range change, the two existing data sets are reused and
        // only their values are swapped. The colours and the value formatter set on the first call
        // are kept, and the first call is the one that builds them.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "Company A");
            set1.setColor(Color.rgb(104, 241, 175));
            set2 = new BarDataSet(yVals2, "Company B");
            set2.setColor(Color.rgb(164, 228, 251));
            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter());
            chart.setData(data);
        }
        // The bar width is set on both paths because the grouping below depends on it.
        chart.getBarData().setBarWidth(barWidth);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setAxisMinimum(startYear);
        chart.getLegend().setEnabled(false);
        // The x axis spans exactly the grouped bars. The group width is 2 × (0.4 + 0.03) + 0.2 =
        // 1.06, so seven entries end the axis at 7.42.
        chart.getXAxis().setAxisMaximum(startYear + chart.getBarData().getGroupWidth(groupSpace, spaceForBar) * totalYears);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Shifts each pair so that group i starts at i × 1.06. It must run after the bar width is
        // set, since the spacing is derived from that width.
        chart.groupBars(startYear, groupSpace, spaceForBar);
        chart.getDescription().setEnabled(false);
        chart.invalidate();
    }


    /**
     * Opens a dialog with a range calendar that preselects either the last seven days or the range
     * last chosen. Completing a range updates the label and refetches at once, and the OK button
     * only dismisses the dialog.
     */
    public void showRangeDateDialogPicker(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.range_date_selector_dialog);
        Button buttonOk = (Button) dialog.findViewById(R.id.button2);
        Calendar mCalendar;
        Calendar mCalendarStart;
        DateRangeCalendarView calendar = (DateRangeCalendarView) dialog.findViewById(R.id.calendar_range_picker);
        mCalendar = Calendar.getInstance();
        Date EndDate = mCalendar.getTime();
        Date StartDate = new Date(EndDate.getTime() - (86400000 * 7));
        mCalendarStart = Calendar.getInstance();
        mCalendarStart.setTime(StartDate);
        // datesAreSelected sets both strings together, so both being empty separates the first
        // opening from later ones.
        if (startTime.equals("") && endTime.equals("")) {
            calendar.setSelectedDateRange(mCalendarStart, mCalendar);
            String range = getMonthAndDate(mCalendarStart) + "  -  " + getMonthAndDate(mCalendar);
            weekRangeTv.setText(range);
        } else {
            String range = getMonthAndDate(Long.parseLong(startTime)) + "  -  " + getMonthAndDate(Long.parseLong(endTime));
            weekRangeTv.setText(range);
            mCalendarStart.setTimeInMillis(Long.parseLong(startTime));
            mCalendar.setTimeInMillis(Long.parseLong(endTime));
            calendar.setSelectedDateRange(mCalendarStart, mCalendar);
        }
        // onFirstDateSelected does nothing, so nothing changes until a second date completes the
        // range.
        calendar.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
            @Override
            public void onFirstDateSelected(Calendar startDate) {


            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {
                datesAreSelected(startDate, endDate);
            }
        });
        buttonOk.setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * This overload takes epoch milliseconds and is used when restoring a saved range.
     */
    private String getMonthAndDate(long startTime) {
        return DateFormat.format("dd", startTime) + " " + DateFormat.format("MMM", startTime);
    }

    /**
     * Updates the label and saves the range as millisecond strings for the next time the dialog
     * opens. It then refetches the bar and line data for the new range.
     */
    private void datesAreSelected(Calendar startDate, Calendar endDate) {


        String range = getMonthAndDate(startDate) + "  -  " + getMonthAndDate(endDate);
        weekRangeTv.setText(range);
        startTime = startDate.getTimeInMillis() + "";
        endTime = endDate.getTimeInMillis() + "";
        hitAPiForSalesInfo(startDate.getTime(), endDate.getTime());
        hitApiForPageVisits(startDate.getTime(), endDate.getTime());
    }


    /**
     * Renders the instant in UTC with a literal Z, e.g. 14:30:05 on a device at UTC+2 becomes
     * "T12:30:05Z" after the date. A new formatter is built on each call.
     */
    public String getISOTimestamp(Date date) {
        Date creationDate = new Date(date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(creationDate);
    }

    @Override
    public void onClick(View v) {

        // Only the event-info card registers this listener in init. It opens the detail screen
        // with the event's id and photo URL as extras.
        if (v.getId() == R.id.send_stories_to_friends_bt) {
            Intent intent = new Intent(EventDashboardActivity.this, EventDetailActivity.class);
            intent.putExtra("event_id", event.id);
            intent.putExtra("event_photo_url", event.photo);
            startActivity(intent);
        }
    }
}
