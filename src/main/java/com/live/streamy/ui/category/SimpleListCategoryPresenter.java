/*
 * Fetches categories from the shared ServerTask service and reports them to a
 * SimpleListCategoryView. It keeps the subscription so that unsubscribe can cancel it.
 */
package com.live.streamy.ui.category;

import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleListCategoryPresenter {

    private SimpleListCategoryView view;

    /**
     * Holds only the subscription of the latest request.
     */
    private Subscription subscription;

    public SimpleListCategoryPresenter(SimpleListCategoryView view) {
        this.view = view;
    }

    public void getCategories() {
        // Runs the request on the io scheduler and delivers results on the Android main thread,
        // where the view may touch widgets.
        subscription = ServerTask.getInstance().getServices().getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getCategoryResponse -> {
                            // A null response produces no callback at all.
                            if (getCategoryResponse != null) {
                                view.onGetCategorySuccess(getCategoryResponse.getVenueTypes());
                            }
                        },
                        throwable -> {
                            view.onGetCategoryFailed(throwable);
                        });

    }

    /**
     * Cancels the pending category request so no callback reaches the view once it is destroyed.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }


}
