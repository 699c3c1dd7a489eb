/*
 * Shows one invoice passed in the launching Intent. onCreate binds the views and reads the
 * InvoiceDetail stored under INVOICE_DATA, then fillDataInvoice writes its fields into text views.
 * Amounts go through Utils.formatPrice, and the creation time is shown as a date without the hour.
 * Tapping the back image finishes the activity with a slide transition.
 */
package com.live.streamy.ui.invoice_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.InvoiceDetail;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Intent extra key. Its value must be a Serializable InvoiceDetail, or the cast in onCreate
     * throws.
     */
    public static final String INVOICE_DATA = "invoice_data";

    @BindView(R.id.activity_invoice_detail_tv_content_payment)
    TextView tvContentPayment;
    @BindView(R.id.activity_invoice_detail_tv_event_name)
    TextView tvEventName;
    @BindView(R.id.activity_invoice_detail_tv_ticket_sold)
    TextView tvTicketSold;
    @BindView(R.id.activity_invoice_detail_tv_gross_total)
    TextView tvGrossTotal;
    @BindView(R.id.activity_invoice_detail_tv_fee)
    TextView tvFee;
    @BindView(R.id.activity_invoice_detail_tv_income)
    TextView tvIncome;
    @BindView(R.id.activity_invoice_detail_tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        InvoiceDetail invoiceDetail =  (InvoiceDetail) getIntent().getSerializableExtra(INVOICE_DATA);

        fillDataInvoice(invoiceDetail);
    }

    private void fillDataInvoice(InvoiceDetail invoiceDetail) {
        // A missing extra leaves every view showing its layout text instead of failing.
        if(invoiceDetail == null) return;

        SpannableString detailSpan = new SpannableString(Utils.formatPrice(invoiceDetail.grossAmount));
        // Only the amount is coloured: the span sits on its own string, and TextUtils.concat keeps
        // spans, so the leading message keeps the default colour.
        detailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, detailSpan.length(), 0);

        tvContentPayment.setText(TextUtils.concat(getResources().getString(R.string.invoice_content_payment_success), " ", detailSpan));

        // createdAt is parsed into a date and then reformatted without the time of day.
        String createDateString = DateTimeUtil.getDateStringNoHour(DateTimeUtil.toDateTimeFromString(invoiceDetail.createdAt));

        tvTime.setText(createDateString);

        tvEventName.setText(invoiceDetail.eventName);
        tvTicketSold.setText(invoiceDetail.ticketsSold);
        tvGrossTotal.setText(Utils.formatPrice(invoiceDetail.grossAmount));

        tvFee.setText(Utils.formatPrice(invoiceDetail.fee));
        tvIncome.setText(Utils.formatPrice(invoiceDetail.netAmount));
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
        // This is called straight after finish, so the closing animation uses these slides instead
        // of the default.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
