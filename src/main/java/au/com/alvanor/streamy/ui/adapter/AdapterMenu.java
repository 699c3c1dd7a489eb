/*
 * Shows left-menu items as text rows with an icon and forwards row taps, as positions, to a
 * listener set through setListener. The list passed in is kept by reference and read on every bind
 * and count.
 */
package au.com.alvanor.streamy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.alvanor.streamy.ui.home.menu.OnItemClicked;

import com.live.streamy.R;
import com.live.streamy.models.MenuLeftItem;
import com.live.streamy.utility.LogManager;

import java.util.ArrayList;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.MenuHolder> {

    private static final String TAG = "AdapterMenu";
    private final Context mContext;
    private final ArrayList<MenuLeftItem> mList;
    private OnItemClicked listener;

    public AdapterMenu(Context context, ArrayList<MenuLeftItem> menuItems) {
        mContext = context;
        mList = menuItems;
    }

    public void setListener(OnItemClicked listener) {
        this.listener = listener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than the parent's, so the rows take their theme
        // from the context given to the constructor.
        LayoutInflater vi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.item_menu, parent, false);
        return new MenuHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuLeftItem item = mList.get(position);
        holder.tvMenu.setText(item.getName());
        // The icon is a drawable resource placed to the left of the text; the zeros leave the top,
        // right and bottom empty.
        holder.tvMenu.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        holder.root.setOnClickListener(view -> {
            // A tap before setListener has been called only logs an error and otherwise does
            // nothing.
            if (listener != null) {
                // This is the position captured when the row was bound.
                listener.onItemSelected(position);
            } else {
                LogManager.LogE(TAG, "Let set listener for menu first!");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvMenu;

        MenuHolder(View view) {
            super(view);
            tvMenu = (TextView) view.findViewById(R.id.tv_menu);
            root = view.findViewById(R.id.root);
        }
    }
}
