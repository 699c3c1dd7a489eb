/*
 * Pairs a dashboard screen with its presenter. The screen asks for statistics over a date range
 * and Type, and hears back through loading, result and error calls.
 */
package com.live.streamy.ui.venue.dashboard;

import com.live.streamy.models.Statistic;

import java.util.Calendar;

public interface DashboardConstract {
    interface View {
        void showStatistic(Statistic statistic, DashboardPresenter.Type type);

        void loadStatisticError(Throwable e);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {

        void loadStatistic(Calendar from, Calendar to, DashboardPresenter.Type type);

    }
}
