/*
 * Loads one venue invoice from the server and gives helpers that turn its fields into display
 * values. loadInvoice shows a loading indicator through RxBus and fetches on the io scheduler. It
 * unwraps the result through two mappers and hands either the invoice or an error to the
 * InvoiceDetailView on the main thread. clearOnPauseSubscription cancels that request and hides
 * the indicator if the request was still running.
 */
package com.live.streamy.ui.invoice_detail;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.InvoiceDetail;
import com.live.streamy.models.InvoiceDetailResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.rx.ResponseToObjectMapper;
import com.live.streamy.rx.ResultToResponseMapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvoiceDetailPresenter {

    /**
     * Holds every request started by loadInvoice. clear() unsubscribes them but, unlike
     * unsubscribe(), keeps the composite usable for later requests.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    /**
     * Holds only the most recent request, which clearOnPauseSubscription checks to decide whether
     * the indicator is still showing.
     */
    private Subscription mInvoiceSubscription;

    ServerApi serverApi;
    RxBus mRxBus;
    DatabaseManager mDatabaseManager;
    protected long invoiceId = 0;
    InvoiceDetailView mView;

    /**
     * Both formats use the default locale and are shared instances, so getMonthString calls belong
     * on one thread.
     */
    DateFormat mDateToFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat mDateFromFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InvoiceDetailPresenter() {
        super();
        serverApi = ServerTask.getInstance().getServices();
        mRxBus = RxBus.getInstance();
        mDatabaseManager = DatabaseManager.getInstance();
    }

    /**
     * The load callbacks call mView, so the presenter needs this constructor before loadInvoice.
     */
    public InvoiceDetailPresenter(InvoiceDetailView view) {
        this();
        this.mView = view;
    }

    public void clearOnPauseSubscription() {
        if (mInvoiceSubscription != null && !mInvoiceSubscription.isUnsubscribed()) {
            mRxBus.post(new HideLoadingProgress());
        }
        mStopOnPauseSubscription.clear();
    }

    /**
     * Parses a yyyy-MM-dd string and reformats it as the full month name and year. Parsing ignores
     * any text after the date, and an unparsable string logs its trace and returns null.
     */
    public String getMonthString(String s){
        if (s == null) {
            return null;
        }
        try {
            return mDateToFormat.format(mDateFromFormat.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns resource ids in this order: primary colour, secondary colour, drawable. For example,
     * status OPEN with gross -12.5 gives orange_invoice, color_login_btn and ic_invoice_open. A
     * null or non-numeric gross counts as 0 and gives green_invoice. Any other status, null
     * included, gives black, grey48 and ic_invoice_close.
     */
    public int[] getConditionResources(InvoiceDetail detail) {
        float amount = 0;
        if (detail.getGrossAmount() != null) {
            try {
                amount = Float.parseFloat(detail.getGrossAmount());
            } catch (NumberFormatException e) {
                // not a number: amount stays 0
            }
        }

        int primaryColor, secondColor, imgResource;
        if ("open".equalsIgnoreCase(detail.status)) {
            imgResource = R.drawable.ic_invoice_open;
            secondColor = R.color.color_login_btn;
            if (amount < 0) {
                primaryColor = R.color.orange_invoice;
            } else {
                primaryColor = R.color.green_invoice;
            }
        } else {
            primaryColor = R.color.black;
            secondColor = R.color.grey48;
            imgResource = R.drawable.ic_invoice_close;
        }

        return new int[]{primaryColor, secondColor, imgResource};
    }

    /**
     * Takes the sign from the gross amount: -3 gives "-", and 0 or 7.5 gives "+". Null or
     * non-numeric text gives an empty string.
     */
    public String getSign(InvoiceDetail detail){
        if (detail.getGrossAmount() == null) {
            return "";
        }

        try {
            float amount = Float.parseFloat(detail.getGrossAmount());
            return amount < 0 ? "-" : "+";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public void loadInvoice(long invoiceId) {
        mRxBus.post(new ShowLoadingProgress());
        Subscription subscription = serverApi.getVenueInvoiceDetail(invoiceId)
                .subscribeOn(Schedulers.io())
                .map(new ResultToResponseMapper<>())
                .map(new ResponseToObjectMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invoiceDetailResponse -> {
                    mRxBus.post(new HideLoadingProgress());
                    handleInvoiceResponse(invoiceDetailResponse);
                }, throwable -> {
                    mRxBus.post(new HideLoadingProgress());
                    throwable.printStackTrace();
                    mView.showGetInvoiceErrorMessage();
                });
        // Added here so clearOnPauseSubscription can cancel the request. Once cancelled, neither
        // callback runs, so clearOnPauseSubscription hides the indicator itself.
        mInvoiceSubscription = subscription;
        mStopOnPauseSubscription.add(subscription);
    }

    /**
     * A response without an invoice is reported with the same error as a failed request.
     */
    protected void handleInvoiceResponse(InvoiceDetailResponse response) {
        if (response.invoice != null) {
            mView.fillData(response.invoice);
        } else {
            mView.showGetInvoiceErrorMessage();
        }
    }

}
