/*
 * Holds shared keys and values: paging parameter names, authentication header names, intent extra
 * keys, an action key, intent action strings, a response status value, error codes and image size
 * limits in bytes. Nested interfaces group related constants under one name.
 */
package com.live.streamy.utility;

public class Constants {
  /**
   * Same value as ErrorCode.ERROR_PASS_IS_TOO_SHORT, so a numeric check cannot tell those two
   * cases apart.
   */
  public static final int AUTH_ERROR = 401;
  public static final int NUMBER_COLUMN_GALLERY = 3;
  public static final int PHOTO_SIZE = 300;
  public static final String LIVE_APP = "live";
  public static final String VENUE = "venue";
  public static final String COMMENCED = "commenced";
  public static final String LIVE_WITH_RECORDING = "livewithrecording";
  public static String VENUES_TYPE = "venue_types";
  public static final String PAGE = "page";
  public static final String PER_PAGE = "per_page";
  // HEADER AUTH
  public static final String COUNTRY_CODE = "user-country";
  public static final String TOKEN_TYPE = "Token-Type";
  public static final String ACCESS_TOKEN = "Access-Token";
  public static final String UID = "Uid";
  public static final String CLIENT = "Client";
  public static final String EXPIRY = "Expiry";
  public static final String AUTHORIZATION = "Authorization";
  public static final String FIREBASE_TOKEN = "firebase_token";
  public static final String DEVICE_UUID = "device_uuid";
  public static final String PIN_CODE = "pin-code";

  /**
   * Interface fields are implicitly public static final, so each group acts as a set of constants
   * reached through its interface name.
   */
  public interface Extras {
    String EXTRA_EVENT_ID = "event_id";
    String EXTRA_VENUE_NAME = "venue_name";
    String EXTRA_USER_ID = "user_id";
    String EXTRA_PROFILE_EDIT = "profile_edit";
    String EXTRA_USER_AUTH_ERROR = "user_auth_error";
    String EXTRA_MY_VENUE = "my_venue";
    String EXTRA_VIDEO_URL = "video_url";
    String EXTRA_VIEWED_FROM_MAP = "viewed_from_map";
    String EXTRA_LIST_ITEM_NO = "list_item_no";
    String EXTRA_EVENT_TYPE = "event_type";
    String EXTRA_VENUE_TYPE = "venue_type";
    String EXTRA_STREAM_TYPE = "stream_type";
    String EXTRA_VENUE_SUBURB = "search_suburb";
    String EXTRA_USER = "user";
    String EXTRA_EVENT_DATE = "event_date";
  }

  //ACTION Intent
  public interface Action {
    String HEART_BEAT_INTERVAL = "heart_beat_interval";
  }

  public interface Intents {
    String STREAM_DISCONNECTED = "stream_disconnected";
    String STREAM_CONNECTED = "stream_connected";
    String STREAMER_STARTED = "stream_started";
    String STREAMER_RELEASED = "stream_released";
    String AUDIO_STARTED = "audio_started";
    String AUDIO_RELEASED = "audio_released";
  }

  public interface ResponseStatus {
    String success = "success";
  }

  public interface ErrorCode {
    /**
     * Zero means success; any other value here names a specific error case.
     */
    int ERROR_SUCCESS = 0;
    int ERROR_NOT_AGREE_TERM = 1;
    int ERROR_EXIST_EMAIL = 422;
    int ERROR_PASS_IS_TOO_SHORT = 401;
  }

  public interface MediaLimitation {
    /**
     * Decimal units: 300_000 bytes rather than 300 × 1024, in the same unit as
     * Bitmap.getByteCount.
     */
    int LIMIT_VENUE_PHOTO = 300_000; // 300kb
    int LIMIT_VENUE_GALLERY_IMAGE = 500_000; // 500kb
  }
}
