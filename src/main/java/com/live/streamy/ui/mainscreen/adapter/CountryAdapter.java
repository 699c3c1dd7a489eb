/*
 * Supplies CountryItem rows to an AdapterView, inflating option_item for each row to show the
 * item's name, and looks up items by code. The list starts empty and is replaced by
 * setCountryItems or by the filter's publishResults. getItem and getItemId return null and -1 for
 * positions at or past the end. The filter returns the current list unchanged, so running it only
 * triggers a redraw.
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
import com.live.streamy.models.network.CountryItem;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable {
	private static final String TAG = "CountryAdapter";
	private List<CountryItem> countryItems = new ArrayList<>();
	private final Context context;
	
	public CountryAdapter(Context context) {
		this.context = context;
		countryItems = new ArrayList<>();
	}
	
	/**
	 * Appends seven fixed countries with ids 1 to 7, whose display names and currencies come from
	 * string resources; a second call would add them again.
	 */
	private void buildTemporaryCountryList(Context context){
		countryItems.add(new CountryItem(1, "Vietnam",context.getString(R.string.country_vietnam), context.getString(R.string.currency_vietnam)));
		countryItems.add(new CountryItem(2, "Australia",context.getString(R.string.country_australia), context.getString(R.string.currency_australia)));
		countryItems.add(new CountryItem(3, "USA", context.getString(R.string.country_us), context.getString(R.string.currency_us)));
		countryItems.add(new CountryItem(4, "Thailand", context.getString(R.string.country_thailand), context.getString(R.string.currency_thailand)));
		countryItems.add(new CountryItem(5, "Netherlands", context.getString(R.string.country_netherland), context.getString(R.string.currency_netherland)));
		countryItems.add(new CountryItem(6, "Germany", context.getString(R.string.country_germany), context.getString(R.string.currency_germany)));
		countryItems.add(new CountryItem(7, "France", context.getString(R.string.country_france), context.getString(R.string.currency_france)));
	}
	
	@Override
	public int getCount() {
		return countryItems.size();
	}
	
	@Override
	public CountryItem getItem(int i) {
		// With seven items, index 7 or higher returns null instead of throwing.
		if (countryItems.size() <= i)
			return null;
		return countryItems.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		if (countryItems.size() <= i)
			return -1;
		return getItem(i).id;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The passed-in view is never reused; every call inflates a new row.
		view = LayoutInflater
				.from(context)
				.inflate(R.layout.option_item, viewGroup, false);
		TextView tvName = view.findViewById(R.id.tvOptionName);
		tvName.setText(getItem(i).name);
		return view;
	}
	
	@Override
  public Filter getFilter() {
		return new ItemFilter();
	}
	
	/**
	 * Returns the first item whose code matches ignoring case, so a stored "USA" matches "usa", or
	 * null when nothing matches.
	 */
	public CountryItem getSelectedCountry(String enCodeName){
		CountryItem buf = null;
		for (CountryItem item: countryItems){
			if(item.code.equalsIgnoreCase(enCodeName))
				return item;
		}
		return buf;
	}
	
	public class ItemFilter extends Filter {
		
		// Returns the whole list; the constraint is ignored
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			results.values = countryItems;
			results.count = countryItems.size();
			
			return results;
		}
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			countryItems = (ArrayList<CountryItem>) results.values;
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list itself, so the caller's later edits to it show up at the next
	 * redraw.
	 */
	public void setCountryItems(List<CountryItem> countryItems) {
		this.countryItems = countryItems;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<CountryItem> getCountryList(){
		return this.countryItems;
	}
}
