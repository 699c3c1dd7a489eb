/*
 * Marker interface with no members, implemented by InvoiceDetail and InvoiceHeader.
 */
package com.live.streamy.models;

public interface IInvoice {
}
