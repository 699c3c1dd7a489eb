/*
 * One page of notifications, with the total count, unread count, page count and current page
 * number.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class MyNotificationResponse implements Serializable {

    public List<MyNotification> notifications;
    public int total_count;
    public int total_unread;
    public int total_pages;
    public int current_page;

}
