/*
 * Reply envelope pairing a status string with one InvoiceDetail.
 */
package com.live.streamy.models;

public class InvoiceDetailResponse {
   public String status;
   public InvoiceDetail invoice;
}
