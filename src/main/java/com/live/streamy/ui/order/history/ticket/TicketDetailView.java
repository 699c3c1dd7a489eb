/*
 * Callbacks a ticket detail presenter uses to report loading state, a loaded result or an error to
 * its screen.
 */
package com.live.streamy.ui.order.history.ticket;

import com.live.streamy.models.TicketDetailResult;

public interface TicketDetailView {

	void startLoading();

	void stopLoading();

	void displayTicketData(TicketDetailResult ticketDetailResult);

	void displayError(Throwable e);

}
