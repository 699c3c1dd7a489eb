/*
 * Shows each saved shipping address as a row with name, phone and address, and turns taps on a row
 * into actions. Tapping the ship-to text returns the chosen address under the extra "addThis" with
 * RESULT_OK and finishes the host activity. Tapping the more icon opens a bottom sheet whose
 * actions either delete the address on the server or open AddOrEditShippingAddressActivity to edit
 * it. Both paths cast the context to Activity, so it must be one. remove() shrinks the list passed
 * to the constructor in place and keeps row positions in step with it.
 */
package com.live.streamy.ui.shipping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.shipping.AddOrEditShippingAddressActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddedShippingAddressAdapter extends RecyclerView.Adapter<AddedShippingAddressAdapter.MyViewHolder>{

    List<GetShippingAddressModel.ShippingAddress> list;
    Context context;
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;

    public AddedShippingAddressAdapter(List<GetShippingAddressModel.ShippingAddress> shippingAddresses, Context context) {
        this.list = shippingAddresses;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_shipping_address_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        GetShippingAddressModel.ShippingAddress addresses = list.get(position);
        holder.fullNameTv.setText(addresses.getFullName());
        holder.phoneTv.setText(addresses.getPhoneNumber());
        holder.addressTv.setText(addresses.getAddress());

        // position is captured when the row is bound. remove() rebinds the later rows so that
        // their captured positions move down with the list.
        holder.moreIv.setOnClickListener( v -> showDeleteBottomSheetDialog(position, addresses));

        holder.shipToThisAddressTv.setOnClickListener(v -> {
            Intent intent = new Intent();
            // putExtra accepts this model only because it is Parcelable or Serializable.
            intent.putExtra("addThis",addresses);
            ((Activity) context).setResult(Activity.RESULT_OK,intent);
            ((Activity) context).finish();
        });

    }


    private void showDeleteBottomSheetDialog(int position, GetShippingAddressModel.ShippingAddress shippingAddress){
        // Every tap builds a new view and dialog and overwrites these fields, so the callbacks
        // below close whichever sheet was opened last.
        bottomSheetView = LayoutInflater.from(context).inflate(R.layout.delete_message_bottomsheet_layout, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(bottomSheetView);

        bottomSheetBehavior = BottomSheetBehavior.from((View)bottomSheetView.getParent());

        // The sheet's layout is reused for other actions: the send-message text performs the
        // delete, and the view-profile text, relabelled Edit, opens the editor.
        TextView sendMessageTv = bottomSheetDialog.findViewById(R.id.tv_send_message);
        TextView viewProfileTv = bottomSheetDialog.findViewById(R.id.tv_view_profile);
        ImageView close = bottomSheetDialog.findViewById(R.id.close_iv);

        viewProfileTv.setText("Edit");

        close.setOnClickListener( v -> bottomSheetDialog.cancel());
        sendMessageTv.setOnClickListener( v -> deleteTheAddress(shippingAddress, position));
        viewProfileTv.setOnClickListener( v -> updateThisAddress(shippingAddress, position));

        bottomSheetDialog.show();
    }

    private void updateThisAddress(GetShippingAddressModel.ShippingAddress shippingAddress, int position) {

        // The result goes to the host activity under request code 99, where RESULT_OK makes it
        // refetch the list.
        Intent intent = new Intent(context, AddOrEditShippingAddressActivity.class);
        intent.putExtra("data", shippingAddress);
        ((Activity)context).startActivityForResult(intent,99);
        bottomSheetDialog.cancel();

    }

    private void deleteTheAddress(GetShippingAddressModel.ShippingAddress shippingAddress, int position) {
        ServerTask.getInstance()
                .getServices()
                .deleteTheAddress(shippingAddress.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( response -> {
                    // The row is removed locally only after the server confirms the delete. If the
                    // request fails, the sheet stays open.
                    remove(position);
                    bottomSheetDialog.cancel();
                },throwable -> {
                    // errors are ignored
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView fullNameTv, phoneTv, addressTv,shipToThisAddressTv;
        ImageView moreIv;

        public MyViewHolder(View view) {
            super(view);

            moreIv = (ImageView) view.findViewById(R.id.more_iv);
            fullNameTv = (TextView)view.findViewById(R.id.full_name_tv);
            phoneTv = (TextView) view.findViewById(R.id.phone_tv);
            addressTv = view.findViewById(R.id.address_tv);
            shipToThisAddressTv = (TextView)view.findViewById(R.id.ship_to_this_address_tv);

        }
    }

    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so that their click handlers capture their new
        // positions. For example, removing position 1 from six items leaves five, and the count is
        // 5 − 1 = 4, so positions 1 to 4 are rebound.
        notifyItemRangeChanged(position, list.size() - position);
    }
}
