/*
 * Contract through which the statistics presenter hands the screen either results or failure
 * messages.
 */
package com.live.streamy.events.statistic;

import com.live.streamy.models.EventStatistic;

public interface EventStatisticView {

    void showPleaseLoginMessage();

    void showFailToGetStatisticMessage();

    void fillData(EventStatistic eventStatistic);
}
