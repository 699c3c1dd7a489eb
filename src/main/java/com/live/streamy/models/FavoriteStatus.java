/*
 * Favourite states whose names match Event's FAVOURITED and UN_FAVOURITED strings.
 */
package com.live.streamy.models;

public enum FavoriteStatus {
    favored, unfavored;
}
