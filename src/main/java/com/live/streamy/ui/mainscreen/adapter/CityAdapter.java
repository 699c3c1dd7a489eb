/*
 * Supplies AreaItem rows to a list-style view, each row an option_item layout showing the item's
 * name. setCityItems replaces the list, and getSelectedCityPosition finds a row by name. The
 * filter republishes the whole list whatever text is typed.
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

public class CityAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private List<AreaItem> cityItems;

    public CityAdapter(Context context) {
        cityItems = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return cityItems.size();
    }

    @Override
    public AreaItem getItem(int position) {
        // Positions at or past the end give null here, and getItemId gives -1 for them.
        if (cityItems.size() <= position) {
            return null;
        }
        return cityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (cityItems.size() <= position) {
            return -1;
        }
        return getItem(position).id;
    }

    public void setCityItems(List<AreaItem> cityItems) {
        this.cityItems = cityItems;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView = LayoutInflater.from(context).inflate(R.layout.option_item, parent, false);
        ((TextView) rowView.findViewById(R.id.tvOptionName)).setText(getItem(position).name);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new ItemFilter();
    }

    public int getSelectedCityPosition(String cityName) {
        for (int i = 0; i < cityItems.size(); i++) {
            // The match ignores case and the first hit wins. With names [North, south], a search
            // for "SOUTH" returns 1; a name found nowhere, or a null argument, returns -1.
            if (cityItems.get(i).name.equalsIgnoreCase(cityName)) {
                return i;
            }
        }
        return -1;
    }

    public class ItemFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            final Filter.FilterResults results = new Filter.FilterResults();
            // The constraint is ignored; the current list and its size are the result.
            results.values = cityItems;
            results.count = cityItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The cast requires the list held at filtering time to be an ArrayList.
            cityItems = (ArrayList<AreaItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public List<AreaItem> getCityItems() {
        return cityItems;
    }
}
