/*
 * Holds the view it reports to and an optional Rx subscription; loadTicketDetail only signals
 * startLoading, and onDestroy unsubscribes and clears the subscription when one is set, so calling
 * it twice is harmless.
 */
package com.live.streamy.ui.order.history.ticket;

import rx.Subscription;

public class TicketDetailPresenter {
	private final static String TAG = "TicketDetailPresenter";

	private TicketDetailView ticketDetailView;
	private Subscription subscription;

	public TicketDetailPresenter(TicketDetailView ticketDetailView) {
		this.ticketDetailView = ticketDetailView;
	}

	public void loadTicketDetail(Long ticketId) {
		ticketDetailView.startLoading();
	}

	public void onDestroy() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}

}
