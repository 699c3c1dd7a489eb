/*
 * Supplies language choices to a list or dropdown. The constructor fills a fixed list of two
 * items, English and Vietnamese, whose labels come from string resources. Each row is inflated
 * from option_item showing the item's name. The filter returns the full list whatever text is
 * typed. getSelectedLanguage maps a code back to its item.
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
import com.live.streamy.models.network.LanguageItem;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter implements Filterable {

    private final static String TAG = "LanguageAdapter";

    private final Context context;
    private List<LanguageItem> languageItems = new ArrayList<>();

    public LanguageAdapter(Context context) {
        this.context = context;
        // Replaces the list made by the field initializer before the two fixed items are added.
        languageItems = new ArrayList<>();
        addLanguageList(context);
    }

    private void addLanguageList(Context context) {
        languageItems.add(new LanguageItem(1, "en", context.getString(R.string.country_us)));
        languageItems.add(new LanguageItem(2, "vn", context.getString(R.string.country_vietnam)));
    }

    @Override
    public int getCount() {
        return languageItems.size();
    }

    @Override
    public LanguageItem getItem(int i) {
        // An index at or past the end returns null instead of throwing; getItemId likewise returns
        // -1.
        if (languageItems.size() <= i) {
            return null;
        }
        return languageItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (languageItems.size() <= i) {
            return -1;
        }
        // The ids are 1 for English and 2 for Vietnamese.
        return getItem(i).id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and convertView is not reused.
        View rowView = LayoutInflater.from(context).inflate(R.layout.option_item, parent, false);
        TextView tvOptionName = (TextView) rowView.findViewById(R.id.tvOptionName);
        tvOptionName.setText(getItem(i).name);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new ItemFilter();
    }

    public class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The same list instance is returned whatever the constraint, so publishResults only
            // reassigns languageItems to itself and redraws.
            results.values = languageItems;
            results.count = languageItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            languageItems = (ArrayList<LanguageItem>) results.values;
            notifyDataSetChanged();
        }
    }

    public LanguageItem getSelectedLanguage(String code) {
        for (LanguageItem languageItem : languageItems) {
            // Matching ignores case, so "EN" finds the English item; an unknown code or null
            // returns null.
            if (languageItem.code.equalsIgnoreCase(code)) {
               return languageItem;
            }
        }
        return null;
    }
}
