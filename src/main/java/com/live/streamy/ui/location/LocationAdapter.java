/*
 * Reports zero items, so a RecyclerView using this adapter shows no rows and never asks it to
 * create or bind a holder.
 */
package com.live.streamy.ui.location;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }


    /**
     * Holds only the item view passed to it and adds no child view references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
