/*
 * Maps one event ticket entry in the cart to the ORMLite table eventCartItem. It also derives
 * prices from a pricing list that is not persisted: a sum of totals and a cached lowest unit
 * price.
 */
package com.live.streamy.ui.cart.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.live.streamy.models.EventPricing;

import java.util.List;

@DatabaseTable(tableName = "eventCartItem")
public class EventCartItem {
   
    /**
     * Column names shared with the annotations below, so each name is written once.
     */
    public final static String EVENT_ID = "event_id";
    public  static final String  TICKET_ID = "ticket_id";
    public  static final String VENUE_ID = "venue_id";

    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField
    public int numberItem = 0;

    @DatabaseField( columnName = EVENT_ID)
    public String eventId;

    @DatabaseField( columnName = TICKET_ID)
    public String ticketId;
    @DatabaseField( columnName = VENUE_ID)
    public String venueId;

    @DatabaseField
    public String eventName;
    @DatabaseField
    public String eventImage;
    @DatabaseField
    public String startTime;
    @DatabaseField
    public double priceForEachItem = 0;

    /**
     * Not a column; -1 marks the minimum as not yet computed.
     */
    public double minPrice = -1;
    public List<EventPricing> eventPricings;

    /**
     * Returns 0 when there are no pricings, and otherwise the sum of each pricing's total.
     */
    public double getTotalPrice(){
        double sum=0;
        if(eventPricings != null && !eventPricings.isEmpty()){
            for(EventPricing p : eventPricings){
                sum += p.total;
            }
        }
        return sum;
    }

    /**
     * Scans once and caches the result: prices 30, 12 and 20 store 12, and later calls return 12
     * even if eventPricings changes. With no pricings it returns -1 and stays uncached.
     */
    public double getMinPrice(){
        if(minPrice != -1){
            return minPrice;
        }
        if(eventPricings != null && !eventPricings.isEmpty()){
            minPrice = eventPricings.get(0).price;

            for(EventPricing p : eventPricings){
                if(p.price < minPrice){
                    minPrice = p.price;
                }

            }
        }
        return minPrice;

    }

}
