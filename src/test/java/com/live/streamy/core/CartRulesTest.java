/*
 * Exercises the local cart held by the DatabaseManager singleton as plain JUnit tests, with no
 * Android runner. The cart keeps one item per calendar date id, each holding Reservations whose
 * quantity grows by the ticket's combo on each add. Because the singleton's state lives for the
 * whole JVM, each test starts by setting an empty item list.
 */
package com.live.streamy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

/** The local cart's rules (DatabaseManager), which the booking and cart screens rest on. */
public class CartRulesTest {

    /**
     * The cart is a singleton, so every test shares this one instance and whatever it holds.
     */
    private final DatabaseManager cart = DatabaseManager.getInstance();

    @Before
    public void emptyCart() {
        // Without this reset, the items left by an earlier test would change the counts and
        // totals.
        cart.setCartItemNew(new ArrayList<>());
    }

    private static Reservation ticket(long id, int combo, double price) {
        Reservation reservation = new Reservation();
        reservation.reservation_id = id;
        reservation.combo = combo;
        reservation.price = price;
        return reservation;
    }

    @Test
    public void addingGrowsByComboPerDateAndTotalsThePrice() {
        Event event = new Event();
        // Two adds of ticket 1 with combo 2 on date 100 make 4.
        cart.addReservationToCart(100, event, "s", "e", ticket(1, 2, 10));
        cart.addReservationToCart(100, event, "s", "e", ticket(1, 2, 10));
        cart.addReservationToCart(100, event, "s", "e", ticket(2, 1, 5));
        cart.addReservationToCart(200, event, "s", "e", ticket(1, 2, 10));

        assertEquals(2, cart.getCartItems().size());
        // Ticket 1 also sits on date 200 with 2, yet the expected 4 is its count on date 100.
        assertEquals(4, cart.getQuantityByReservationId(1));
        // Four of ticket 1 at 10, one of ticket 2 at 5, and two of ticket 1 on date 200 at 10: 40
        // + 5 + 20 = 65.
        assertEquals(4 * 10 + 5 + 2 * 10, cart.getTotalPriceInCart(), 0.001);
        // Three reservations in all: tickets 1 and 2 on date 100, and ticket 1 on date 200.
        assertEquals(3, cart.getAllReservations().size());
    }

    @Test
    public void takingTheLastTicketsOffEmptiesEveryDateThatHeldThem() {
        Event event = new Event();
        // The same ticket on two dates, then one removal: both dates lose it, and both items go,
        // the second one too although the first was removed just before it.
        cart.addReservationToCart(100, event, "s", "e", ticket(7, 1, 10));
        cart.addReservationToCart(200, event, "s", "e", ticket(7, 1, 10));
        cart.addReservationToCart(300, event, "s", "e", ticket(8, 1, 10));

        // A single removal takes ticket 7 off both dates 100 and 200.
        cart.subReservationToCart(ticket(7, 1, 10));

        assertEquals(1, cart.getCartItems().size());
        assertEquals(300, cart.getCartItems().get(0).eventCalendarId);
    }

    @Test
    public void removingASeatMatchesItsIdByValue() {
        Event event = new Event();
        Reservation seat = ticket(3, 1, 10);
        cart.addReservationToCart(100, event, "s", "e", seat);
        Reservation second = ticket(3, 1, 10);
        // A seat id on an added copy ends up in the list of the Reservation already in the cart,
        // as the next assertion checks.
        second.reservationSeatIdAdd = 1000L;
        cart.addReservationToCart(100, event, "s", "e", second);
        assertTrue(seat.getReservationSeatIds().contains(1000L));

        Reservation removal = ticket(3, 1, 10);
        // Long.valueOf builds a new Long object for 1000, which lies outside the small cached
        // range, so only a match by value, not by identity, can find the seat.
        removal.reservationSeatIdSub = Long.valueOf(1000L);
        cart.subReservationToCart(removal);

        // Two adds of combo 1 made 2; removing the seat brings it back to 1.
        assertEquals(1, seat.quantity);
        assertTrue(!seat.getReservationSeatIds().contains(1000L));
    }
}
