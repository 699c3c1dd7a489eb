// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not served here): holds and binds its items,
// shows an optional "more" footer and calls the load-more listener when that footer is bound.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Listener of the "more" footer: onMoreShow when it comes into view, onMoreClick when tapped. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /** View type of the footer row; item rows use getViewType(position). */
    private static final int TYPE_MORE = -0x4d4f5245;

    protected List<T> mObjects;
    private final Context mContext;

    private int moreLayoutRes;
    private OnMoreListener moreListener;
    private boolean moreShown;

    private RecyclerView attachedView;

    /** The list is kept as the adapter's own storage (a null list becomes a new empty one). */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects != null ? objects : new ArrayList<T>();
    }

    public Context getContext() {
        return mContext;
    }

    // ---- rows the subclass supplies ----

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** View type of the item row at position; override for several row kinds. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of data items, without the footer. */
    public int getCount() {
        return mObjects.size();
    }

    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
        }
        notifyChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyChanged();
    }

    public void addAll(T[] items) {
        if (items != null) {
            mObjects.addAll(Arrays.asList(items));
        }
        notifyChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyChanged();
    }

    // ---- the "more" footer ----

    /** Shows the footer view (inflated from layoutRes) after the last item. */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayoutRes = layoutRes;
        moreListener = listener;
        setMoreShown(true);
    }

    /** Hides the footer. */
    public void stopMore() {
        setMoreShown(false);
    }

    /** Shows the footer again after stopMore (only once setMore was called). */
    public void resumeMore() {
        if (moreListener != null || moreLayoutRes != 0) {
            setMoreShown(true);
        }
    }

    public boolean isMoreShown() {
        return moreShown;
    }

    private void setMoreShown(boolean shown) {
        if (moreShown == shown) {
            return;
        }
        moreShown = shown;
        notifyChanged();
    }

    /**
     * notifyDataSetChanged, posted when the RecyclerView is laying out (e.g. when a listener called
     * from a bind changes the data), since a RecyclerView refuses change notices then.
     */
    private void notifyChanged() {
        if (attachedView != null && attachedView.isComputingLayout()) {
            attachedView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mObjects.size() + (moreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (moreShown && position == mObjects.size()) {
            return TYPE_MORE;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            View footer = moreLayoutRes != 0
                    ? LayoutInflater.from(parent.getContext()).inflate(moreLayoutRes, parent, false)
                    : new View(parent.getContext());
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
            return new BaseViewHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_MORE) {
            if (moreListener != null) {
                moreListener.onMoreShow();
            }
            return;
        }
        OnBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedView == recyclerView) {
            attachedView = null;
        }
    }
}
