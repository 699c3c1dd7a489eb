/*
 * Shows each ToolType constant, in declaration order, as a centred white text label built in code,
 * and sends the tapped label's tool to the OnItemSelected given at construction. onBindViewHolder
 * turns the constant's name into a capitalised word, and the holder's click listener maps its
 * adapter position back into the same array.
 */
package com.live.streamy.photo_editor.tools;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Row of the editing tools (one per ToolType), each shown by name. A tap reports the tool through
 * OnItemSelected.
 */
public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    private final OnItemSelected mOnItemSelected;
    /**
     * Snapshot of values() taken once; bind and click both index into it, so declaration order is
     * display order.
     */
    private final ToolType[] mTools = ToolType.values();

    public EditingToolsAdapter(OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // 12 dp converted to pixels for the screen density; at density 2.0 this gives 24 px on
        // every side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics()));
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // ERASER becomes "eraser" and then "Eraser"; Locale.US keeps the lowercasing the same
        // whatever the device language is.
        String name = mTools[position].name().toLowerCase(Locale.US);
        holder.label.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    @Override
    public int getItemCount() {
        return mTools.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(TextView itemView) {
            super(itemView);
            label = itemView;
            itemView.setOnClickListener(v -> {
                // Read at tap time; NO_POSITION while the item is being removed or laid out, and
                // with a null listener taps do nothing.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemSelected != null) {
                    mOnItemSelected.onToolSelected(mTools[position]);
                }
            });
        }
    }
}
