/*
 * Supplies Category rows to a list-style view, each row an option_item layout showing the category
 * name. setCategories replaces the list and refreshes the view. The filter keeps every category
 * whatever text is typed, so filtering only republishes the current list.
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
import com.live.streamy.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context) {
        categories = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is swapped for an empty one here, so setCategories(null) yields a count of
        // 0.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        // Positions at or past the end give null rather than throwing.
        if (categories.size() <= position) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Past the end the id is -1; otherwise it is the category's own id.
        if (categories.size() <= position) {
            return -1;
        }
        return getItem(position).id;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public List<Category> getCategories() {
        return categories;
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

    public class ItemFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            final Filter.FilterResults results = new Filter.FilterResults();
            // The constraint is not used: the full current list and its size become the result.
            results.values = categories;
            results.count = categories.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The result is cast to ArrayList, so the list held at filtering time must be one.
            categories = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }
}
