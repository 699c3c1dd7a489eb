/*
 * Callbacks the presenter uses to give the screen loaded invoices or a load failure.
 */
package com.live.streamy.ui.invoices;

import com.live.streamy.models.InvoiceDetail;

import java.util.List;

public interface InvoicesView {
    void addInvoices(List<InvoiceDetail> invoices);

    void showGetInvoicesErrorMessage(Throwable error);
}
