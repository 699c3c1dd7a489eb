/*
 * Builds a bottom sheet whose whole content is a RecyclerView made in code and laid out as a grid
 * of TextViews, one per emoji string. getEmojis turns each code point of the range
 * 0x1F600..0x1F64F, then each of EXTRA_CODE_POINTS, into a String, giving 80 plus 20 entries in
 * that order. The listener is read only when a tap happens, so it can be set before or after the
 * sheet is shown.
 */
package com.live.streamy.photo_editor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a grid of emoji. A tap reports the emoji's text to the EmojiListener and
 * closes the sheet.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {

    /**
     * Six cells per row, so the 100 entries fill 17 rows, the last one partly.
     */
    private static final int COLUMNS = 6;

    /**
     * Smileys (U+1F600..U+1F64F) followed by a few party and music signs.
     */
    private static final int[] EXTRA_CODE_POINTS = {
            0x2764, 0x1F44D, 0x1F44F, 0x1F64C, 0x1F525, 0x2728, 0x1F389, 0x1F38A, 0x1F37B,
            0x1F378, 0x1F3B5, 0x1F3B6, 0x1F3A4, 0x1F3A7, 0x1F3B8, 0x1F483, 0x1F57A, 0x1F4AF,
            0x1F31F, 0x1F308 };

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    private EmojiListener mEmojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        int padding = dp(8);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        recyclerView.setAdapter(new EmojiGridAdapter(getEmojis()));
        return recyclerView;
    }

    private static List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            // Character.toChars returns a surrogate pair for code points above U+FFFF, so these
            // strings have length 2 even though each shows as one glyph; extra code points below
            // U+10000 give strings of length 1.
            emojis.add(new String(Character.toChars(codePoint)));
        }
        for (int codePoint : EXTRA_CODE_POINTS) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    /**
     * Needs the fragment to be attached, because getResources() throws IllegalStateException
     * otherwise; it is only called while views are being created.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.ViewHolder> {

        private final List<String> mEmojis;

        EmojiGridAdapter(List<String> emojis) {
            mEmojis = emojis;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView emojiView = new TextView(parent.getContext());
            emojiView.setGravity(Gravity.CENTER);
            // The size is in sp, so it scales with the user's font setting as well as with
            // density, and the cell height follows it because the cell wraps its content.
            emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            int padding = dp(6);
            emojiView.setPadding(padding, padding, padding, padding);
            // With MATCH_PARENT width, GridLayoutManager sizes each cell to one sixth of the row.
            emojiView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(emojiView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.emojiView.setText(mEmojis.get(position));
        }

        @Override
        public int getItemCount() {
            return mEmojis.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView emojiView;

            ViewHolder(TextView itemView) {
                super(itemView);
                emojiView = itemView;
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // A holder being removed has no position; returning here reports nothing and
                    // leaves the sheet open.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mEmojiListener != null) {
                        mEmojiListener.onEmojiClick(mEmojis.get(position));
                    }
                    // Runs even when no listener is set, so any tap on a valid cell closes the
                    // sheet.
                    dismiss();
                });
            }
        }
    }
}
