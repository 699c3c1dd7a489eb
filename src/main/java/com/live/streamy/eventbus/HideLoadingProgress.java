package com.live.streamy.eventbus;

/**
 * Event bus message asking to hide the loading progress.
 */
public class HideLoadingProgress {
  /**
   * Stays 0 when built with the no-argument constructor.
   */
  int delay;

  public HideLoadingProgress() {
  }

  public HideLoadingProgress(int delay) {
    this.delay = delay;
  }
}
