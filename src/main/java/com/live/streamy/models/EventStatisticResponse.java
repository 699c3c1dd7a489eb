/*
 * API response whose inherited status decides success, carrying one EventStatistic.
 */
package com.live.streamy.models;

public class EventStatisticResponse extends AbstractApiModel {

    public EventStatistic eventStatistic;

}
