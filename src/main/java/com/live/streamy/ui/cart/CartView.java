/*
 * Callbacks through which CartPresenter reports whether the order-processing request succeeded or
 * failed.
 */
package com.live.streamy.ui.cart;

import com.live.streamy.models.ListOrderProcessingResponse;

public interface CartView {

    void onGetOrderProcessingSuccess(ListOrderProcessingResponse listOrderProcessingResponse);

    void onGetOrderProcessingFailed(Throwable e);
}
