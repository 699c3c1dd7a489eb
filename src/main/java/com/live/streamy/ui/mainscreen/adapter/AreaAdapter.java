/*
 * Supplies area choices to a list or drop-down widget. setAreaItems replaces the list and notifies
 * observers, getView inflates one option_item row per position showing the area name, and
 * getFilter returns a filter whose result is the current list. Reads past the end return null from
 * getItem and -1 from getItemId.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.network.AreaItem;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private List<AreaItem> areaItems;

    public AreaAdapter(Context context) {
        this.context = context;
        areaItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list, which setAreaItems(null) would leave, is replaced by an empty one so the
        // count reads 0.
        if(areaItems == null) areaItems = new ArrayList<>();
        return areaItems.size();
    }

    @Override
    public AreaItem getItem(int position) {
        if (areaItems.size() <= position) return null;
        return areaItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (areaItems.size() <= position) return -1;
        return getItem(position).id;
    }

    public void setAreaItems(List<AreaItem> items) {
        // The given list itself is stored, not a copy, and getAreaItems returns that same
        // reference.
        areaItems = items;
        notifyDataSetChanged();
    }

    public List<AreaItem> getAreaItems() {
        return areaItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View option = LayoutInflater.from(context).inflate(R.layout.option_item, parent, false);
        TextView tvOption = (TextView) option.findViewById(R.id.tvOptionName);
        tvOption.setText(getItem(position).name);
        return option;
    }

    @Override
    public Filter getFilter() {
        return new ItemFilter();
    }

    public class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is not used: the result is the whole current list and its size, so
            // typing in an attached text box leaves every area listed. Filter runs this step off
            // the UI thread and publishResults on it.
            FilterResults results = new FilterResults();
            results.values = areaItems;
            results.count = areaItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            areaItems = (ArrayList<AreaItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
