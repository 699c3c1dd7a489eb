/*
 * Screen callbacks that InvoiceDetailPresenter uses for a loaded invoice or a failed load.
 */
package com.live.streamy.ui.invoice_detail;

import com.live.streamy.models.InvoiceDetail;

public interface InvoiceDetailView {
    void fillData(InvoiceDetail invoice);
    void showGetInvoiceErrorMessage();
}
