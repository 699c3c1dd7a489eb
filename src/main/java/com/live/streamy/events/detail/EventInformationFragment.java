/*
 * Builds the whole layout in code. onCreateView returns an empty vertical LinearLayout, and
 * onViewCreated reads the Event argument and hands it to fillData. fillData picks the sections to
 * show. For each one, addSection appends a title view and a content view and returns the content
 * view, so fillData can attach link handling or a click listener.
 */
package com.live.streamy.events.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.streamy.models.Event;

/**
 * Information tab of the event detail screen: description (HTML), category, dress code, age
 * restriction and contact number of the event passed as the "event_data" argument. Sections with
 * nothing to show are left out; the number opens the dialer.
 */
public class EventInformationFragment extends Fragment {
    public static final String TAG = "EventInformationFragment";
    public static final String EVENT_DATA = "event_data";

    private Event mEvent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sets 16dp of padding on the sides and bottom and half of that, 8dp, on top.
        int padding = dp(16);
        root.setPadding(padding, padding / 2, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "event_data" entry leaves mEvent null, fillData is skipped, and the column
        // stays empty.
        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable(EVENT_DATA);
        }
        if (mEvent != null) {
            // The cast holds because onCreateView returns a LinearLayout.
            fillData((LinearLayout) view, mEvent);
        }
    }

    private void fillData(LinearLayout root, Event event) {
        if (!TextUtils.isEmpty(event.description)) {
            // Html.fromHtml turns the markup into styled text, and LinkMovementMethod makes its
            // links tappable.
            TextView tvDescription = addSection(root, "Description", Html.fromHtml(event.description));
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(event.categoryName)) {
            addSection(root, "Category", event.categoryName);
        }
        if (!TextUtils.isEmpty(event.dressCode)) {
            addSection(root, "Dress code", event.dressCode);
        }
        // Zero means no restriction. For ageRetricted 18 with a blank or whitespace-only
        // restrictedDescription the content reads "18+". A non-blank description is shown as HTML
        // instead of the number.
        if (event.ageRetricted != 0) {
            // The restriction text is HTML, as in the age dialog of the detail screen.
            CharSequence age = TextUtils.isEmpty(event.restrictedDescription) || event.restrictedDescription.trim().isEmpty()
                    ? event.ageRetricted + "+"
                    : Html.fromHtml(event.restrictedDescription);
            addSection(root, "Age restriction", age);
        }
        if (!TextUtils.isEmpty(event.phoneNumber)) {
            // The click lambda captures this value, so it dials the number that was shown even if
            // the field changes later.
            final String phoneNumber = event.phoneNumber;
            TextView tvPhone = addSection(root, "Contact", phoneNumber);
            // ACTION_DIAL only fills in the dialer; the user still has to place the call.
            tvPhone.setOnClickListener(v ->
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))));
        }
    }

    /**
     * Adds a bold 15sp title with 8dp above and 4dp below, then a 14sp content view. Sections
     * therefore stack in the order fillData calls this method.
     */
    private TextView addSection(LinearLayout root, String title, CharSequence content) {
        Context context = root.getContext();
        TextView tvTitle = new TextView(context);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setText(title);
        tvTitle.setPadding(0, dp(8), 0, dp(4));
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setText(content);
        root.addView(tvContent);
        return tvContent;
    }

    /**
     * The cast rounds down: at density 1.5, dp(16) gives 24 and dp(5) gives 7 from 7.5.
     * getResources() throws if the fragment is not attached.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
