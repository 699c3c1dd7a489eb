/*
 * Fetches pages of venue invoices, 20 per page, from the server API on an io thread and delivers
 * them on the main thread to the InvoicesView. Each response's page numbers update the counters
 * behind hasMoreInvoices and loadNextPage. Only one request runs at a time. Requests are collected
 * so that clearOnPauseSubscription can cancel them.
 */
package com.live.streamy.ui.invoices;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.models.VenueInvoicesResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvoicesPresenter {

    ServerApi serverApi;
    RxBus mRxBus;
    DatabaseManager mDatabaseManager;

    InvoicesView mView;
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    Subscription loadInvoicesSubscription;

    /**
     * Both are overwritten from each response and stay 0 until the first response arrives.
     */
    protected int currentPage = 0;
    protected int totalPage = 0;
    protected long venueId = 0;

    public InvoicesPresenter(InvoicesView view) {
        mView = view;
        serverApi = ServerTask.getInstance().getServices();
        mRxBus = RxBus.getInstance();
        mDatabaseManager = DatabaseManager.getInstance();
    }

    public boolean hasMoreInvoices() {
        // A totalPage of 0 means no response has arrived yet, or the server reported no pages, so
        // there are no more pages to load.
        if (totalPage == 0)
            return false;

        return currentPage < totalPage;
    }

    public void loadNextPage() {
        // With currentPage 2 this asks for page 3. Before any response it asks for page 1.
        loadInvoices(currentPage + 1);
    }

    public void loadInvoices(int page) {
        // skip if a request is still in flight
        if (loadInvoicesSubscription != null)
            synchronized (loadInvoicesSubscription) {
                // A request that finished, failed or was cancelled reports itself unsubscribed, so
                // a new one may start. One still running makes this call return without starting
                // another.
                if (!loadInvoicesSubscription.isUnsubscribed()) {
                    return;
                }
            }

        // Page size is fixed at 20.
        loadInvoicesSubscription = serverApi.getVenueInvoices(page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleInvoicesResponse(response);
                }, error -> {
                    error.printStackTrace();
                    mView.showGetInvoicesErrorMessage(error);
                });
        // Collected here so that clearing the composite also cancels an in-flight request, which
        // lets the next loadInvoices call proceed.
        mStopOnPauseSubscription.add(loadInvoicesSubscription);
    }

    public void handleInvoicesResponse(VenueInvoicesResponse response) {
        // The page counters come straight from the response.
        this.currentPage = response.currentPages;
        this.totalPage = response.totalPages;
        mView.addInvoices(response.invoices);
    }

    public void clearOnPauseSubscription() {
        // clear unsubscribes and removes every request but leaves the composite usable, so later
        // loads can still be added.
        this.mStopOnPauseSubscription.clear();
    }
}
