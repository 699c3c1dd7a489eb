/*
 * Adds a list of invoices to the paging fields of AbstractPagingModel.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class VenueInvoicesResponse extends AbstractPagingModel implements Serializable {
    public List<InvoiceDetail> invoices;
}
