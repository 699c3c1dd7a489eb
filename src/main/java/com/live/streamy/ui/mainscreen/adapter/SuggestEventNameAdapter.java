/*
 * Backs a list of event names with a case-insensitive substring filter. getView and getCount read
 * eventNames directly, showing one row per name and reusing a passed-in row when there is one. For
 * each non-null constraint the filter rebuilds the shared suggestions list from eventNames and
 * returns it. publishResults does nothing, so the rows shown do not change, and the matches are
 * available through getListSuggestions. setDataEventName swaps the source list for both display
 * and later filtering.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.live.streamy.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestEventNameAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private int mRessource;
    private List<String> eventNames;
    private List<String> suggestions;

    public SuggestEventNameAdapter(@NonNull Context context, int resource, @NonNull List<String> eventNames) {
        // The same list also goes to ArrayAdapter; the row count and items are read from eventNames.
        super(context, resource, eventNames);
        this.eventNames = eventNames;
        this.mContext = context;
        this.mRessource = resource;
        this.suggestions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return eventNames.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return eventNames.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with no parent, so layout params declared on the row layout's
            // root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(mRessource, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvOptionName);
        tvName.setText(eventNames.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * One Filter instance is created with the adapter and returned by every getFilter call.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Filter runs performFiltering off the main thread. The same suggestions list is
                // cleared, refilled and returned each time, so results.values and
                // getListSuggestions refer to one list.
                suggestions.clear();
                for (String name : eventNames) {
                    // The match is case-insensitive and can be anywhere in the name: the
                    // constraint "jaz" matches both "Jazz Night" and "Late JAZZ".
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(name);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results and leaves the previous suggestions as
                // they were.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    };

    public List<String> getListSuggestions() {
        return suggestions;
    }

    public void setDataEventName(List<String> venueNames) {
        this.eventNames = venueNames;
        notifyDataSetChanged();
    }
}
