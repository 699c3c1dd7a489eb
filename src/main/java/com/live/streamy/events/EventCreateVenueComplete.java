package com.live.streamy.events;

/**
 * Event bus message sent when creating a venue has completed.
 */
public class EventCreateVenueComplete {
  /**
   * Carries no data; the message type alone is the signal.
   */
  public EventCreateVenueComplete() {
  }
}
