/*
 * Shows venue categories as rows with a checkbox, taking each row's checked state and text colour
 * from the category's isSelected flag. Taps go to the listener as positions. The adapter never
 * changes isSelected itself, so a row shows a new selection only after the caller updates the
 * category and the row is bound again.
 */
package au.com.alvanor.streamy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import au.com.alvanor.streamy.ui.home.menu.OnItemClicked;

import com.live.streamy.R;
import com.live.streamy.models.Category;

import java.util.ArrayList;

public class AdapterVenueTypes extends RecyclerView.Adapter<AdapterVenueTypes.VenueTypeHolder> {

    private final Context mContext;
    /**
     * Held by reference; this adapter draws whatever the caller has put in it and its categories.
     */
    private final ArrayList<Category> mList;
    private OnItemClicked mListener;

    public AdapterVenueTypes(Context context, ArrayList<Category> menuItems) {
        mContext = context;
        mList = menuItems;
    }

    @Override
    public VenueTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.venue_type_multi_select, parent, false);
        return new VenueTypeHolder(v);
    }

    @Override
    public void onBindViewHolder(VenueTypeHolder holder, int position) {
        final Category category = mList.get(position);
        holder.tvName.setText(category.name);
        // setChecked runs on every bind, so a recycled checkbox does not carry over another
        // category's state.
        holder.checkBox.setChecked(category.isSelected);
        // Both colours are set explicitly because rows are recycled; otherwise a reused row could
        // keep the selected colour of a category bound to it before.
        if (category.isSelected) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.dark_indigo));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.grey48));
        }
        holder.root.setOnClickListener(view -> {
            // Without a listener, a tap is ignored silently.
            if (mListener != null) {
                mListener.onItemSelected(position);
            }
        });
    }

    public void setListener(OnItemClicked listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class VenueTypeHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvName;
        CheckBox checkBox;

        VenueTypeHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            tvName = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }
}
