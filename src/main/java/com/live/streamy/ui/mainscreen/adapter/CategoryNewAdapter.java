/*
 * Shows categories as rounded gradient labels in a RecyclerView and reports a tapped category to a
 * CategoryNewAdapterListener. Each row colours its label from the category's start and end
 * colours. A tap passes the position and Category stored by the last bind to the listener.
 * setItems replaces the list and redraws.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryNewAdapter extends RecyclerView.Adapter<CategoryNewAdapter.CategoryViewHolder> {

    private final Context context;
    private List<Category> categories;
    private CategoryNewAdapterListener listener;

    /**
     * The context given here, not the parent's, is used to inflate rows and read colours.
     */
    public CategoryNewAdapter(Context context, CategoryNewAdapterListener listener) {
        this.context = context;
        categories = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_search_option_item, parent, false);
        return new CategoryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.bindData(category, position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The list is stored as given and must not be null, since getItemCount reads its size.
     */
    public void setItems(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public List<Category> getData() {
        return categories;
    }

    public void clearAllDataSelected() {
    }

    public class CategoryViewHolder  extends RecyclerView.ViewHolder {
        private Category category;
        private int position;

        @BindView(R.id.fragment_search_option_item_tv_title)
        TextView tvName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Category category, int position) {
            this.category = category;
            this.position = position;

            // The label always gets white text over the gradient.
            tvName.setText(category.name);
            tvName.setTextColor(context.getResources().getColor(R.color.white));
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read,
            // so both colours must be valid.
            int[] colors = {Color.parseColor(category.colorStart), Color.parseColor(category.colorEnd)};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Corner radius and padding are in pixels, giving rounded ends with 50 px of side
            // padding and 8 px top and bottom.
            gd.setCornerRadius(50);
            tvName.setPadding(50,8,50,8);
            tvName.setBackground(gd);
        }

        @OnClick(R.id.fragment_search_option_item_tv_title)
        public void onActionTvTitle() {
        }

        @OnClick(R.id.fragment_search_option_item_tv_title)
        public void onActionItemClick() {
            // The category and position come from the last bindData call, so the listener gets the
            // item this row currently shows.
            listener.onCategoryItemClick(position, category);
        }
    }

    public interface CategoryNewAdapterListener {
        void onCategoryItemClick(int position, Category category);
    }
}
