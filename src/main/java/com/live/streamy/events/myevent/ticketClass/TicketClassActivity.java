/*
 * Collects one ticket class through a form with text fields for name, description, price and
 * quantity, plus two date-and-time rows filled by chained pickers. Every view looked up in
 * initView gets the activity as its click listener, but onClick acts only on the back button, save
 * and the two date rows. Tapping a date row opens a date picker, and choosing a date opens a time
 * picker. The time picker's result is written both to the startDate or endDate field and to that
 * row's label. Saving runs the checks in validateFields and shows only the first missing item as a
 * toast.
 */
package com.live.streamy.events.myevent.ticketClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.live.streamy.R;
import com.live.streamy.models.TicketClassModel;
import com.live.streamy.utility.DialogUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;


/**
 * Form for one ticket class. On a valid save it returns a TicketClassModel under "ticketClass"
 * with RESULT_OK and closes.
 */
public class TicketClassActivity extends AppCompatActivity implements View.OnClickListener {

    private ConstraintLayout constraintLayout2;
    private TextView textView6;
    private ImageView backIv;
    private TextView saveTv;
    private EditText ticketNameEt;
    private EditText descEt;
    private EditText quantityEt;
    private ConstraintLayout startDateLayout;
    private TextView startTv;
    private ImageView imageView5;
    private ConstraintLayout endDateLayout;
    private TextView endTv;
    private ImageView imageView6;
    private EditText editText3;
    /**
     * Kept in a field so the date callback can dismiss it and clear the reference before the time
     * picker is created.
     */
    DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    /**
     * Stays empty until a time is picked for that row, and validateFields treats the empty string
     * as not chosen. It holds exactly the text shown in the row's label.
     */
    String startDate = "";
    String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_class);
        initView();
    }

    /**
     * Binds the form views by id and registers this activity on each one. The switch in onClick
     * then decides by id which clicks do anything.
     */
    private void initView() {
        constraintLayout2 = findViewById(R.id.constraintLayout2);
        textView6 = findViewById(R.id.header_tv);
        backIv = findViewById(R.id.back_iv);
        saveTv = findViewById(R.id.save_tv);
        ticketNameEt = findViewById(R.id.ticket_name_et);
        descEt = findViewById(R.id.message_et);
        quantityEt = findViewById(R.id.quantity_et);
        startDateLayout = findViewById(R.id.start_date_layout);
        startTv = findViewById(R.id.start_tv);
        imageView5 = findViewById(R.id.imageView5);
        endDateLayout = findViewById(R.id.end_date_layout);
        endTv = findViewById(R.id.end_tv);
        imageView6 = findViewById(R.id.imageView6);
        editText3 = findViewById(R.id.price_et);

        constraintLayout2.setOnClickListener(this);
        textView6.setOnClickListener(this);
        backIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        ticketNameEt.setOnClickListener(this);
        descEt.setOnClickListener(this);
        quantityEt.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        startTv.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        endTv.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        editText3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here, such as the text fields, the labels and the icons, fall through
        // with no action.
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.save_tv:
                validateFields();
                break;

            case R.id.start_date_layout:
                showDateAndTimeDialog(startDateLayout);
                break;

            case R.id.end_date_layout:
                showDateAndTimeDialog(endDateLayout);
                break;
        }

    }

    /**
     * Checks name, description, price, quantity, start and end in that order and stops at the
     * first one that is empty. The model is built only when all six are set. Price and quantity
     * are copied as raw strings, with no numeric parsing or range check here.
     */
    private void validateFields() {
        if (TextUtils.isEmpty(ticketNameEt.getText().toString())) {
            Toast.makeText(TicketClassActivity.this, "Enter Ticket Name!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(descEt.getText().toString())) {
            Toast.makeText(TicketClassActivity.this, "Enter Description!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editText3.getText().toString())) {
            Toast.makeText(TicketClassActivity.this, "Enter Price!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(quantityEt.getText().toString())) {
            Toast.makeText(TicketClassActivity.this, "Enter Quantity!", Toast.LENGTH_SHORT).show();
        } else if (startDate.equals("")) {
            Toast.makeText(TicketClassActivity.this, "Enter start date!", Toast.LENGTH_SHORT).show();
        } else if (endDate.equals("")) {
            Toast.makeText(TicketClassActivity.this, "Enter end date!", Toast.LENGTH_SHORT).show();
        } else {
            TicketClassModel ticketClassModel = new TicketClassModel();
            ticketClassModel.setDescription(descEt.getText().toString());
            ticketClassModel.setTicketName(ticketNameEt.getText().toString());
            ticketClassModel.setEndDate(endDate);
            ticketClassModel.setStartDate(startDate);
            ticketClassModel.setPrice(editText3.getText().toString());
            ticketClassModel.setQuantity(quantityEt.getText().toString());
            // The event editor started this screen for a result and adds the class to its tickets.
            setResult(RESULT_OK, new Intent().putExtra("ticketClass", ticketClassModel));
            // The result is set before finish so that it is delivered with this activity's close.
            finish();
        }
    }

    /**
     * The layout argument matters only through its id, read inside the time callback, which
     * selects whether startDate or endDate receives the value. The date and time are chosen in two
     * steps, and nothing is stored until the time picker reports.
     */
    private void showDateAndTimeDialog(ConstraintLayout constraintLayout) {
        datePickerDialog = DialogUtil.getDatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(
                            DatePickerDialog view, int year, int monthOfYear,
                            int dayOfMonth) {

                        // The pattern pads to at least two digits, so a dayOfMonth of 5 becomes
                        // "05". The picker's month is zero-based, so the +1 below turns a
                        // monthOfYear of 2 into "03".
                        NumberFormat numberFormat = new DecimalFormat("##00");
                        final String day = numberFormat.format(dayOfMonth);
                        final String month = numberFormat.format(monthOfYear + 1);
                        final String yearValue = String.valueOf(year);

                        // The date picker is closed before the time picker is built, so only one
                        // picker is on screen at a time.
                        datePickerDialog.dismiss();
                        datePickerDialog = null;


                        // The time callback closes over the final day, month and yearValue strings
                        // from the date step.
                        timePickerDialog = DialogUtil
                                .getTimePickerDialog(TicketClassActivity.this,
                                        new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(
                                                    RadialPickerLayout view,
                                                    int hourOfDay, int minute,
                                                    int second) {

                                                NumberFormat numberFormat = new DecimalFormat("##00");
                                                final String hour = numberFormat
                                                        .format(hourOfDay);
                                                final String minuteStr = numberFormat
                                                        .format(minute);
                                                // The combined text reads day-month-year, then two
                                                // spaces, a bullet and two spaces, then hour:minute.
                                                // For example, hour 9 and minute 7 give "09:07"
                                                // after the bullet.
                                                String dateAndtime = day
                                                        + "-" + month + "-"
                                                        + yearValue;
                                                String timeStr = hour + ":"
                                                        + minuteStr;
                                                // The id captured from the outer call routes the
                                                // value. An id other than the two date rows would
                                                // store nothing.
                                                switch (constraintLayout.getId()) {
                                                    case R.id.start_date_layout:
                                                        startDate = dateAndtime + "  " + "\u2022" + "  " + timeStr;
                                                        startTv.setText(dateAndtime + "  " + "\u2022" + "  " + timeStr);
                                                        break;
                                                    case R.id.end_date_layout:
                                                        endDate = dateAndtime + "  " + "\u2022" + "  " + timeStr;
                                                        endTv.setText(dateAndtime + "  " + "\u2022" + "  " + timeStr);
                                                        break;
                                                }
                                                // The time picker is dismissed and its reference
                                                // dropped after the value is stored.
                                                timePickerDialog
                                                        .dismiss();
                                                timePickerDialog = null;

                                            }
                                        });
                        timePickerDialog.show(getFragmentManager(), "datePicker");

                    }
                });

        // Only the date picker is shown here; the time picker appears from inside the date
        // callback.
        datePickerDialog.show(getFragmentManager(), "timePicker");

    }
}
