/*
 * Callbacks a dashboard screen offers for showing statistics and a rating, toggling loading
 * progress, and reporting failed loads.
 */
package com.live.streamy.ui.venue.dashboard;

import com.live.streamy.models.Rating;
import com.live.streamy.models.Statistic;

public interface DashboardView {
  void showStatistic(Statistic statistic, DashboardPresenter.Type type);

  void showLoading();

  void hideLoading();

  void loadStatisticError();

  void showRating(Rating rating);

  void loadRatingError();

}
