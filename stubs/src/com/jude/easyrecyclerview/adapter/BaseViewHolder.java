// Stand-in for EasyRecyclerView's BaseViewHolder (not served here): a RecyclerView.ViewHolder for one row.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Called by RecyclerArrayAdapter's default OnBindViewHolder; subclasses may override. */
    public void setData(M data) {
    }
}
