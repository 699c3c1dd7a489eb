/*
 * Response body that adds a ticket field to AbstractApiModel's fields.
 */
package com.live.streamy.models;

public class TicketDetailResult extends AbstractApiModel {
    public TicketDetail ticket;
}
