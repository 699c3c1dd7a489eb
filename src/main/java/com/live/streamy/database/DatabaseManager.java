/*
 * Holds the cart and seat-plan selection state in memory, shared through a singleton that is
 * created on first use. The cart is a static list of CartItem groups, one per event calendar id,
 * each holding Reservation entries whose quantity moves in steps of their combo value.
 * addReservationToCart and subReservationToCart change the cart, while the lookup and total
 * methods scan the same list by reservation id and act on the first match. The getters create
 * their collections on first use and never return null, though clearCartData sets the cart back to
 * null until the next getCartItems call.
 */
package com.live.streamy.database;

import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.Reservation;
import com.live.streamy.ui.cart.model.CartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory store for cart and reservation data.
 */
public class DatabaseManager {

  private static final String TAG = "DatabaseManager";

  private static DatabaseManager databaseManager;

  public static boolean isRefreshDataEventInhome;
  public static boolean isRefreshDataBlog;
  public static boolean isRefreshDataSignInOut;
  private static boolean rememberPasscode;
  /**
   * Static, so the cart belongs to the class rather than any one instance; it is null until
   * getCartItems first runs and again after clearCartData.
   */
  private static List<CartItem> cartItems;
  private HashMap<Long, String> seatPlanDatas;
  private List<Long> seatPlanSelectedIds;
  private List<Reservation> listReservationTemp;

  /**
   * Creates the shared instance on the first call; every later call returns that same object.
   */
  public static DatabaseManager getInstance() {
    if (databaseManager == null) {
      databaseManager = new DatabaseManager();
    }

    return databaseManager;
  }

  public void setRememberPasscode(boolean remember) {
    rememberPasscode = remember;
  }

  public boolean isRememberPasscode() {
    return rememberPasscode;
  }

  /**
   * Created once and then handed out by reference, so callers fill and read this same list in
   * place.
   */
  public List<Reservation> getListReservationTemp() {
    if (this.listReservationTemp == null) {
      this.listReservationTemp = new ArrayList<>();
    }

    return listReservationTemp;
  }

  public List<Long> getSeatPlanSelectedIds() {
    if (this.seatPlanSelectedIds == null) {
      this.seatPlanSelectedIds = new ArrayList<>();
    }

    return seatPlanSelectedIds;
  }

  public HashMap<Long, String> getSeatPlanDatas() {
    if (this.seatPlanDatas == null) {
      this.seatPlanDatas = new HashMap<>();
    }

    return seatPlanDatas;
  }

  public List<CartItem> getCartItems() {
    if (cartItems == null) {
      cartItems = new ArrayList<>();
    }

    return cartItems;
  }

  public void clearCartData() {
    // Null when no cart was made since the last clear (e.g. a second change of country).
    if (cartItems != null) cartItems.clear();
    // Clearing before dropping the reference also empties any list callers still hold, and the
    // null makes getCartItems build a new list next time.
    cartItems = null;
  }

  /**
   * Returns the group holding the first reservation with this id, or null when no group has one.
   */
  public CartItem getCartItemByReservationId(long reservationId) {
    for (CartItem item : getCartItems()) {
      for (Reservation res : item.reservations) {
        if (res.reservation_id == reservationId) {
          return item;
        }
      }
    }

    return null;
  }

  /**
   * Line total for the first matching reservation: quantity 3 at price 25.0 gives 75.0; an id not
   * in the cart gives 0.
   */
  public double getTotalPriceByReservationId(long reservationId) {
    for (CartItem item : getCartItems()) {
      for (Reservation res : item.reservations) {
        if (res.reservation_id == reservationId) {
          return res.quantity * res.price;
        }
      }
    }

    return 0;
  }

  public int getQuantityByReservationId(long reservationId) {
    for (CartItem item : getCartItems()) {
      for (Reservation res : item.reservations) {
        if (res.reservation_id == reservationId) {
          return res.quantity;
        }
      }
    }

    return 0;
  }

  /**
   * Builds a new flat list on each call, but the Reservation objects in it are the same ones the
   * cart holds.
   */
  public List<Reservation> getAllReservations() {
    List<Reservation> reservations = new ArrayList<>();

    for (CartItem item : getCartItems()) {
      reservations.addAll(item.reservations);
    }

    return reservations;
  }

  public double getTotalPriceInCart() {
    double totalPrice = 0f;

    for (CartItem item : getCartItems()) {
      for (Reservation res : item.reservations) {
        totalPrice += (res.price * res.quantity);
      }
    }

    return totalPrice;
  }

  /**
   * Replaces the cart reference outright, so later cart changes write into the list passed here.
   */
  public void setCartItemNew(List<CartItem> cartItemNew) {
    cartItems = cartItemNew;
  }

  public void addListReservationToCart(EventCalendar eventCalendar, Event event, List<Reservation> reservations) {
    for (Reservation res : reservations) {
      addReservationToCart(eventCalendar.id, event, eventCalendar.start_time, eventCalendar.end_time, res);
    }
  }

  /**
   * Three cases, by calendar id and reservation id. If the group already has this reservation,
   * that entry's quantity grows by its combo and the seat id is added. If the group exists but
   * lacks it, the incoming reservation is added with its quantity raised by combo. If no group
   * exists, a new one is made with the quantity set to exactly combo. Example with combo 2: the
   * first add makes quantity 2, and a second add of the same id makes 4.
   */
  public void addReservationToCart(long eventCalendarId, Event event, String startTime, String endTime, Reservation reservation) {
    boolean isExist = false;

    for (CartItem item : getCartItems()) {
      if (item.eventCalendarId == eventCalendarId) {
        for (Reservation res : item.reservations) {
          if (res.reservation_id == reservation.reservation_id) {
            isExist = true;
            res.quantity += res.combo;
            res.getReservationSeatIds().add(reservation.reservationSeatIdAdd);
          }
        }

        if (!isExist) {
          isExist = true;
          reservation.quantity += reservation.combo;
          reservation.getReservationSeatIds().add(reservation.reservationSeatIdAdd);
          item.reservations.add(reservation);
        }
      }
    }

    if (!isExist) {
      CartItem ci = new CartItem();
      ci.eventCalendarId = eventCalendarId;
      ci.startTime = startTime;
      ci.endTime = endTime;
      reservation.quantity = reservation.combo;
      reservation.getReservationSeatIds().add(reservation.reservationSeatIdAdd);
      ci.event = event;
      ci.reservations = new ArrayList<>();
      ci.reservations.add(reservation);

      // The field is safe to use directly here because the loop above called getCartItems, which
      // created the list.
      cartItems.add(ci);
    }
  }

  /**
   * For each group, every entry with this id drops by its combo unless it is already 0, and loses
   * the first seat id equal to reservationSeatIdSub. A group whose total quantity then reaches 0
   * is removed. Example: combo 2 and quantity 2 fall to 0, so a group holding only that entry
   * disappears.
   */
  public void subReservationToCart(Reservation reservation) {
    for (int i = 0; i < getCartItems().size(); i++) {
      CartItem ci = getCartItems().get(i);

      for (Reservation res : ci.reservations) {
        if (res.reservation_id == reservation.reservation_id) {
          if (res.quantity != 0) {
            res.quantity -= res.combo;
          }

          for (int j = 0; j < res.getReservationSeatIds().size(); j++) {
            if (res.getReservationSeatIds().get(j).equals(reservation.reservationSeatIdSub)) {
              res.getReservationSeatIds().remove(j);
              break;
            }
          }
        }
      }

      if (ci.getTotalQuantityReservations() == 0) {
        cartItems.remove(i);
        // Steps the index back so the group that shifted into slot i is checked on the next pass
        // and not skipped.
        i--;
      }
    }
  }

  /**
   * Returns the live reservation list of the first group with this calendar id, so changes to it
   * change the cart; gives null when there is none.
   */
  public List<Reservation> getReservationsByEventCalendarId(long eventCalendarId) {
    for (CartItem item : getCartItems()) {
      if (item.eventCalendarId == eventCalendarId) {
        return item.reservations;
      }
    }

    return null;
  }

  /**
   * Adds up the quantities but stops at the first group whose reservations are null or empty. With
   * groups holding 2, nothing, and 3, the result is 2.
   */
  public int getCountItemInCart() {
    int count = 0;

    for (CartItem item : getCartItems()) {
      if (item.reservations != null && !item.reservations.isEmpty()) {
        for (Reservation res : item.reservations) {
          count += res.quantity;
        }
      } else {
        break;
      }
    }

    return count;
  }
}
