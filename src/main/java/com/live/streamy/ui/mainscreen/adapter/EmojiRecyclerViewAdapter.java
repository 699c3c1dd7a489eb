/*
 * Builds each cell in code as a fixed-size square ImageView, resolves the bound emoji name to a
 * drawable id at bind time, and sends taps to an EmojiAdapter.EmojiAdapterListener. A null list is
 * replaced by an empty one, and a null listener leaves taps with no effect.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView version of EmojiAdapter for a horizontal strip: each entry is a drawable resource
 * name, shown as an icon, and a tap passes that name to the listener.
 */
public class EmojiRecyclerViewAdapter extends RecyclerView.Adapter<EmojiRecyclerViewAdapter.EmojiViewHolder> {

    /**
     * Icon size; each cell adds the padding on both sides, 40 + 2 × 6 = 52 dp square.
     */
    private static final int ICON_SIZE_DP = 40;
    private static final int ICON_PADDING_DP = 6;

    private final List<String> listEmojis;
    private final EmojiAdapter.EmojiAdapterListener listener;

    public EmojiRecyclerViewAdapter(List<String> listEmojis, EmojiAdapter.EmojiAdapterListener listener) {
        // The caller's list is kept by reference, so later changes to it show up only after a
        // notify call.
        this.listEmojis = listEmojis == null ? new ArrayList<String>() : listEmojis;
        this.listener = listener;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = dpToPx(context, ICON_SIZE_DP);
        int padding = dpToPx(context, ICON_PADDING_DP);
        ImageView imageView = new ImageView(context);
        // At density 2.0, size is 80 px and padding 12 px, so the cell is 104 px square.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size + 2 * padding, size + 2 * padding));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new EmojiViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        String emojiName = listEmojis.get(position);
        Context context = holder.imageView.getContext();
        // 0 (no drawable of that name) leaves the cell empty.
        holder.imageView.setImageResource(getIdFromEmotionName(context, emojiName));
        // Captures the name bound now; a recycled holder gets a new listener on its next bind, so
        // a tap reports the name currently shown.
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiClick(emojiName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listEmojis.size();
    }

    /**
     * Looks the name up among this app's drawables, the same way EmojiAdapter does.
     */
    private static int getIdFromEmotionName(Context context, String emotionName) {
        return context.getResources().getIdentifier(emotionName, "drawable", context.getPackageName());
    }

    private static int dpToPx(Context context, int dp) {
        // The cast truncates: 40 dp at density 1.33 is 53.2, which becomes 53 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        EmojiViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
