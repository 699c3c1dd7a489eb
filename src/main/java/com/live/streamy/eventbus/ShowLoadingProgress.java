package com.live.streamy.eventbus;

/**
 * Event bus message asking to show the loading progress.
 */
public class ShowLoadingProgress {

  /**
   * Carries no data; the message type alone is the signal.
   */
  public ShowLoadingProgress() {
  }
}
