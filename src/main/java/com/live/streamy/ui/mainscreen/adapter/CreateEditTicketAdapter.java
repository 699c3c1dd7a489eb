/*
 * Backs a RecyclerView of editable ticket-pricing rows over a list of EventPricing models, which
 * callers read back through getListEventPricings. bindData fills a row's five edit texts from its
 * model and marks empty or zero entries with error text. The row's TextWatcher then writes user
 * edits back into that same model object. The ticket type is written only by a popup offering
 * three choices. Adding or deleting a row changes the list and redraws every row. mContext is
 * captured in onCreateViewHolder, and the popup is built from it, so holders rely on that call
 * having happened.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.EventPricing;

import java.util.ArrayList;
import java.util.List;

public class CreateEditTicketAdapter extends RecyclerView.Adapter<CreateEditTicketAdapter.ViewHolder> {
    private List<EventPricing> eventPricings;
    private Context mContext;
    /**
     * Lives on the adapter rather than on a holder, so it holds whichever popup the last bound or
     * clicked row built.
     */
    private ListPopupWindow popupTicketType;

    public CreateEditTicketAdapter(List<EventPricing> eventPricings) {
        // A null list becomes an empty ArrayList so addNewTicket can append. A caller's list is
        // kept by reference, so row edits reach it.
        this.eventPricings = eventPricings == null ? new ArrayList<>() : eventPricings;
    }

    @Override
    public CreateEditTicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured on each holder creation. The popup builder reads it later.
        mContext = parent.getContext();
        View view =  LayoutInflater.from(mContext).inflate(R.layout.cell_create_edit_event_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreateEditTicketAdapter.ViewHolder holder, int position) {
        holder.bindData(eventPricings.get(position), position);
    }


    @Override
    public int getItemCount() {
        return eventPricings.size();
    }

    /**
     * Appends a blank pricing and redraws all rows, so the new entry appears last.
     */
    public void addNewTicket() {
        EventPricing eventPricing = new EventPricing();
        eventPricings.add(eventPricing);
        notifyDataSetChanged();
    }

    /**
     * Stores the list as given, without the constructor's null replacement.
     */
    public void setData(List<EventPricing> eventPricings) {
        this.eventPricings = eventPricings;
        notifyDataSetChanged();
    }

    public List<EventPricing> getListEventPricings () {
        return eventPricings;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_create_edit_event_ticket_type)
        EditText edTicketType;
        @BindView(R.id.cell_create_edit_event_ticket_price)
        EditText edPrice;
        @BindView(R.id.cell_create_edit_event_ticket_seats)
        EditText edSeats;
        @BindView(R.id.cell_create_edit_event_ticket_descriptions)
        EditText edDescription;
        @BindView(R.id.cell_create_edit_event_ticket_name)
        EditText edName;

        /**
         * Set by bindData. The watcher, the popup and the delete action all act on this model and
         * position.
         */
        private EventPricing mEventPricing;
        private int mPosition;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(EventPricing event, int position) {
            this.mPosition = position;
            this.mEventPricing = event;
            // With a null model the fields keep whatever text the reused row showed before.
            if (event == null) return;

            edTicketType.setText(event.ticketType);
            edName.setText(event.ticketName);
            edPrice.setText(String.valueOf(event.price));
            edSeats.setText(String.valueOf(event.availableSeats));
            edDescription.setText(event.description);
            // An empty name gets error text. Non-empty text clears any error left from an earlier
            // row.
            if (!TextUtils.isEmpty(edName.getText().toString())) {
                edName.setError(null);
            } else {
                edName.setError("Please input ticket name");
            }
            if (!TextUtils.isEmpty(edTicketType.getText().toString())) {
                edTicketType.setError(null);
            } else {
                edTicketType.setError("Please input ticket type");
            }
            // Copies the displayed type back into the list entry at this position, which is the
            // same object as event while the list is unchanged.
            eventPricings.get(position).ticketType = edTicketType.getText().toString();
            // The price counts as valid only if the text is non-empty and the model price is
            // non-zero, so a zero price shows the error even though the field displays a number.
            if (!TextUtils.isEmpty(edPrice.getText()) && mEventPricing.price != 0) {
                edPrice.setError(null);
                // Parses back the text that was just set from the model.
                eventPricings.get(position).price = Double.valueOf(edPrice.getText().toString());
            } else {
                edPrice.setError("Please input ticket price");
            }

            // The check reads seat while the field shows availableSeats. The watcher writes both,
            // so an edited row passes here on its next bind.
            if (!TextUtils.isEmpty(edSeats.getText()) && mEventPricing.seat != 0) {
                edSeats.setError(null);
                eventPricings.get(position).availableSeats = Integer.valueOf(edSeats.getText().toString());
            } else {
                edSeats.setError("Please input seats");
            }
            if (!TextUtils.isEmpty(edDescription.getText().toString())) {
                edDescription.setError(null);
            } else {
                edDescription.setError("Please input description");
            }

            // Listeners are attached after the setText calls, so filling the fields at bind time
            // does not trigger their writes to the model.
            edName.addTextChangedListener(edTextWatcher);
            edTicketType.addTextChangedListener(edTextWatcher);
            edPrice.addTextChangedListener(edTextWatcher);
            edSeats.addTextChangedListener(edTextWatcher);
            edDescription.addTextChangedListener(edTextWatcher);

            initDropDownTicketType();
        }

        /**
         * Builds a modal list of three ticket types anchored under the type field. Choosing one
         * writes it to this row's model and field, then closes the list.
         */
        private void initDropDownTicketType () {
            final List<String> list = new ArrayList<>();
            list.add("vip");
            list.add("medium");
            list.add("normal");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
            popupTicketType = new ListPopupWindow(mContext);
            popupTicketType.setModal(true);
            popupTicketType.setAnchorView(edTicketType);
            popupTicketType.setAdapter(adapter);
            // position here is the index in the three-item list, not the row position.
            popupTicketType.setOnItemClickListener((parent, view, position, id) -> {
                mEventPricing.ticketType = list.get(position);
                edTicketType.setText(list.get(position));
                popupTicketType.dismiss();
            });
        }

        /**
         * Builds the popup for this row and opens it, so bindData must have run with a non-null
         * pricing first.
         */
        @OnClick(R.id.cell_create_edit_event_ticket_type)
        public void actionTicketType(){
            initDropDownTicketType();
            popupTicketType.show();
        }

        @OnClick(R.id.cell_create_edit_event_ticket_btn_delete)
        public void actionBtnDelete() {
            // Removes by the position captured at the last bind. The full refresh rebinds the
            // remaining rows, so each holder picks up its new index.
            eventPricings.remove(mPosition);
            notifyDataSetChanged();
        }

        /**
         * One instance per holder, added to all five fields. afterTextChanged tells them apart by
         * their Editable.
         */
        private TextWatcher edTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text is ignored, so clearing a field keeps the last value in the model. The
            // field is found by comparing the Editable with each field's own. The type field
            // matches none of them, and the popup stores its value instead. Text that is not a
            // number, such as ".", is ignored and keeps the last value in the model.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) return;
                try {
                    if (s == edPrice.getEditableText()) {
                        mEventPricing.price = Double.valueOf(s.toString());
                    } else if (s == edSeats.getEditableText()) {
                        mEventPricing.availableSeats = Integer.valueOf(s.toString());
                        // Both seat counts get the same value. bindData validates against seat but
                        // displays availableSeats.
                        mEventPricing.seat = Integer.valueOf(s.toString());
                    } else if (s == edDescription.getEditableText()) {
                        mEventPricing.description = s.toString();
                    } else if (s == edName.getEditableText()) {
                        mEventPricing.ticketName = s.toString();
                    }
                } catch (NumberFormatException e) {
                    // Partial number; keep the last value.
                }
            }
        };
    }
}
