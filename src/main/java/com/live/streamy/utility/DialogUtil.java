/*
 * Keeps one shared instance of each dialog kind in public static fields, so repeated show calls
 * update the visible dialog instead of stacking new ones. Alert and progress dialogs are created
 * with the context of the first call and reused until dismissAllDialog clears them. Pickers are
 * rebuilt on every request and start at the current date or time.
 */
package com.live.streamy.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.live.streamy.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class DialogUtil {

    /**
     * A non-null field keeps the context it was built with.
     */
    public static ProgressDialog progressDialog;
    public static AlertDialog alertDialog;
    public static DatePickerDialog datePickerDialog;
    public static TimePickerDialog timePickerDialog;

    /**
     * Starts on today's values from Calendar, whose month is 0-based; the new picker also replaces
     * datePickerDialog.
     */
    public static DatePickerDialog getDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callback) {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog
                .newInstance(callback,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(context.getResources().getColor(R.color.orange_red));
        return datePickerDialog;
    }

    public static TimePickerDialog getTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        // The final true selects 24-hour mode.
        timePickerDialog = TimePickerDialog.newInstance(callBack, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(context.getResources().getColor(R.color.orange_red));
        return timePickerDialog;
    }

    /**
     * When an alert already exists, only its message changes. Cancel runs dismissAllDialog, which
     * also closes any showing progress dialog.
     */
    public static void showAlertDialog(Context context, String message) {
        if (alertDialog != null) alertDialog.setMessage(message);
        else {
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .create();
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) (dialogInterface, i) -> dismissAllDialog());
        }

        if (!alertDialog.isShowing()) alertDialog.show();

    }

    public static void showProgressDialog(Context context, String message) {

        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
        else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {
                progressDialog.show();
        }

    }

    /**
     * The Cancel button and callBack are attached only when this call creates the dialog; a dialog
     * created earlier by showProgressDialog keeps its buttons and ignores callBack.
     */
    public static void showProgressDialogWithBtnCancel(Context context, String message,
                                                       DialogInterface.OnClickListener callBack) {

        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
        else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", callBack);
        }

        if (!progressDialog.isShowing() && context != null) {
                progressDialog.show();
        }

    }

    /**
     * A field is cleared only if its dialog was showing, so a hidden dialog stays cached and the
     * next show call reuses it with its old context.
     */
    public static void dismissAllDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


}
