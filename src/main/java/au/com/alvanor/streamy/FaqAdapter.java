/*
 * Binds a list of mention search results into rows that show a photo and a content text, and
 * reports taps on the photo to a callback supplied by the caller. The caller owns both the list
 * and the callback. The adapter reads the list on every bind and count, so changes to it show only
 * after the caller notifies the adapter. The click handler of each bound row passes back that
 * row's position.
 */
package au.com.alvanor.streamy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.stories.MentionsSearchResult;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.MyViewHolder> {

    List<MentionsSearchResult.Result> list;
    Context context;
    onUserClick userClick;
    /**
     * Callback supplied by the caller; it receives the tapped view, the position captured at bind
     * time and the result read from the list at tap time.
     */
    public interface onUserClick {
        void onItemClick(View view, int position, MentionsSearchResult.Result result);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail,down;
        TextView tv_title,answer;
        public MyViewHolder(View view) {
            super(view);
            iv_thumbnail = (ImageView)view.findViewById(R.id.iv_thumbnail);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
        }
    }

    public FaqAdapter(Context context, List<MentionsSearchResult.Result> list, onUserClick userClick) {
        this.context = context;
        this.list = list;
        this.userClick = userClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_mentionees_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null or empty photo falls back to the default user icon, which also replaces any image
        // left over from a recycled row.
        if (!TextUtils.isEmpty(list.get(position).getPhoto())) {
            Glide.with(context).load(list.get(position).getPhoto()).into(holder.iv_thumbnail);
        }else{
            holder.iv_thumbnail.setImageResource(R.drawable.ic_user);
        }
        holder.tv_title.setText(list.get(position).getContent());

        holder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                userClick.onItemClick(view,position,list.get(position));
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
