/*
 * Declares another empty cart model type with no fields or methods.
 */
package com.live.streamy.ui.cart.model;

public class TotalCartItem {
}
