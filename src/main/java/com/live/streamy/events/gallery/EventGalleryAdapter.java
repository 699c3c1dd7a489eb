/*
 * Shows an event's gallery items in a RecyclerView grid, with an optional upload cell at the
 * front. The adapter works directly on the list the caller passes in. The canAdd flag held in
 * EventGalleryAdapterPresenter decides both whether position 0 is drawn as the upload cell and
 * whether normal cells show a remove button. Holders size themselves from the RecyclerView
 * captured in onAttachedToRecyclerView, so the adapter must be attached before any holder is
 * built. Taps go back to the OnGalleryItemClick listener along with the gallery and its adapter
 * position.
 */
package com.live.streamy.events.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Gallery;

import java.util.List;

public class EventGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    int mItemSize;
    LayoutInflater mLayoutInflater;
    private List<Gallery> galleries;
    EventGalleryAdapterPresenter mPresenter;
    OnGalleryItemClick mOnGalleryItemClick;
    /**
     * Set on attach; both holder types read the layout manager's width from it, so it is null
     * until onAttachedToRecyclerView has run.
     */
    private RecyclerView rvGallery;

    public enum Type{
        normal,
        add,
    }

    public interface OnGalleryItemClick{
        void onGalleryClick(Gallery gallery, int position);
        void onAddMediaClick();
        void removeGallery(int galleryId, int position);
    }

    /**
     * Keeps the caller's list itself, without copying it, so setData, addGallery and removeGallery
     * change the caller's list as well. canAdd starts false until setCanAdd is called.
     */
    public EventGalleryAdapter(Context context, List<Gallery> galleries, OnGalleryItemClick onGalleryItemClick) {
        this.galleries = galleries;
        mPresenter = new EventGalleryAdapterPresenter(context);
        mOnGalleryItemClick = onGalleryItemClick;


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rvGallery=recyclerView;
    }

    public boolean canAdd() {
        return mPresenter.isCanAdd();
    }

    public void setCanAdd(boolean canAdd) {
        mPresenter.setCanAdd(canAdd);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the upload cell, and only while canAdd is true; the list entry at
        // index 0 is then never read by onBindViewHolder.
        if (mPresenter.isCanAdd() && position == 0) {
            return Type.add.ordinal();
        }
        return Type.normal.ordinal();
    }

    public EventGalleryAdapterPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is set here and used by Glide inside GalleryViewholder, so binding works only
        // after a holder has been created.
        mContext = parent.getContext();
        if (viewType==Type.add.ordinal()){
            View view = LayoutInflater.from(mContext).inflate(R.layout.cell_upload_media,parent,false);
            return new UpLoadViewHolder(view);
        }else{
            View view= LayoutInflater.from(mContext).inflate(R.layout.cell_event_gallery,parent,false);
            return new GalleryViewholder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)==Type.normal.ordinal()){
            Gallery gallery = galleries.get(position);
            ((GalleryViewholder) holder).bindDataViewHolder(gallery,position,mOnGalleryItemClick);
        }else {
            ((UpLoadViewHolder) holder).bindDataViewHolder(mOnGalleryItemClick);
        }


    }

    public void setData(List<Gallery> g) {
        // A null or empty list is ignored, and the current items stay on screen.
        if(g==null || g.isEmpty())
            return;

        // Refills the same list object in place, so the reference the constructor received stays
        // valid.
        galleries.clear();
        galleries.addAll(g);
        notifyDataSetChanged();
    }

    public void addGallery(Gallery gallery) {
        if (gallery == null){
            return;
        }
        // Inserts at index 1, directly behind the upload cell's entry at index 0, so the list must
        // already hold at least one entry.
        galleries.add(1,gallery);
        notifyDataSetChanged();
    }

    public void removeGallery(int position){
        // position is an adapter position, which equals the list index because the upload cell's
        // entry is part of the list too.
        galleries.remove(position);
        notifyDataSetChanged();
    }

    public List<Gallery> getGalleries() {
        return galleries;
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    public class UpLoadViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cell_upload_media_btn_add)
        RelativeLayout layoutContainer;
        @BindView(R.id.cell_upload_media_img_upload)
        ImageView imUpload;
        @BindView(R.id.cell_upload_media_loading)
        View pgLoading;

        private OnGalleryItemClick onGalleryItemClick;

        public UpLoadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // Makes the cell square at a third of the grid width minus 20 pixels, with 10-pixel
            // bottom and right margins; for example, a 1080-pixel-wide grid gives 1080/3-20 = 340
            // by 340. The cast assumes a GridLayoutManager parent.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layoutContainer.getLayoutParams();
            layoutParams.height=rvGallery.getLayoutManager().getWidth()/3-20;
            layoutParams.width=layoutParams.height;
            layoutParams.bottomMargin=10;
            layoutParams.rightMargin=10;
            rvGallery.requestLayout();
        }

        public void bindDataViewHolder(OnGalleryItemClick onGalleryItemClick){
            this.onGalleryItemClick = onGalleryItemClick;
            // Resets the idle look, undoing the loading state that actionBtnAdd may have left on a
            // recycled holder.
            pgLoading.setVisibility(View.GONE);
            imUpload.setVisibility(View.VISIBLE);
            imUpload.setImageResource(R.drawable.ic_upload_media);
            layoutContainer.setBackgroundResource(R.color.grey_white);

        }

        @OnClick(R.id.cell_upload_media_btn_add)
        public void actionBtnAdd(){
            // Shows the loading look before handing off; it stays until the holder is bound again.
            pgLoading.setVisibility(View.VISIBLE);
            imUpload.setVisibility(View.GONE);
            layoutContainer.setBackgroundResource(R.color.black);
            onGalleryItemClick.onAddMediaClick();

        }
    }

    public class GalleryViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_event_gallery_image)
        ImageView mImageGallery;
        @BindView(R.id.cell_event_gallery_tv_duration)
        TextView mTVDuration;
        @BindView(R.id.cell_event_gallery_container)
        RelativeLayout layoutContainer;
        @BindView(R.id.cell_event_gallery_btn_remove)
        ImageView btnRemove;

        private Gallery gallery;
        private int position;
        private OnGalleryItemClick mOnGalleryItemClick;

        public GalleryViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


        public void bindDataViewHolder(Gallery gallery, int position, OnGalleryItemClick onGalleryItemClick){
            this.gallery = gallery;
            this.position = position;
            mOnGalleryItemClick=onGalleryItemClick;
            // Items with no type get a blank thumbnail and no duration.
            if (TextUtils.isEmpty(gallery.getType())) {
                mTVDuration.setVisibility(View.GONE);
                mTVDuration.setText("");
                ColorDrawable background = new ColorDrawable(0xff808080);
                // Loading null with the same colour drawable as placeholder and fallback shows
                // only that colour and clears any image left from a recycled cell.
                Glide.with(mContext)
                        .load((String) null)
                        .placeholder(background)
                        .fallback(background)
                        .into(mImageGallery);
            } else if (gallery.getType().equals("image")){
                mTVDuration.setVisibility(View.GONE);
                ColorDrawable background = new ColorDrawable(0xff808080);
                Glide.with(mContext)
                        .load(gallery.url_thumbnail)
                        .placeholder(background)
                        .fallback(background)
                        .into(mImageGallery);
                mTVDuration.setText("");
            }else {
                // Any non-empty type other than image lands here and shows the duration label with
                // fixed text.
                mTVDuration.setVisibility(View.VISIBLE);
                ColorDrawable background = new ColorDrawable(0xff808080);
                Glide.with(mContext)
                        .load(gallery.url_thumbnail)
                        .placeholder(background)
                        .fallback(background)
                        .into(mImageGallery);
                mTVDuration.setText("4:30");
            }
            // The remove button follows the same canAdd flag as the upload cell, so it appears
            // only in grids that can add.
            if (mPresenter.isCanAdd()){
                btnRemove.setVisibility(View.VISIBLE);
            }else {
                btnRemove.setVisibility(View.GONE);
            }

            // Uses the same square sizing as the upload cell, reapplied on each bind so that
            // recycled cells pick up the current grid width.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layoutContainer.getLayoutParams();
            layoutParams.height=rvGallery.getLayoutManager().getWidth()/3-20;
            layoutParams.width=layoutParams.height;
            layoutParams.bottomMargin=10;
            layoutParams.rightMargin=10;
            rvGallery.requestLayout();
        }

        @OnClick(R.id.cell_event_gallery_container)
        public void onGalleryClick(){
            mOnGalleryItemClick.onGalleryClick(gallery, position);
        }

        @OnClick(R.id.cell_event_gallery_btn_remove)
        public void actionBtnRemove(){
            // Passes the gallery id and the position captured at bind time; the fragment later
            // removes the row at that position in onRemoveEventGallerySuccess.
            mOnGalleryItemClick.removeGallery(gallery.getId(),position);
        }

    }

}
