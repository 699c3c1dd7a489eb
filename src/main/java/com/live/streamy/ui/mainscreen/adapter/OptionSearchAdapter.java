/*
 * Shows a list of OptionSearchItem choices as toggleable rows in a RecyclerView. Each row's holder
 * is bound through ButterKnife and shows the item's name. Its colours come from one of two styles,
 * picked by the adapter's type field. A tap flips the item's isSelected flag in the shared options
 * list and redraws every row. Callers read the selection back through getListOptions, reset it
 * with clearAllDataSelected, and switch style with setTypeList.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;

import java.util.ArrayList;
import java.util.List;

public class OptionSearchAdapter extends RecyclerView.Adapter<OptionSearchAdapter.VenueTypeViewHolder> {

    public static final int DEFAULT_TYPE = 0;
    public static final int SINGLE_LINE_TYPE = 1;


    private final Context context;
    private List<OptionSearchItem> options = new ArrayList<>();
    /**
     * Style selector read by every bindData call. It starts at 0, which equals DEFAULT_TYPE, so
     * rows use the else-branch style until setTypeList passes SINGLE_LINE_TYPE.
     */
    private int type;

    public OptionSearchAdapter(List<OptionSearchItem> options, Context context) {
        this.context = context;
        // The caller's list is kept by reference, so toggling isSelected in a row also changes the
        // items the caller holds.
        this.options = options;
    }

    @Override
    public VenueTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_search_option_item, parent, false);
        return new VenueTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VenueTypeViewHolder holder, int position) {
        holder.bindData(options.get(position), position);

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setItems(List<OptionSearchItem> items) {
        this.options = items;
        this.notifyDataSetChanged();
    }


    public List<OptionSearchItem> getListOptions(){
        return this.options;
    }

    /**
     * Resets the flag on every item and then redraws all rows, because each row's colours are read
     * straight from isSelected at bind time.
     */
    public void clearAllDataSelected(){
        for (OptionSearchItem item : options){
            item.isSelected = false;
        }
        this.notifyDataSetChanged();
    }

    public void setTypeList(int type){
        this.type = type;
        this.notifyDataSetChanged();
    }

    public class VenueTypeViewHolder extends RecyclerView.ViewHolder {
        private OptionSearchItem optionItem;
        private int position;

        @BindView(R.id.fragment_search_option_item_tv_title)
        TextView tvName;

        public VenueTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(OptionSearchItem venueType, int position) {
            this.optionItem = venueType;
            this.position = position;

            tvName.setText(optionItem.name);
            // SINGLE_LINE_TYPE uses the line backgrounds with pink or black text. Any other type
            // value takes the else branch, with white text on the selected background or black
            // text otherwise.
            if (type == SINGLE_LINE_TYPE){
                if (optionItem.isSelected){
                    tvName.setTextColor(context.getResources().getColor(R.color.red_pink_2));
                    tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_rect_home_pink_line));
                }else {
                    tvName.setTextColor(context.getResources().getColor(R.color.black));
                    tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                }
            }else {
                if (optionItem.isSelected){
                    tvName.setTextColor(context.getResources().getColor(R.color.white));
                    tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_search_filter_option_item_selected));
                }else {
                    tvName.setTextColor(context.getResources().getColor(R.color.black));
                    tvName.setBackground(context.getResources().getDrawable(R.drawable.bg_search_flter_option_item));
                }
            }

        }

        @OnClick(R.id.fragment_search_option_item_tv_title)
        public void onActionTvTitle() {
            // Uses the position saved by the last bindData, not the adapter position at click
            // time. It then redraws the whole list so this row repaints from the toggled flag.
            options.get(position).isSelected = !options.get(position).isSelected;
            notifyDataSetChanged();
        }
    }
}
