/*
 * Checks that Event.getPrice returns the lowest tier price and sets isBookedFromEventDetail on
 * that tier alone, and that an event with no tiers costs 0.
 */
package com.live.streamy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;

import org.junit.Test;

import java.util.Arrays;

/** Event.getPrice: the cheapest tier is the price shown, and it is the tier booked from detail. */
public class EventPriceTest {

    private static EventPricing tier(double price) {
        EventPricing pricing = new EventPricing();
        pricing.price = price;
        return pricing;
    }

    @Test
    public void cheapestTierIsPriceAndIsMarkedEvenWhenItIsTheFirst() {
        EventPricing first = tier(15);
        EventPricing second = tier(20);
        Event event = new Event();
        event.eventPricings = Arrays.asList(first, second);

        assertEquals(15, event.getPrice(), 0.001);
        assertTrue(first.isBookedFromEventDetail);
        // Only the winning tier is flagged; the dearer one stays unflagged.
        assertFalse(second.isBookedFromEventDetail);
    }

    @Test
    public void laterCheaperTierWinsAndNoTiersMeansFree() {
        EventPricing cheap = tier(5);
        Event event = new Event();
        // The cheapest tier sits in the middle, so it must win over the tier before it.
        event.eventPricings = Arrays.asList(tier(20), cheap, tier(30));
        assertEquals(5, event.getPrice(), 0.001);
        assertTrue(cheap.isBookedFromEventDetail);

        // An event whose eventPricings was never set gives 0.
        assertEquals(0, new Event().getPrice(), 0.001);
    }
}
