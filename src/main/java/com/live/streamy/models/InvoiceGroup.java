package com.live.streamy.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoices of one month, built by InvoicesFragment. id is the month of the year, 1 to 12.
 */
public class InvoiceGroup {

    public int id;
    public String title;
    private final List<InvoiceDetail> invoiceItems = new ArrayList<>();

    public InvoiceGroup(String title) {
        this.title = title;
    }

    /**
     * The group's own list; callers add to it directly.
     */
    public List<InvoiceDetail> getInvoiceItems() {
        return invoiceItems;
    }
}
