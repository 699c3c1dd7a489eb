/*
 * Callbacks for moving a registration flow forward, backward with a Venue, or to its end.
 */
package com.live.streamy.ui.venue.createvenue;

import com.live.streamy.models.Venue;

public interface IRegisterCallback {
  void nextStep();
  void nextStep(Venue venue);
  void preStep(Venue venue);
  void finishStep();
}
