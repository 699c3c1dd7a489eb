/*
 * Displays emoji images in a list and reports which one was tapped. Each list item is a drawable
 * name. getView reuses the passed-in row or inflates the layout resource given at construction. It
 * then resolves the name to a drawable id in the app's package, shows that image, and sets a click
 * listener that passes the name to EmojiAdapterListener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.live.streamy.R;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<String> {
    private List<String> listEmojis;
    private EmojiAdapterListener listener;
    private int idRes;
    private Context context;

    public EmojiAdapter(@NonNull Context context, int resource, @NonNull List<String> objects, EmojiAdapterListener listener) {
        super(context, resource, objects);
        this.context = context;
        this.idRes = resource;
        this.listEmojis = objects;
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String emojiName = listEmojis.get(position);
        View rowview;
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout parameters from the resource.
            rowview = LayoutInflater.from(context).inflate(idRes, null);
        } else {
            rowview = convertView;
        }
        ImageView imageView = (ImageView) rowview.findViewById(R.id.emoji_list_item_im_icon);
        imageView.setImageResource(getIdFromEmotionName(emojiName));
        // The listener is replaced on every call, so a reused row reports its current emoji name
        // and not the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmojiClick(emojiName);
            }
        });
        return rowview;
    }

    private int getIdFromEmotionName(String emotionName) {
        // Looks up the drawable by name in this app's package. getIdentifier returns 0 when no
        // drawable has that name.
        return context.getResources().getIdentifier(emotionName, "drawable", context.getPackageName());
    }

    public interface EmojiAdapterListener {
        void onEmojiClick(String emojiName);
    }
}
