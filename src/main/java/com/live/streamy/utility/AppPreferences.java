/*
 * Wraps one private SharedPreferences file behind a single shared instance, with typed getters and
 * setters keyed by the string constants below. The generic getters fall back to false, 0 or the
 * empty string. The named getters supply their own fallbacks for location, language, onboarding
 * and the instruction flag. Most writes use apply, which saves in the background. Every String
 * write goes through setStringPreference and uses commit, which blocks until saved, so the
 * location and pin setters write at least partly on the calling thread.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.live.streamy.BuildConfig;

public class AppPreferences {
  /**
   * Name of the preferences file; changing it would leave every value saved so far behind in the
   * old file.
   */
  public static final String MyPREFERENCES = "StreamyPrefs";
  public static final String LANGUAGE = "language";
  public static final String IS_LOGGED_IN = "logged_in";
  public static final String ACCESS_TOKEN = "access_token";
  public static final String TOKEN_TYPE = "token_type";
  public static final String USER_NAME = "user_name";
  public static final String UID = "uid";
  public static final String CLIENT = "client";
  public static final String EXPIRY = "expiry";
  public static final String USER_ID = "user_id";
  public static final String USER_EMAIL = "user_email";
  public static final String USER_AVATAR_URL = "profile_image";
  public static final String PROVIDER = "provider";
  public static final String VENUE_ID = "venue_id";
  public static final String USER_TYPE = "user_type";
  public static final String CITY_LOCATION_NAME = "city_location_name";
  public static final String CITY_LOCATION_CODE = "city_location_code";
  public static final String CITY_LOCATION_ID = "city_location_id";
  public static final String COUNTRY_LOCATION_ID = "country_location_id";
  public static final String COUNTRY_LOCATION_NAME = "country_location_name";
  public static final String COUNTRY_LOCATION_CODE = "country_location_code";
  public static final String AUTHORIZATION = "authorization";
  public static final String USER_PASSWORD = "user_password";
  public static final String USER_TYPE_SELECTED = "user_type_selected";
  public static final String EULA_ID = "eula_id";
  public static final String PRIVACY_ID = "privacy_id";
  public static final String HAS_ORGANIZER = "has_organizer";
  public static final String HAS_VENUE = "has_venue";
  public static final String ORGANIZER_ID = "organizer_id";
  public static final String HEART_BEAT_INTERVAL = "heart_beat_interval";
  public static final String DEVICE_UUID = "device_uuid";
  public static final String FCM_REG_ID = "fcm_reg_id";
  public static final String APP_VERSION = "app_version";
  public static final String FIREBASE_TOKEN = "firebase_token";
  public static final String GENDER = "gender";
  public static final String BIRTHDAY = "birthday";
  public static final String ADDRESS = "address";
  public static final String PHONE_NUMBER = "phone_number";
  public static final String FIRST_NAME = "first_name";
  public static final String LAST_NAME = "last_name";
  public static final String USER_ABOUT = "user_about";
  public static final String USER_COUNTRY_ID = "user_country_id";
  public static final String IS_SIGN_IN_FACEBOOK = "is_sign_in_facebook";
  public static final String IS_SIGN_IN_GMAIL = "is_sign_in_gmail";
  public static final String IS_LOGGED_OUT= "logged_out";
  public static final String HAS_PASSCODE= "has_passcode";
  public static final String IS_BLOCKED = "is_blocked";
  public static final String MESSAGING_URL = "messaging_url";
  public static final String CAMERA_FLIP_MESSAGE = "camera_flip_message";
  public static final String IS_SHOW_ONBOARDING = "is_show_onboarding";
  public static final String WOWZA_ID = "wowza_id";
  public static final String PIN_CODE = "pin_code";
  public static final String CHAT_IS_OPENED = "chat_is_opened";
  public static final String INSTRUCTION_LIST_EVENT = "instruction_list_event";
  /**
   * Package-private, so classes in this package can read or replace the shared instance directly.
   */
  static AppPreferences sAppPreference;
  private SharedPreferences mPreferences;

  AppPreferences(Context context) {
    mPreferences = context.getSharedPreferences(
      MyPREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * Lazily creates the instance from the first context passed; later calls ignore their context
   * and return that same instance.
   */
  public static AppPreferences getAppPreferences(Context context) {
    if (sAppPreference == null) {
      sAppPreference = new AppPreferences(context);
    }
    return sAppPreference;
  }

  /**
   * Removes every key, login and location values included, so all getters fall back to their
   * defaults afterwards.
   */
  public void clearPrefs() {
    mPreferences.edit().clear().apply();
  }

  public boolean getBooleanPreference(String prefKey) {
    return mPreferences.getBoolean(prefKey, false);
  }

  public void setBooleanPreference(String prefKey, boolean value) {
    mPreferences.edit().putBoolean(prefKey, value).apply();
  }

  public int getIntegerPreference(String prefKey) {
    return mPreferences.getInt(prefKey, 0);
  }

  public void setIntegerPreference(String prefKey, int value) {
    mPreferences.edit().putInt(prefKey, value).apply();
  }
  /**
   * Values are stored as float, so a double loses precision on the round trip, e.g. setting 0.1
   * reads back as 0.10000000149011612.
   */
  public double getFloatPreference(String prefKey) {
    return mPreferences.getFloat(prefKey, 0);
  }

  public void setFloatPreference(String prefKey, double value) {
    mPreferences.edit().putFloat(prefKey,(float)value).apply();
  }

  public void setLongPreferences(String prefKey, long value) {
    mPreferences.edit().putLong(prefKey, value).apply();
  }

  public long getLongPreference(String prefKey) {
    return mPreferences.getLong(prefKey, 0);
  }

  public String getStringPreference(String prefKey) {
    return mPreferences.getString(prefKey, "");
  }

  /**
   * Returns "en" both when the key is absent and when an empty string was stored, whereas
   * getStringPreference would return the empty string.
   */
  public String getLanguagePreference(){
    String language = mPreferences.getString("language","en");
    if(TextUtils.isEmpty(language)){
      return "en";
    }
    return language;
  }
  /**
   * commit writes synchronously on the calling thread, and its success flag is discarded.
   */
  public void setStringPreference(String prefKey, String value) {
    mPreferences.edit().putString(prefKey, value).commit();
  }

  public void setCityLocationPreference(String city, String cityId, String countryId) {
    setStringPreference(CITY_LOCATION_NAME, city);
    setStringPreference(CITY_LOCATION_CODE, cityId);
    setStringPreference(CITY_LOCATION_ID, countryId);
  }

  /**
   * Each city getter has its own fixed literal fallback, so a default city is reported before any
   * location has been saved.
   */
  public String getCityNamePreference() {
    return mPreferences.getString(CITY_LOCATION_NAME, "ABU DHABI");
  }

  public String getCityCodePreference() {
    return mPreferences.getString(CITY_LOCATION_CODE, "ABUDHABI");
  }

  public String getCityIdPreference() {
    return mPreferences.getString(CITY_LOCATION_ID, "22");
  }

  /**
   * The name and code are written with commit and the id with apply, so the id may still be saving
   * after this method returns.
   */
  public void setCountryLocationPreference(String country, String countryID, long id) {
    setStringPreference(COUNTRY_LOCATION_NAME, country);
    setStringPreference(COUNTRY_LOCATION_CODE, countryID);
    setLongPreferences(COUNTRY_LOCATION_ID, id);
  }

  public String getCountryNamePreference() {
    return mPreferences.getString(COUNTRY_LOCATION_NAME, "UAE");
  }

  public String getCountryCodePreference() {
    return mPreferences.getString(COUNTRY_LOCATION_CODE, "AE");
  }

  /**
   * The fallback comes from the build configuration rather than from a literal.
   */
  public long getCountryIdPreference() {
    return mPreferences.getLong(COUNTRY_LOCATION_ID, BuildConfig.DEFAULT_COUNTRY_ID);
  }

  /**
   * A stored 0 is treated like a missing key and both return the build default, e.g.
   * setIntegerPreference(USER_COUNTRY_ID, 0) still reads back as BuildConfig.DEFAULT_COUNTRY_ID.
   */
  public int getUserCountryIdPreference() {
    int result = mPreferences.getInt(USER_COUNTRY_ID, 0);
    if (result == 0) {
      return BuildConfig.DEFAULT_COUNTRY_ID;
    } else {
      return result;
    }
  }

  public void setIsShowOnboarding(boolean isShowOnboarding) {
    setBooleanPreference(IS_SHOW_ONBOARDING, isShowOnboarding);
  }

  /**
   * Reads true until false has been stored, so the flag is on by default.
   */
  public boolean getIsShowOnboarding() {
    return mPreferences.getBoolean(IS_SHOW_ONBOARDING, true);
  }

  public String getWowzaStreamId() {
    return mPreferences.getString(WOWZA_ID, "");
  }

  public void setWowzaStreamId(String wowzaStreamId) {
    setStringPreference(WOWZA_ID, wowzaStreamId);
  }

  public void setPinCodePreference(String pinCode){
    setStringPreference(PIN_CODE, pinCode);
  }

  /**
   * Delegates to getStringPreference, so an unset pin reads as the empty string.
   */
  public String getPinCodePrerence(){
    return getStringPreference(PIN_CODE);
  }

  public void setShowInstructionListEvent(boolean show) {
    setBooleanPreference(INSTRUCTION_LIST_EVENT, show);
  }

  /**
   * Like the onboarding flag, this reads true until false is stored.
   */
  public boolean getShowInstructionListEvent() {
    return mPreferences.getBoolean(INSTRUCTION_LIST_EVENT, true);
  }

  public boolean getChatIsOpened() {
    return mPreferences.getBoolean(CHAT_IS_OPENED, false);
  }

  public void setChatIsOpened(boolean isOpened) {
    setBooleanPreference(CHAT_IS_OPENED, isOpened);
  }
}
