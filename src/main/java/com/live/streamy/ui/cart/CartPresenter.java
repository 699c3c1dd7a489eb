/*
 * Requests the orders being processed from the server on the io scheduler. It delivers the
 * response or error to a CartView on the Android main thread. onDestroy cancels the request.
 */
package com.live.streamy.ui.cart;

import com.live.streamy.models.ListOrderProcessingResponse;
import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartPresenter {

    private CartView view;
    private Subscription subscription;

    public CartPresenter(CartView view) {
        this.view = view;
    }

    public void getListOrderProcessing() {
        subscription = ServerTask.getInstance().getServices()
                .getOrderProcessing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ListOrderProcessingResponse res) -> view.onGetOrderProcessingSuccess(res), e -> view.onGetOrderProcessingFailed(e));
    }

    public void onDestroy() {
        // Safe to call before any request or after a previous cancel, since the field is cleared.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
