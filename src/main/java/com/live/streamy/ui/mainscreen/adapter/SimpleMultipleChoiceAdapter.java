/*
 * Shows a list of strings as checkboxes and remembers which positions the user has checked.
 * getView builds a row, restores that position's checked state from checkedPositions and colours
 * the text of checked rows. A click stores the new state and reports it to the listener. Items are
 * read from the list passed to the constructor, not from ArrayAdapter's own storage.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.live.streamy.R;

import java.util.List;

public class SimpleMultipleChoiceAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> items;
    private int idResLayoutItem;
    private SimpleMultipleChoiceListener listener;
    /**
     * Keyed by list position. A key that was never stored reads as false, so every row starts
     * unchecked.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public SimpleMultipleChoiceAdapter(List<String> items, Context context, int idResLayoutItem, SimpleMultipleChoiceListener listener) {
        super(context, idResLayoutItem);
        this.items = items;
        this.context = context;
        this.idResLayoutItem = idResLayoutItem;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row. That is why the stored checked
        // state has to be applied again on every call.
        View v = LayoutInflater.from(context).inflate(idResLayoutItem, parent, false);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.simple_multiple_choice_checkbox);
        checkBox.setText(items.get(position));
        checkBox.setChecked(checkedPositions.get(position));

        // set color for item
        if (checkBox.isChecked()) {
            // The checkbox was just inflated, so this reflects the checked state stored for this
            // position.
            checkBox.setTextColor(context.getResources().getColor(R.color.red_pink));
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled itself when onClick runs, so both the stored
                // state and the listener receive the new value.
                checkedPositions.put(position, checkBox.isChecked());
                listener.onItemCheck(position, checkBox.isChecked());
            }
        });
        return v;
    }

    public interface SimpleMultipleChoiceListener{
        void onItemCheck(int position, boolean isCheck);
    }
}
