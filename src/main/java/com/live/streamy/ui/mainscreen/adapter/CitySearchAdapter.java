/*
 * Shows a list of AreaItem cities in a RecyclerView, each row with the city name and an image
 * loaded by Glide, and reports row taps to a CitySearchListener. setData swaps in a new list and
 * redraws everything. onBindViewHolder hands each holder its position and item, and the holder
 * keeps them so that a tap can pass them back to the listener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.network.AreaItem;

import java.util.ArrayList;
import java.util.List;

public class CitySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<AreaItem> cities = new ArrayList<>();
	private CitySearchListener listener;
	
	public CitySearchAdapter(CitySearchListener listener) {
		this.listener = listener;
	}
	
	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The context is taken from the parent here and later used by every holder for Glide, so
		// holders depend on onCreateViewHolder having run first.
		mContext = parent.getContext();
		return new CitySearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_city_search_item, parent, false));
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		CitySearchViewHolder viewHolder = (CitySearchViewHolder) holder;
		viewHolder.bindData(position, cities.get(position));
	}
	
	@Override
	public int getItemCount() {
		return cities.size();
	}
	
	/**
	 * Stores the given list itself rather than a copy and refreshes every row; the list must not
	 * be null because getItemCount reads its size.
	 */
	public void setData(List<AreaItem> cities){
		this.cities = cities;
		notifyDataSetChanged();
	}
	
	public class CitySearchViewHolder extends RecyclerView.ViewHolder {
		private int position;
		private AreaItem city;
		@BindView(R.id.list_city_search_item_tv_name)
		TextView tvName;
		@BindView(R.id.list_city_search_item_im_logo)
		ImageView imLogo;
		
		public CitySearchViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
		
		public void bindData(int position, AreaItem city){
			// A null item leaves the row's previous text, image, position and city in place.
			if (city == null)
				return;
			this.position = position;
			this.city = city;
			tvName.setText(city.name);
			Glide.with(mContext).load(city.imageUrl).into(imLogo);
		}
		
		@OnClick(R.id.list_city_search_item_container)
		public void actionItemClick(){
			// Reports the position and city saved by the last bindData call that received a
			// non-null city.
			CitySearchAdapter.this.listener.onCityItemClick(position, city);
		}
	}
	
	public interface CitySearchListener{
		void onCityItemClick(int position, AreaItem item);
	}
}
