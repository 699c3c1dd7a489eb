/*
 * Shows a date picker in an alert dialog with its day column hidden, so the user picks a month and
 * a year, and reports the choice to a listener when OK is pressed. The picker writes each change
 * back into the day, month and year fields through onDateChanged. Those fields are saved to the
 * instance state and restored in onCreateDialog, and OK reports the fields rather than reading the
 * picker.
 */
package com.live.streamy.ui.venue.dashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.live.streamy.R;

@SuppressLint("ValidFragment")
public class MonthDatePickerDialog extends DialogFragment implements DatePicker.OnDateChangedListener {

  private DatePickerDialog.OnDateSetListener mListener;
  private int day;
  private int month;
  private int year;

  private static final String STATE_DAY = "day";
  private static final String STATE_MONTH = "month";
  private static final String STATE_YEAR = "year";

  /**
   * When the framework recreates the fragment through this constructor, the listener stays null,
   * so pressing OK then reports nothing.
   */
  public MonthDatePickerDialog() {
  }

  @SuppressLint("ValidFragment")
  public MonthDatePickerDialog(DatePickerDialog.OnDateSetListener listener, int year, int month,
      int day) {
    this.mListener = listener;
    this.day = day;
    this.month = month;
    this.year = year;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      day = savedInstanceState.getInt(STATE_DAY, day);
      month = savedInstanceState.getInt(STATE_MONTH, month);
      year = savedInstanceState.getInt(STATE_YEAR, year);
    }
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_date_picker_dialog, null);
    final DatePicker mDateSelector = (DatePicker) view.findViewById(R.id.date_picker);

    DialogInterface.OnClickListener onClickListener
        = (dialogInterface, i) -> {
      if (mListener != null) {
        // month is zero-based, as DatePicker supplies it, so January arrives as 0.
        mListener.onDateSet(mDateSelector, year, month, day);
      }
    };

    // hide the day column so only month and year can be picked
    final View dayPickerView = mDateSelector.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
    // If no view with that id is found, the day column simply stays visible.
    if (dayPickerView != null) {
      dayPickerView.setVisibility(View.GONE);
    }
    mDateSelector.init(year, month, day, this);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(view)
        .setPositiveButton(R.string.ok, onClickListener)
        .setNegativeButton(R.string.cancel, null);
    // Back presses and touches outside do not dismiss the dialog; only its two buttons close it.
    setCancelable(false);
    return builder.create();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_DAY, day);
    outState.putInt(STATE_MONTH, month);
    outState.putInt(STATE_YEAR, year);
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    this.year = year;
    this.month = monthOfYear;
    this.day = dayOfMonth;
  }

}
