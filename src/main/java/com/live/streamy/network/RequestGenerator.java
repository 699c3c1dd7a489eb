/*
 * Builds the parameter maps and JSON bodies for the app's backend calls, from plain arguments or
 * from a Venue. There are two output shapes: a flat Map<String, String>, or a Gson JsonObject.
 * Most JSON builders nest their fields under one root key such as venue, event, job or a key the
 * caller passes in. Most optional arguments are left out when null or empty, while some fields are
 * always sent. Every method is static and keeps no state besides the shared key constants, so
 * calls need no order.
 */
package com.live.streamy.network;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.live.streamy.models.Venue;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Each call returns a new map or JsonObject, so a caller can change a result without affecting
 * later requests.
 */
public class RequestGenerator {

	/**
	 * Wire names for account, comment and venue fields. The same key text can sit behind constants
	 * in several groups (EMAIL and SIGNUP_EMAIL are both email), so changing one constant's text
	 * only changes the requests built with that constant.
	 */
	static String ACCESS_TOKEN = "access_token",
		EMAIL = "email",
		PASSWORD = "password",
		EULA_ID = "eula_id",
		DEVICE_TYPE = "device_type",
		VIDEO_ID = "video_id",
		REPORT_VIDEO = "reported_video",
		COMMENTABLE_TYPE = "commentable_type",
		COMMENTABLE_ID = "commentable_id",
		VENUE = "venue", DEVICE_TOKEN = "device_token",
		VENUE_TYPE_ID = "category_id", LATTITUDE = "latitude",
		LONGITUDE = "longitude",
		IBAN_BANK_NUMBER = "iban_bank_number",
		CARD_HOLDER_NAME = "card_holder_name",
		BANK_ADDRES = "bank_address",
		ZIP_CODE = "zip_code",
		PAYMENT_METHOD_IDS = "payment_method_ids";

	/**
	 * Venue detail and bank keys, used only by getConnectVenue and the getEditBankInfoRequest
	 * overloads.
	 */
	static String NAME = "name",
		STREET = "street",
		CITY = "city",
		DRESS_CODE = "dress_code",
		COUNTRY = "country",
		DISTRICT_ID = "district_id",
		PHONE_NUMBER = "phone_number",
		BUSINESS_NUMBER = "business_number",
		OPENING_HOURS = "opening_hours",
		SUB_VENUE = "sub_venue",
		ACCOUNT_NUMBER = "account_number",
		BANK_NAME = "bank_name",
		ACCOUNT_NAME = "account_name",
		BANK_BRANCH = "bank_branch",
		SWIFT_CODE = "swift_code",
		STATE = "state";
	
	/**
	 * Bracketed names such as search[suburb] or job[detail] are plain map keys; the prefix and
	 * brackets are part of the string, because the flat-map builders have no nesting of their own.
	 */
	static String COMMENT_REASON = "reason",
			COMMENT_ID = "user_comment_id",
			REPORTED_COMMENT = "reported_comment",
			BLOCK_USER_ID = "blocked_user[user_id]", EVENT_URL = "url",
			EVENT_HAPPENS_AT = "happens_at",
			EVENT_DESCRIPTION = "description",
			EVENT_CATEGORY = "event_type", EVENT_NAME = "name",
			SEARCH_SUBURB = "search[suburb]",
			SEARCH_VENUE_NAME = "search[venue_name]",
			SEARCH_EVENT_DATE = "search[date]",
			SEARCH_EVENT_TYPE = "search[event_type]",
			SEARCH_VENUE_TYPE_ID = "search[category_id]",
			VIDEO_NAME = "name", VIDEO_TYPE = "video_type",
			AVAILABLE_FOR = "available_for",
			SIGNUP_EMAIL = "email", SIGNUP_USERNAME = "username",
			SIGNUP_PASSWORD = "password",
			SIGNUP_CONFIRM_PASSWORD = "password_confirmation",
			SIGNUP_USER_TYPE = "user_type", OFFSET = "offset",
			SIGNUP_DEVICE_TYPE = "device_type",
			SIGNUP_FIRST_NAME = "first_name", SIGNUP_LAST_NAME = "last_name",
			SIGNUP_COMPANY = "company",
			JOB_OFFER_USER_ID = "job[user_id]",
			JOB_OFFER_DETAILS = "job[detail]";

	/**
	 * Customer and staff keys carry their role prefix inside the string, which keeps customer and
	 * staff values apart in the flat maps built from them.
	 */
	static String CUSTOMER_FIRST_NAME = "customer[first_name]",
			CUSTOMER_LAST_NAME = "customer[last_name]",
			CUSTOMER_EMAIL = "customer[email]",
			CUSTOMER_COMPANY = "customer[company]",
			CUSTOMER_IMAGE_TYPE = "customer[image_type]",
			CUSTOMER_IMAGE_DATA = "customer[image_data]",
			CUSTOMER_NAME = "customer[name]",
			CUSTOMER_PASSWORD = "customer[password]",
			CUSTOMER_CONFIRMATION_PASSWORD = "customer[password_confirmation]",
			CUSTOMER_EULA_ID = "customer[eula_id]",
			CUSTOMER_PRIVACY_ID = "customer[privacy_id]", REDIRECT_URL = "redirect_url", 
			STAFF_EULA_ID = "staff[eula_id]",
			STAFF_PRIVACY_ID = "staff[privacy_id]", SEARCH_VIDEO_TYPE = "search[video_type]",
			STAFF_QUERY = "query", STAFF_OFFSET = "offset", EVENT_IMAGE_DATA = "image_data", SEARCH = "search", 
			STAFF_IMAGE_TYPE = "staff[image_type]", STAFF_IMAGE_DATA = "staff[image_data]", STAFF_FIRST_NAME = "staff[first_name]",
			STAFF_LAST_NAME = "staff[last_name]", STAFF_COMPANY = "staff[company]", STAFF_EMAIL = "staff[email]", 
			EVENT_IMAGE_TYPE = "image_type", USER_COMMENT = "user_comment",
			COMMENT_BODY = "body",
			JOBS_TIMESTAMP = "timestamp", JOBS_DIRECTION = "direction", JOB_STATUS = "status", JOB_UPDATE_COMMENT = "comment",
			ID_TOKEN = "id_token";

	/**
	 * Both values are put without checks; a null argument is stored as a null map value.
	 */
	public static Map<String, String> getLoginRequest(String email, String password) {

		Map<String, String> request = new HashMap<>();
		request.put(EMAIL, email);
		request.put(PASSWORD, password);
		return request;
	}

	public static Map<String, String> getFacebookLoginRequest(String accessToken) {
		Map<String, String> request = new HashMap<>();
		request.put(ACCESS_TOKEN, accessToken);
		return request;
	}

	/**
	 * Wraps the fields under idPrefName, so with a key of customer and an empty token the result
	 * is {"customer":{"device_type":"android"}}. The token is only sent when it is non-empty, but
	 * device_type is always sent.
	 */
	public static JsonObject getUpdateUserDeviceTokenRequest(String deviceToken, String idPrefName) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		// If a step throws, the stack trace is printed and baseRequest is returned as built so
		// far, which is still empty if the failure came before the add into it.
		try {
			if (deviceToken != null && !deviceToken.isEmpty()) {
				request.addProperty(DEVICE_TOKEN, deviceToken);
			}
			request.addProperty(DEVICE_TYPE, "android");
			baseRequest.add(idPrefName, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the try block, so it logs the whole wrapped body, token included, even
		// when an exception left the body empty.
		LogManager.LogE("Token", "Token request = " + baseRequest.toString());
		return baseRequest;
	}

	/**
	 * The id is an int, so it is always sent, and 0 is sent as 0.
	 */
	public static JsonObject getUpdateUserEulaenRequest(int eulaenId, String idPrefName) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {
			request.addProperty(EULA_ID, eulaenId);
			baseRequest.add(idPrefName, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogManager.LogE("Token", "Eula request = " + baseRequest.toString());
		return baseRequest;
	}

	public static JsonObject getReportVideoRequest(int videoID) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			request.addProperty(VIDEO_ID, videoID);
			baseRequest.add(REPORT_VIDEO, request);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * Unlike most builders here, this one has no emptiness checks; a null argument becomes a JSON
	 * null inside user_comment.
	 */
	public static JsonObject getCreateCommentRequest(String commentableType,
			String commentableID, String comment) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			request.addProperty(COMMENT_BODY, comment);
			request.addProperty(COMMENTABLE_TYPE, commentableType);
			request.addProperty(COMMENTABLE_ID, commentableID);
			baseRequest.add(USER_COMMENT, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * Both filters are optional; with both null or empty the map is empty.
	 */
	public static Map<String, String> getCommentRequest(String commentableType,
			String commentableID) {

		Map<String, String> request = new HashMap<>();

		if (commentableType != null && !commentableType.isEmpty()) {
			request.put(COMMENTABLE_TYPE, commentableType);
		}
		if (commentableID != null && !commentableID.isEmpty()) {
			request.put(COMMENTABLE_ID, commentableID);
		}

		return request;
	}

	/**
	 * Each filter is added only when non-empty. For example, a suburb plus three nulls yields a
	 * single entry, search[suburb].
	 */
	public static Map<String, String> getSearchStreamsRequest(String suburb,
			String venueName, String categoryID, String videoType) {
		Map<String, String> request = new HashMap<>();
		if (suburb != null && !suburb.isEmpty()) {
			request.put(SEARCH_SUBURB, suburb);
		}
		if (venueName != null && !venueName.isEmpty()) {
			request.put(SEARCH_VENUE_NAME, venueName);
		}
		if (categoryID != null && !categoryID.isEmpty()) {
			request.put(SEARCH_VENUE_TYPE_ID, categoryID);
		}
		if (videoType != null && !videoType.isEmpty()) {
			request.put(SEARCH_VIDEO_TYPE, videoType);
		}
		return request;
	}

	/**
	 * The parameters come in venueName, suburb order, the reverse of getSearchStreamsRequest, so
	 * callers must match this order.
	 */
	public static Map<String, String> getSearchEventRequest(String venueName,
			String suburb, String date, String eventType) {

		Map<String, String> request = new HashMap<>();

		if (suburb != null && !suburb.isEmpty()) {
			request.put(SEARCH_SUBURB, suburb);
		}
		if (venueName != null && !venueName.isEmpty()) {
			request.put(SEARCH_VENUE_NAME, venueName);
		}
		if (date != null && !date.isEmpty()) {
			request.put(SEARCH_EVENT_DATE, date);
		}
		if (eventType != null && !eventType.isEmpty()) {
			request.put(SEARCH_EVENT_TYPE, eventType);
		}
		return request;
	}

	public static Map<String, String> getResetPasswordRequest(String email) {

		Map<String, String> request = new HashMap<>();
		request.put(EMAIL, email);
		// The redirect URL is fixed here and not passed in, so every reset request carries the
		// same value.
		request.put(REDIRECT_URL, "https://backend.example/api/v3/auth/password");
		return request;
	}

	/**
	 * Each name, email and company field is sent only when non-empty.
	 */
	public static Map<String, String> getEditCustomerRequest(
			String first_name, String last_name, String email, String company,
			boolean hasImage, String imageData) {

		Map<String, String> request = new HashMap<>();

		if (first_name != null && !first_name.isEmpty()) {
			request.put(CUSTOMER_FIRST_NAME, first_name);
		}

		if (last_name != null && !last_name.isEmpty()) {
			request.put(CUSTOMER_LAST_NAME, last_name);
		}

		if (email != null && !email.isEmpty()) {
			request.put(CUSTOMER_EMAIL, email);
		}

		if (company != null && !company.isEmpty()) {
			request.put(CUSTOMER_COMPANY, company);
		}
		// hasImage alone decides whether the image pair is sent; imageData is not checked, so true
		// with null data stores a null customer[image_data].
		if (hasImage) {
			request.put(CUSTOMER_IMAGE_TYPE, "image/jpeg");
			request.put(CUSTOMER_IMAGE_DATA, imageData);
		}

		return request;
	}

	/**
	 * An overload told apart by its three String parameters. Nothing checks that password and
	 * password_confirmation match; each is sent only when non-empty.
	 */
	public static Map<String, String> getEditCustomerRequest(String deviceName,
			String password, String password_confirmation) {

		Map<String, String> request = new HashMap<>();

		if (deviceName != null && !deviceName.isEmpty()) {
			request.put(CUSTOMER_NAME, deviceName);
		}

		if (password != null && !password.isEmpty()) {
			request.put(CUSTOMER_PASSWORD, password);
		}

		if (password_confirmation != null && !password_confirmation.isEmpty()) {
			request.put(CUSTOMER_CONFIRMATION_PASSWORD, password_confirmation);
		}

		return request;
	}

	/**
	 * Same pattern as getUpdateStaffRequest, but with the customer-prefixed keys.
	 */
	public static Map<String, String> getUpdateCustomerRequest(String eulaID,
			String privacyID) {

		Map<String, String> request = new HashMap<>();

		if (eulaID != null && !eulaID.isEmpty()) {
			request.put(CUSTOMER_EULA_ID, eulaID);
		}

		if (privacyID != null && !privacyID.isEmpty()) {
			request.put(CUSTOMER_PRIVACY_ID, privacyID);
		}

		return request;
	}

	public static JsonObject getAddEventRequest(String name, int category,
			String url, String happensAt, String description,
			boolean hasImage, String imageData) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			if (name != null && !name.isEmpty()) {
				request.addProperty(EVENT_NAME, name);
			}

			if (happensAt != null && !happensAt.isEmpty()) {
				request.addProperty(EVENT_HAPPENS_AT, happensAt);
			}

			if (url != null && !url.isEmpty()) {
				request.addProperty(EVENT_URL, url);
			}

			// A negative category is taken as "none" and left out; 0 is still sent. For example,
			// -1 omits event_type and 3 sends 3.
			if (category >= 0) {
				request.addProperty(EVENT_CATEGORY, category);
			}

			// The MIME type is always image/jpeg whatever the data holds, and imageData goes in
			// unchecked, so null becomes a JSON null.
			if (hasImage) {
				request.addProperty(EVENT_IMAGE_TYPE, "image/jpeg");
				request.addProperty(EVENT_IMAGE_DATA, imageData);
			}

			if (description != null && !description.isEmpty()) {
				request.addProperty(EVENT_DESCRIPTION, description);
			}
			baseRequest.add("event", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * Only the non-empty ids are sent, under staff-prefixed keys.
	 */
	public static Map<String, String> getUpdateStaffRequest(String eulaID,
			String privacyID) {

		Map<String, String> request = new HashMap<>();

		if (eulaID != null && !eulaID.isEmpty()) {
			request.put(STAFF_EULA_ID, eulaID);
		}

		if (privacyID != null && !privacyID.isEmpty()) {
			request.put(STAFF_PRIVACY_ID, privacyID);
		}

		return request;
	}

	public static JsonObject getVideoCreateRequest(String videoName, int videoType, int availableFor) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			if (videoName != null && !videoName.isEmpty()) {
				request.addProperty(VIDEO_NAME, videoName);
			}

			// video_type is always present, because the int has no empty value.
			request.addProperty(VIDEO_TYPE, videoType);

			// available_for is only sent for video type 1
			if (videoType == 1) {
				request.addProperty(AVAILABLE_FOR, availableFor);
			}

			baseRequest.add("video", request);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * Unlike the other JSON builders, this body has no root key; the fields sit at the top level,
	 * each only when non-empty.
	 */
	public static JsonObject getSignupRequest(String email, String userName, String password,
			String confirmPassword, String userType) {

		JsonObject request = new JsonObject();
		try {

			if (email != null && !email.isEmpty()) {
				request.addProperty(SIGNUP_EMAIL, email);
			}
			if (userName != null && !userName.isEmpty()) {
				request.addProperty(SIGNUP_USERNAME, userName);
			}

			if (password != null && !password.isEmpty()) {
				request.addProperty(SIGNUP_PASSWORD, password);
			}

			if (confirmPassword != null && !confirmPassword.isEmpty()) {
				request.addProperty(SIGNUP_CONFIRM_PASSWORD, confirmPassword);
			}
			if (userType != null && !userType.isEmpty()) {
				request.addProperty(SIGNUP_USER_TYPE, userType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * With no offset the map is empty.
	 */
	public static Map<String, String> getNotificationRequest(String currentOffset) {

		Map<String, String> request = new HashMap<>();

		if (currentOffset != null && !currentOffset.isEmpty()) {
			request.put(OFFSET, currentOffset);
		}

		return request;
	}

	/**
	 * Both fields are optional; with neither given the result is {"reported_comment":{}}.
	 */
	public static JsonObject getReportCommentRequest(String id, String comment) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			if (id != null && !id.isEmpty()) {
				request.addProperty(COMMENT_ID, id);
			}
			if (comment != null && !comment.isEmpty()) {
				request.addProperty(COMMENT_REASON, comment);
			}

			baseRequest.add(REPORTED_COMMENT, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * The int is turned into text by concatenation, so 42 becomes "42". details is put without a
	 * check and may be null.
	 */
	public static Map<String, String> getJobOfferRequest(int jobOfferID,
			String details) {

		Map<String, String> request = new HashMap<>();

		request.put(JOB_OFFER_USER_ID, jobOfferID + "");
		request.put(JOB_OFFER_DETAILS, details);

		return request;
	}

	public static Map<String, String> getBlockUserRequest(int userID) {

		Map<String, String> request = new HashMap<>();

		request.put(BLOCK_USER_ID, userID + "");

		return request;
	}
	
	/**
	 * Produces a map identical to getBlockUserRequest, the same key and the same value.
	 */
	public static Map<String, String> getUnBlockUserRequest(int userID) {

		Map<String, String> request = new HashMap<>();

		request.put(BLOCK_USER_ID, userID + "");

		return request;
	}

	public static Map<String, String> getJobsRequest(String timestamp, boolean isLoadOldItem) {

		Map<String, String> request = new HashMap<>();
		// direction 0 loads older items, 1 loads newer ones
		int direction = isLoadOldItem ? 0 : 1;
		if (timestamp != null && !timestamp.isEmpty()) {
			request.put(JOBS_TIMESTAMP, timestamp);
		}
		// direction is always sent. With a null timestamp the map holds only direction, for
		// example {"direction":"1"} when loading newer items.
		request.put(JOBS_DIRECTION, direction + "");

		return request;
	}

	public static JsonObject getJobUpdateRequest(int status, String comment) {

		JsonObject request = new JsonObject(), baseRequest = new JsonObject();
		try {

			if (comment != null && !comment.isEmpty()) {
				request.addProperty(JOB_UPDATE_COMMENT, comment);
			}

			// status is always sent, and comment only when non-empty.
			request.addProperty(JOB_STATUS, status);
			baseRequest.add("job", request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseRequest;
	}

	/**
	 * orientation is always sent at the top level. TextUtils.isEmpty covers both null and empty,
	 * and the two thumb fields are added together or not at all.
	 */
	public static JsonObject getCommencedRequest(int orientation, String orientationData) {

		JsonObject request = new JsonObject();
		try {
			request.addProperty("orientation", orientation);

			if (!TextUtils.isEmpty(orientationData)) {
				request.addProperty("thumb_data", orientationData);
				request.addProperty("thumb_type", "image/jpeg");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return request;
	}

	public static Map<String, String> getGoogleLoginRequest(String idToken) {

		Map<String, String> request = new HashMap<>();
		request.put(ID_TOKEN, idToken);
		return request;
	}

	/**
	 * Builds the venue body for connecting a venue. There is no try block here, so a null venue
	 * throws to the caller. Name, street, city and country are sent unconditionally, and any null
	 * getter value becomes a JSON null.
	 */
	public static JsonObject getConnectVenue(Venue venue) {

		JsonObject jsonObject = new JsonObject();
		JsonObject request = new JsonObject();

		request.addProperty(NAME, venue.getName());
		request.addProperty(STREET, venue.getStreet());
		request.addProperty(CITY, venue.getCity());

		if (!TextUtils.isEmpty(venue.getState())) {
			request.addProperty(STATE, venue.getState());
		}

		if (!TextUtils.isEmpty(venue.getDressCode())) {
			request.addProperty(DRESS_CODE, venue.getDressCode());
		}

		request.addProperty(COUNTRY, venue.getCountry());

		// Both coordinates are sent together or not at all; if only one is set, neither is sent.
		if(venue.getLatitude() != null && venue.getLongitude() != null) {

			request.addProperty(LATTITUDE, venue.getLatitude());
			request.addProperty(LONGITUDE, venue.getLongitude());
		}

		// When Utils.isVietnam accepts the country, district_id is always an int: the district's
		// id if it is set and positive, otherwise 0. For example, a missing district gives 0 and a
		// district with id 12 gives 12.
		if (Utils.isVietnam(venue.getCountry())) {
			int districtId = 0;
			if(venue.district != null && venue.district.id > 0) {
				districtId = venue.district.id;
			}
			request.addProperty(DISTRICT_ID, districtId);
		}
		else {
			// For other countries the key is still present, but as an explicit JSON null rather
			// than being left out.
			request.add(DISTRICT_ID, JsonNull.INSTANCE);
		}

		// These bank and contact fields are sent without checks, so a null getter value is stored
		// as JSON null.
		request.addProperty(BANK_ADDRES, venue.getBankAddress());
		request.addProperty(PHONE_NUMBER, venue.getPhoneNumber());
		request.addProperty(BUSINESS_NUMBER, venue.getBusinessNumber());
		request.addProperty(OPENING_HOURS, venue.getOpeningHours());
		request.addProperty(IBAN_BANK_NUMBER, venue.getIbanBankNumber());
		request.addProperty(CARD_HOLDER_NAME, venue.getCardHolderName());
		// A category id of 0 or below counts as unset and is left out.
		if (venue.getCategoryId() > 0) {
			request.addProperty(VENUE_TYPE_ID, venue.getCategoryId());
		}

		if (!TextUtils.isEmpty(venue.getZipCode())) {
			request.addProperty(ZIP_CODE, venue.getZipCode());
		}

		if (!TextUtils.isEmpty(venue.getSubVenue())) {
			request.addProperty(SUB_VENUE, venue.getSubVenue());
		}
		
		ArrayList<Integer> paymentIds = venue.getPaymentIds();

		JsonArray array = new JsonArray();
		// A null list leaves payment_method_ids out entirely, while an empty list sends an empty
		// array, so the two cases reach the request differently.
		if (paymentIds != null) {

			for(Integer id : paymentIds) {
				array.add(id);
			}
			request.add(PAYMENT_METHOD_IDS, array);
		}

		// Every field ends up under the venue root key.
		jsonObject.add(VENUE, request);
		return jsonObject;
	}

	/**
	 * Sends only the address, IBAN and card holder fields under venue, each passed through as
	 * given, nulls included.
	 */
	public static JsonObject getEditBankInfoRequest(String ibanNumber, String address, String holderName) {

		JsonObject request = new JsonObject();
		request.addProperty(BANK_ADDRES, address);
		request.addProperty(IBAN_BANK_NUMBER, ibanNumber);
		request.addProperty(CARD_HOLDER_NAME, holderName);

		JsonObject jsonObject = new JsonObject();
		jsonObject.add(VENUE, request);
		return jsonObject;
	}

	/**
	 * This overload takes its values from the Venue and sends a different set of fields: bank
	 * name, account number and name, branch, swift code and card holder. Null getter values become
	 * JSON null.
	 */
	public static JsonObject getEditBankInfoRequest(Venue venue) {

		JsonObject request = new JsonObject();
		request.addProperty(BANK_NAME, venue.getBankName());
		request.addProperty(ACCOUNT_NUMBER, venue.getAccountNumber());
		request.addProperty(CARD_HOLDER_NAME, venue.getCardHolderName());
		request.addProperty(ACCOUNT_NAME, venue.getAccountName());
		request.addProperty(BANK_BRANCH, venue.getBankBranch());
		request.addProperty(SWIFT_CODE, venue.getSwiftCode());

		JsonObject jsonObject = new JsonObject();
		jsonObject.add(VENUE, request);
		return jsonObject;
	}
}
