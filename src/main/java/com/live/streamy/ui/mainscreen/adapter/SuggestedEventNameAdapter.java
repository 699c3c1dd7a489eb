/*
 * Shows a list of suggested event names, one text row each, and reports a tapped row to the
 * listener given at construction. setData swaps in a new list and redraws every row. Each holder
 * remembers the index and name it was last bound with, so its click handler can hand them back
 * without looking up the list again.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestedEventNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so the count is zero until setData runs. setData keeps the caller's list
     * reference itself, and a null list makes getItemCount fail.
     */
    private List<String> names = new ArrayList<>();
    private SuggestedEventNameListener listener;

    public SuggestedEventNameAdapter(SuggestedEventNameListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggest_event_name_search_item, viewGroup, false);
        return new SuggestedEventNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((SuggestedEventNameViewHolder) viewHolder).bindData(i, names.get(i));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public void setData(List<String> list) {
        this.names = list;
        notifyDataSetChanged();
    }

    public class SuggestedEventNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.suggest_event_name_search_item_tv_name)
        TextView tvName;

        private int position;
        private String name;

        public SuggestedEventNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, String name) {
            // An empty or null name returns before anything is stored. The row then keeps the
            // text, index and name from whatever it showed before, or has none for a fresh holder.
            if (TextUtils.isEmpty(name)) {
                return;
            }

            this.position = position;
            this.name = name;

            tvName.setText(name);
        }

        /**
         * Reports the position and name stored at bind time, not a fresh lookup of the holder's
         * adapter position.
         */
        @OnClick(R.id.suggest_event_name_search_item_tv_name)
        public void onActionItemClick() {
            listener.onSuggestedEventNameItemClick(position, name);
        }
    }

    public interface SuggestedEventNameListener {
        void onSuggestedEventNameItemClick(int position, String name);
    }
}
