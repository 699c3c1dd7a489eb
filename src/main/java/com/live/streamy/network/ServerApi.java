/*
 * Declares the backend's REST contract as a Retrofit service. Each abstract method pairs an HTTP
 * verb and an api/v3 path with its query, path, form, header, multipart or JSON body parameters,
 * and Retrofit builds the working client from these annotations. The string constants hold the
 * paths and are joined by concatenation, which keeps them compile-time constants that the
 * annotations can use. A method returning Call sends nothing until it is executed or enqueued, and
 * an RxJava Observable sends when it is subscribed. Where the Observable wraps a Result, HTTP and
 * network failures arrive in onNext instead of onError.
 */
package com.live.streamy.network;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;
import com.live.streamy.models.Article;
import com.live.streamy.models.ArticleCommentListResponse;
import com.live.streamy.models.ArticleSummary;
import com.live.streamy.models.BlogResponseList;
import com.live.streamy.models.CODShippingCitiesModel;
import com.live.streamy.models.CODShippingDistricts;
import com.live.streamy.models.ChangePasswordRequestBody;
import com.live.streamy.models.Comment;
import com.live.streamy.models.CommentListResponse;
import com.live.streamy.models.CommentResponse;
import com.live.streamy.models.ConnectVenueResponse;
import com.live.streamy.models.Conversation;
import com.live.streamy.models.CreateAddressModel;
import com.live.streamy.models.Eula;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendarResponse;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.models.EventReadyCheckinModel;
import com.live.streamy.models.EventStatisticResponse;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.FavoriteVenueBody;
import com.live.streamy.models.FavoriteVenueResponse;
import com.live.streamy.models.FreehippingModel;
import com.live.streamy.models.GalleryListResponse;
import com.live.streamy.models.GeneralResponse;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.models.HotEventList;
import com.live.streamy.models.InvoiceDetailResponse;
import com.live.streamy.models.ListChatMessageResponse;
import com.live.streamy.models.ListConversationResponse;
import com.live.streamy.models.ListFileConversationResponse;
import com.live.streamy.models.ListFollowerResponse;
import com.live.streamy.models.ListFollowingResponse;
import com.live.streamy.models.ListGalleryConversationResponse;
import com.live.streamy.models.ListOrderProcessingResponse;
import com.live.streamy.models.ListUserResponse;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.MyNotificationResponse;
import com.live.streamy.models.MyTicketResponse;
import com.live.streamy.models.MyVenueResponse;
import com.live.streamy.models.NotificationResponse;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.OrganizerUpdateRequest;
import com.live.streamy.models.PageVisitsModel;
import com.live.streamy.models.PaymentMethodModel;
import com.live.streamy.models.PincodeObject;
import com.live.streamy.models.ProfileResponse;
import com.live.streamy.models.Promotion;
import com.live.streamy.models.RatingResponse;
import com.live.streamy.models.RecommendationResponse;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.models.SalesPieChartModel;
import com.live.streamy.models.SearchVenueList;
import com.live.streamy.models.SeatPlan;
import com.live.streamy.models.SendDataForCheckInModel;
import com.live.streamy.models.ShareVideoResponse;
import com.live.streamy.models.StatisticResponse;
import com.live.streamy.models.Story;
import com.live.streamy.models.SupportedPaymentModel;
import com.live.streamy.models.TicketCheckInResponse;
import com.live.streamy.models.UpdateProfileRequest;
import com.live.streamy.models.UploadGalleryResponse;
import com.live.streamy.models.User;
import com.live.streamy.models.UserFriendStoryResponse;
import com.live.streamy.models.UserStoryResponse;
import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueInvoicesResponse;
import com.live.streamy.models.VenueList;
import com.live.streamy.models.VenuePhotoResponse;
import com.live.streamy.models.VenueReviewsResponse;
import com.live.streamy.models.VenueStoriesList;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.VenueUpdateRequest;
import com.live.streamy.models.Video;
import com.live.streamy.models.stories.MentionsSearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ServerApi
{
    /**
     * The four pin-code paths are spelled out in full instead of being built from API_URL, so
     * changing API_URL does not move them. createPincode POSTs to this one.
     */
    String CREATE_PASS_CODE = "api/v3/accounts/create_pincode";

    /**
     * Used by changePincode with PUT and a JSON map body.
     */
    String CHANGE_PASS_CODE = "api/v3/accounts/change_pincode";

    /**
     * Used by validatePincode with POST; the same PincodeObject type serves as both request and
     * response.
     */
    String VALIDATE_PASS_CODE = "api/v3/accounts/validate_pin";

    /**
     * Used by forgotPincode as a GET whose inputs travel in the query string.
     */
    String FORGOT_PASS_CODE = "api/v3/accounts/forgot_pincode";

    /**
     * Prefix for most paths below. Because API_URL + "..." is a constant expression, the compiler
     * folds it into each annotation. A change here moves every path built from it, but not the
     * literal ones such as COD_CITIES, SUPPORTED_PAYMENT or the pin-code paths.
     */
    String API_URL = "api/v3/";
    /**
     * getCODCities uses this without a leading slash, so it resolves relative to the base URL's
     * path. Paths that start with a slash replace that path instead. The two styles reach the same
     * address only when the base URL has no path beyond the host.
     */
    String COD_CITIES = "api/v3/cities/cities_support_cod";
    String COD_DISTRICT = "api/v3/districts";
    /**
     * Becomes "api/v3/versioning"; getStableVersion adds the leading slash.
     */
    String API_CHECK_VERSION = API_URL + "versioning";
    String SIGNUP_API = API_URL + "auth";
    /**
     * ADD_EVENT_API and GET_EVENT_API hold the same string. The verb chooses the action: POST in
     * createEvent, GET in getEvents and searchEvents.
     */
    String ADD_EVENT_API = API_URL + "events.json";
    String FACEBOOK_SIGNUP_API = API_URL + "auth/facebook_auth.json ";
    String GOOGLE_SINGIN_API = API_URL + "auth/google_auth";
    String LOGIN_API = API_URL + "auth/sign_in";
    String LOGOUT_API = API_URL + "auth/sign_out";
    /**
     * RESET_PASSWORD_API and API_CHANGE_PASSWORD hold the same text. resetPassword POSTs form
     * fields to it, and changePassword PUTs a JSON body.
     */
    String RESET_PASSWORD_API = API_URL + "auth/password";
    String GET_EVENT_API = API_URL + "events.json";
    String GET_VENUE_EVENT_GALLERY_API = API_URL + "events/{id}/galleries";
    String GET_VENUE_EVENT_API = API_URL + "events/list.json";
    /**
     * Ends in a slash so that methods can append "{id}.json". For example, id "42" yields
     * "/api/v3/organizers/42.json", while getVenueProfileNew appends "{id}" alone and reaches
     * "/api/v3/organizers/42".
     */
    String GET_VENUE_PROFILE_API = API_URL + "organizers/";
    String GET_CUSTOMER_PROFILE_API = API_URL + "customers/";
    /**
     * Also ends in a slash; getEventDetails appends "{id}.json" and adds a viewed_from query.
     */
    String GET_VENUE_EVENT_DETAIL_API = API_URL + "events/";
    String GET_EVENT_STATISTIC_API = API_URL + "events/{id}/statistic.json";
    String GET_MY_EVENTS_API = API_URL + "organizers/my_events";
    String GET_EVENT_SEARCH_API = API_URL + "events/search";
    String VIDEOS_API = API_URL + "videos.json";
    String VIDEOS_VENUE_API = API_URL + "videos/list.json";
    String VENUE_TYPES_API = API_URL + "venue_types.json";
    String EVENT_ADD_COMMENT_API = API_URL + "user_comments.json";
    String REPORT_COMMENT_API = API_URL + "reported_comments.json";
    String REPORT_VIDEO_API = API_URL + "reported_videos.json";
    String EVENT_TRACKING_API = API_URL + "user_events.json";
    String GET_COMMENTS_LIVE_STREAM_API = API_URL + "performances/{performance_id}/comments";
    /**
     * This and the heartbeat, commenced, stopped and thumbnail constants are suffixes that begin
     * with a slash. They are meant to follow VIDEOS_API_PRE + "{id}"; id "7" with the heartbeat
     * suffix gives "/api/v3/videos/7/heartbeat.json".
     */
    String GET_SHARE_VIDEO_API = "/share_video";
    String GET_NOTIFICATIONS_API = API_URL + "notifications.json";
    /**
     * Ends in a slash so that "{id}" plus one of the video suffixes can be appended directly.
     */
    String VIDEOS_API_PRE = API_URL + "videos/";
    String VIDEOS_API_HEARTBEAT = "/heartbeat.json";
    String VIDEOS_API_COMMENCED = "/commenced.json";
    String VIDEOS_API_STOPPED = "/stopped.json";
    String EULA_API = API_URL + "eula/latest.json";
    String GET_VIDEO_THUMB_API = "/generate_thumbnail.json";

    /**
     * Differs from POST_COMMENT_BLOG only in the plural: GET reads "comments", while POST writes
     * to "comment".
     */
    String GET_LIST_COMMENTS = API_URL + "articles/{id}/comments";
    /**
     * SEARCH_USER and SEARCH_MENTIONEES hold the same path. Mention search in
     * searchUserByNameMention goes to SEARCH_MENTIONES_V3 instead.
     */
    String SEARCH_USER = API_URL + "users/search";
    String GET_LIST_USERS = API_URL + "users/list_users";
    String POST_COMMENT_BLOG = API_URL + "articles/{id}/comment";
    /**
     * LIKE_UNLIKE_VENUE and API_LIKE_VENUE hold the same path. likeUnLikeVenue and favoriteVenue
     * post to one endpoint but use different body and response types.
     */
    String LIKE_UNLIKE_EVENT = API_URL + "accounts/favor_event";
    String LIKE_UNLIKE_VENUE = API_URL + "accounts/favor_venue";
    String GET_LIST_EVENTS_LIKE = API_URL + "accounts/favourite_events";
    /**
     * Same text as API_GET_LIST_FAVORITE_VENUES; getVenuesLike and getFavoriteVenues read the same
     * list into different types.
     */
    String GET_LIST_VENUE_LIKE = API_URL + "accounts/favourite_venues";

    /**
     * SHOW_CONVERSATION and DELETE_CONVERSATION share one template, and CREATE_CONVERSATION and
     * GET_CONVERSATION share another. Only the HTTP verb tells the calls apart.
     */
    String SHOW_CONVERSATION = API_URL + "conversations/{id}";
    String CREATE_CONVERSATION = API_URL + "conversations";
    String GET_MESSAGE_HISTORY_CONVERSATION = API_URL + "conversations/{id}/messages";
    String GET_GALLERY_CONVERSATION = API_URL + "conversations/{id}/galleries";
    String GET_FILE_CONVERSATION = API_URL + "conversations/{id}/documents";
    String POST_MESSAGE_CONVERSATION = API_URL + "conversations/{id}/create_message";
    /**
     * There is no placeholder here; deleteMessage passes the message id as a query parameter.
     */
    String DELETE_MESSAGE = API_URL + "conversations/delete_message";
    String DELETE_CONVERSATION = API_URL + "conversations/{id}";
    String GET_CONVERSATION = API_URL + "conversations";
    String TURN_ON_NOTIFY_CONVERSATION = API_URL + "conversations/{id}/turn_on_notification";
    String TURN_OFF_NOTIFY_CONVERSATION = API_URL + "conversations/{id}/turn_off_notification";
    String BLOCK_CONVERSATION = API_URL + "conversations/{id}/block";
    String UN_BLOCK_CONVERSATION = API_URL + "conversations/{id}/unblock";
    String GET_MY_LIST_NOTIFICATION = API_URL + "notifications";
    /**
     * READ_ALL and DELETE_ALL act on every notification, while MARK_READ_NOTIFICATIONS takes one
     * id in the query string.
     */
    String READ_ALL_NOTIFICATIONS = API_URL + "notifications/read_notifications";
    String DELETE_ALL_NOTIFICATIONS = API_URL + "notifications/delete_notifications";
    String MARK_READ_NOTIFICATIONS = API_URL + "notifications/read";
    String UPDATE_ACCOUNT_TOKEN_FCM = API_URL + "accounts/set_device_token";
    String API_RATING = API_URL + "venues/rating";
    String FOLLOW_USER = API_URL + "follows/follow";
    String UNFOLLOW_USER = API_URL + "follows/unfollow";
    String GET_FOLLOWERS = API_URL + "users/{id}/followers";
    String GET_FOLLOWING = API_URL + "users/{id}/following";
    String API_LIKE_VENUE = API_URL + "accounts/favor_venue";
    String API_LIKE_BLOG = API_URL + "articles/{id}/like";
    String API_UNLIKE_BLOG = API_URL + "articles/{id}/unlike";
    String GET_TICKET_UNUSED = API_URL + "accounts/my_available_tickets";
    String GET_TICKET_USED = API_URL + "accounts/my_used_tickets";
    String API_GET_BLOGS = API_URL + "articles";
    String ORGANIZER_PIE_SALES = API_URL + "organizers/sale_pie_chart?";
    String GET_PUBLIC_PROFILE = API_URL + "user_profiles/profile";
    String API_SHOW_PROFILE = API_URL + "user_profiles/show";
    String API_UPDATE_PROFILE = API_URL + "user_profiles/update";
    String UPLOAD_AVATAR_PROFILE = API_URL + "user_profiles/profile_picture";
    String API_GET_BLOG_DETAIL = API_URL + "articles/{id}";
    String API_STATISTIC = API_URL + "organizers/statistic";
    String PAGE_VISIT = API_URL + "organizers/analytic_report";

    /**
     * Shared by getListVenueType, which returns a Call, and getCategories, which returns an
     * Observable; both parse VenueTypesResponse.
     */
    String API_VENUE_TYPE = API_URL + "venues/types";
    /**
     * VENUE and API_UPDATE_VENUE are the same path. connectVenue and createVenue POST to it, and
     * both updateVenue overloads PUT to it.
     */
    String VENUE = API_URL + "venues";
    String API_UPLOAD_VENUE_PHOTO = API_URL + "venues/logo";
    String API_UPLOAD_GALLERY_PHOTO = API_URL + "venues/galleries";
    String SHIPPING_ADDRESS = API_URL + "shipping_addresses";

    String API_CHANGE_PASSWORD = API_URL + "auth/password";


    String API_DELETE_GALLERY_PHOTO_EVENT = API_URL + "events/{event_id}/galleries/{gallery_id}";
    String API_DELETE_GALLERY_PHOTO = API_URL + "venues/galleries/{gallery_id}";
    String API_UPDATE_VENUE = API_URL + "venues";

    String API_VENUE_STORY = API_URL + "organizers/stories_by_organizers";
    /**
     * Same text as API_UPLOAD_EVENT_STORY, which uploadEventStory uses.
     */
    String API_ADD_STORY_EVENT = API_URL + "events/{id}/add_story";
    String API_MY_VENUE = API_URL + "organizers/my_organizer";

    String API_VENUE_REVIEWS = API_URL + "venues/reviews";
    String API_VENUE_REVIEWS_2 = API_URL + "venues/{id}/reviews";

    String API_UPLOAD_EVENT_PHOTO = API_URL + "events/{id}/photo";
    String API_UPLOAD_EVENT_STORY = API_URL + "events/{id}/add_story";
    String API_UPLOAD_EVENT_GALLERY_PHOTO = API_URL + "events/{id}/galleries";
    String API_UPLOAD_LICENSE_PHOTO = API_URL + "events/{id}/license";

    String API_GET_LIST_FAVORITE_VENUES = API_URL + "accounts/favourite_venues";
    String API_INVOICE = API_URL + "organizers/invoices";
    String API_INVOICE_DETAIL = API_URL + "venues/invoices/{id}";
    String POST_CREATE_EVENT = API_URL + "events";
    String GET_EVENT_NAME_SUGGESTION = API_URL + "events/suggest";
    String GET_RESERVATION_SEAT_PLAN = API_URL + "performances/{id}/show_reservation_seat_plan";
    String GET_EVENT_PLAINNING = API_URL + "events/{id}/show_planning";

    /**
     * POST_UPDATE_EVENT and DELETE_EVENT are one template. updateEvent PUTs with a leading slash,
     * and deleteEvent DELETEs without one.
     */
    String POST_UPDATE_EVENT = API_URL + "events/{id}";
    String DELETE_EVENT = API_URL + "events/{id}";
    String UPDATE_STATUS_EVENT = API_URL + "events/{id}/change_status";
    String POST_USER_STORIES = API_URL + "stories";
    String GET_USER_STORIES = API_URL + "users/{id}/stories";
    String GET_FRIEND_STORY = API_URL + "users/friend_stories";
    String SEND_STORY_TO_FRIENDS = API_URL + "users/send_story_to_friends";
    String VALIDATE_PROMOTION_CODE = API_URL + "promotions/validate_code";
    String GET_RECOMMENDATIONS = API_URL + "recommendations";

    /**
     * Mention search goes to the multisearch endpoint, not to users/search.
     */
    String SEARCH_MENTIONES_V3 = API_URL + "multisearch/search";
    String SEARCH_MENTIONEES = API_URL + "users/search";

    String GET_ORDER_PROCESSING = API_URL + "orders/order_processing";

    String GET_TOP_BLOGS = API_URL + "articles/top_articles";
    String GET_BLOG_SUMMARIES = API_URL + "articles/summaries";

    /**
     * These and the check-in constants below are full literals without a leading slash, so they
     * resolve relative to the base URL's path.
     */
    String SUPPORTED_PAYMENT = "api/v3/countries";
    String CHECK_IF_FREE_SHIPPING = "api/v3/orders/check_fee_shipping";

    /**
     * The {id} here is filled from the int eventId argument of getCheckInSearchResult, although
     * the path segment is performances.
     */
    String GET_CHECKIN_SEARCH = "api/v3/performances/{id}/check_order";
    String TICKET_CHECK_IN = "api/v3/tickets/checkin";
    String GET_EVENT_READY_CHECKIN = "api/v3/organizers/events_ready_checkin";
    String DELETE_TICKET = "api/v3/tickets/{id}";
    String SALE_CHART = "api/v3/organizers/sale_chart";

    /**
     * The reply stays a raw JsonObject, so callers read its fields by name. A null deviceType
     * leaves the device_type parameter out.
     */
    @GET("/" + API_CHECK_VERSION)
    Observable<JsonObject> getStableVersion(@Query("device_type") String deviceType);

    @GET(COD_CITIES)
    Observable<CODShippingCitiesModel> getCODCities();

    /**
     * city_id is a primitive int, so the parameter is present on every call and cannot be omitted.
     */
    @GET(COD_DISTRICT + "?")
    Observable<CODShippingDistricts> getCODDistricts(@Query("city_id") int city_id);

    //Call create account
    @POST("/" + SIGNUP_API)
    Observable<GeneralResponse> signUp(@Body RegisterRequest request);

    //Login
    @FormUrlEncoded
    @POST("/" + LOGIN_API)
    Call<LoginResponse> login(@FieldMap Map<String, String> requestData);

    //Facebook Login
    @FormUrlEncoded
    @POST("/" + FACEBOOK_SIGNUP_API)
    Call<LoginResponse> facebookLogin(@FieldMap Map<String, String> requestData);

    //Google Login
    @FormUrlEncoded
    @POST("/" + GOOGLE_SINGIN_API)
    Call<LoginResponse> googleLogin(@FieldMap Map<String, String> requestData);

    //Change passsword
    @PUT("/" + RESET_PASSWORD_API)
    Observable<Result<LoginResponse>> changePassword(@Body ChangePasswordRequestBody body);

    //Log out
    @DELETE("/" + LOGOUT_API)
    Call<GeneralResponse> logout();

    //Reset Password
    @FormUrlEncoded
    @POST("/" + RESET_PASSWORD_API)
    Call<JsonObject> resetPassword(@FieldMap Map<String, String> requestData);

    //Get the customer profile
    @GET("/" + GET_CUSTOMER_PROFILE_API + "{id}.json")
    Call<User> getCustomerProfile(@Path("id") String id);

    //Get the venue profile
    @GET("/" + ServerApi.GET_VENUE_PROFILE_API + "{id}.json")
    Call<Venue> getVenueProgile(@Path("id") String id);

    //Get the venue profile
    @GET("/" + ServerApi.GET_VENUE_PROFILE_API + "{id}")
    Observable<Venue> getVenueProfileNew(@Path("id") long id);

    @PUT("/" + GET_CUSTOMER_PROFILE_API + "{id}.json")
    @FormUrlEncoded
    Call<User> updateCustomerProfile(@FieldMap Map<String, String> requestBody, @Path("id") String id);

    /**
     * The VenueUpdateRequest is serialized by the converter set on the Retrofit instance.
     */
    @PUT("/" + GET_VENUE_PROFILE_API + "{id}.json")
    Call<Venue> updateVenueProfile(@Body VenueUpdateRequest body, @Path("id") String id);

    /**
     * Same verb, path and types as updateCustomerEula. Which profile field the server changes
     * depends only on the JSON body the caller builds.
     */
    @PUT("/" + GET_CUSTOMER_PROFILE_API + "{id}.json")
    Call<GeneralResponse> updateCustomerDeviceToken(@Body JsonObject body, @Path("id") String customerId);

    @PUT("/" + GET_CUSTOMER_PROFILE_API + "{id}.json")
    Call<GeneralResponse> updateCustomerEula(@Body JsonObject body, @Path("id") String customerId);

    /**
     * Despite the parameter name customerId, the value fills the organizers/{id}.json path.
     */
    @PUT("/" + GET_VENUE_PROFILE_API + "{id}.json")
    Call<GeneralResponse> updateVenueDeviceToken(@Body JsonObject empty, @Path("id") String customerId);

    @PUT("/" + GET_VENUE_PROFILE_API + "{id}.json")
    Call<GeneralResponse> updateVenueEula(@Body JsonObject body, @Path("id") String id);

    /**
     * Builds "/api/v3/videos/{id}/commenced.json" and PUTs the given JSON body; stopVideo uses the
     * same pattern without a body.
     */
    @PUT("/" + VIDEOS_API_PRE + "{id}" + VIDEOS_API_COMMENCED)
    Call<GeneralResponse> updateVideoCommenced(@Path("id") String id, @Body JsonObject heartbeatBody);

    //Get the events this venue created
    @GET("/" + GET_MY_EVENTS_API)
    Observable<EventListResponse> getMyEvents(@QueryMap Map<String, String> requestData);

    //Create event
    @POST("/" + ADD_EVENT_API)
    Call<GeneralResponse> createEvent(@Body JsonObject requestData);

    //Register
    @POST("/" + SIGNUP_API)
    Observable<JsonObject> registerOrganizer(@Body OrganizerRequest request);

    //Create venue
    @POST("/" + VENUE)
    Call<ConnectVenueResponse> connectVenue(@Body JsonObject requestData);

    //Update venue
    @PUT("/" + VENUE)
    Observable<Organizer> updateVenue(@Body OrganizerUpdateRequest body);

    //Get the venue events
    @GET("/" + GET_VENUE_EVENT_API)
    Call<List<Event>> getVenueEvents();

    //Get the events
    @GET("/" + ServerApi.GET_EVENT_API)
    Call<List<Event>> getEvents();

    //Get a list of venue videos
    @GET("/" + VIDEOS_VENUE_API)
    Call<List<Video>> getVenueVideos();

    //Get a list of videos
    @GET("/" + VIDEOS_API)
    Call<List<Video>> getVideos();

    //Get a list of videos
    @GET("/" + VIDEOS_API)
    Call<List<Video>> getVideos(@QueryMap Map<String, String> requestData);

    //Get a single event
    @GET("/" + GET_VENUE_EVENT_DETAIL_API + "{id}.json")
    Call<Event> getEventDetails(@Path(value = "id") String eventId, @Query("viewed_from") String viewedFrom);

    //Search events
    @GET("/" + GET_EVENT_API)
    Call<List<Event>> searchEvents(@QueryMap Map<String, String> requestData);

    //Get the eULA
    @GET("/" + EULA_API)
    Call<Eula> getEulaText();

    /**
     * Overloads the PUT above on the same endpoint. It takes a raw JsonObject and parses the reply
     * as MyVenueResponse. A bare null argument would not compile, because it matches both
     * overloads equally.
     */
    @PUT("/" + VENUE)
    Observable<MyVenueResponse> updateVenue(@Body JsonObject body);

    /**
     * Same endpoint as connectVenue but returns an Observable of raw JSON, so the request runs on
     * subscription.
     */
    @POST("/" + API_UPDATE_VENUE)
    Observable<JsonObject> createVenue(@Body JsonObject jsonObject);

    /**
     * The path is a literal without a leading slash, so it follows the base URL's path and does
     * not take its prefix from API_URL.
     */
    @POST("api/v3/orders/check_fee_shipping")
    Observable<JsonObject> checkIfFreeShipping(@Body FreehippingModel body);

    //Get a single video
    @GET("/" + VIDEOS_API_PRE + "{id}.json")
    Call<Video> getVideoDetails(@Path(value = "id") String videoId, @Query("viewed_from") String viewedFrom);

    //Create video
    @POST("/" + VIDEOS_API)
    Call<Video> createVideo(@Body JsonObject requestData);

    //Report video
    @POST("/" + REPORT_VIDEO_API)
    Call<GeneralResponse> reportVideo(@Body JsonObject requestData);

    //Update video heartbeat
    @GET("/" + VIDEOS_API_PRE + "{id}" + VIDEOS_API_HEARTBEAT)
    Call<Video> sendHeaertBeat(@Path("id") String id);

    //Stop video
    @PUT("/" + VIDEOS_API_PRE + "{id}" + VIDEOS_API_STOPPED)
    Call<Video> stopVideo(@Path("id") String id);

    //Generate a video thumbnail
    @GET("/" + VIDEOS_API_PRE + "{id}" + GET_VIDEO_THUMB_API)
    Call<GeneralResponse> getVideoThumb(@Path(value = "id") String id);

    //Share a video
    @GET("/" + VIDEOS_API_PRE + "{id}" + GET_SHARE_VIDEO_API)
    Call<ShareVideoResponse> getVideoShare(@Path(value = "id") String id);

    //Get the venue types
    @GET("/" + API_VENUE_TYPE)
    Call<VenueTypesResponse> getListVenueType();

    /**
     * The parameter is declared as HashMap, not Map, so callers must pass a HashMap. Each entry
     * becomes a query parameter.
     */
    @GET("/" + API_GET_BLOGS)
    Observable<BlogResponseList> getBlogs(@QueryMap HashMap<String, String> params);

    /**
     * Expects the response to be a top-level JSON array of summaries.
     */
    @GET("/" + GET_BLOG_SUMMARIES)
    Call<List<ArticleSummary>> getArticleSumaries();

    /**
     * The long id replaces {id}; for example, 15 gives "/api/v3/articles/15".
     */
    @GET("/" + API_GET_BLOG_DETAIL)
    Observable<Article> getBlogDetail(@Path("id") long id);

    /**
     * The id selects the article in the path, and the comment content travels in the JSON body.
     */
    @POST("/" + POST_COMMENT_BLOG)
    Observable<CommentResponse> postCommentBlog(@Path("id") long id, @Body JsonObject jsonObject);

    //User likes an event
    @POST("/" + LIKE_UNLIKE_EVENT)
    Observable<FavoriteVenueResponse> likeUnLikeEvent(@Body JsonObject jsonObject);

    //User likes a venue
    @POST("/" + LIKE_UNLIKE_VENUE)
    Observable<JsonObject> likeUnLikeVenue(@Body JsonObject jsonObject);

    /**
     * Posts a typed FavoriteVenueBody to the same endpoint that likeUnLikeVenue reaches with a
     * JsonObject.
     */
    @POST("/" + API_LIKE_VENUE)
    Observable<FavoriteVenueResponse> favoriteVenue(@Body FavoriteVenueBody body);

    //Get a list of events the user likes
    @GET("/" + GET_LIST_EVENTS_LIKE)
    Observable<EventListResponse> getEventsLike();

    //Get a list of venues the user likes
    @GET("/" + GET_LIST_VENUE_LIKE)
    Observable<SearchVenueList> getVenuesLike();

    //Show a conversation with a user.
    @GET("/" + SHOW_CONVERSATION)
    Observable<Conversation> showConversation(@Path(value = "id") String id);

    /**
     * Both inputs go in the query string, URL-encoded, even though the verb is POST. A null
     * message text leaves the body parameter out of the URL.
     */
    @POST("/" + CREATE_CONVERSATION)
    Observable<Conversation> createConversation(@Query("recipient_id") int id,
                                                @Nullable @Query("body") String jsonObject);

    /**
     * Takes an int, while showConversation takes a String for the same template; both end up as
     * text in the path.
     */
    @DELETE("/" + DELETE_CONVERSATION)
    Observable<JsonObject> deleteConversation(@Path("id") int id);

    //Get a list of conversations
    @GET("/" + GET_CONVERSATION)
    Observable<ListConversationResponse> getConversations();

    @GET("/" + GET_LIST_COMMENTS)
    Observable<ArticleCommentListResponse> getListCommentArticle(@Path(value = "id") long blogId);

    /**
     * The keyword is URL-encoded into ?name=, and a null keyword drops the parameter.
     */
    @GET("/" + SEARCH_USER)
    Observable<ListUserResponse> searchUserByName(@Query("name") String keyword);

    @GET("/" + GET_LIST_USERS)
    Observable<ListUserResponse> getListUserChat();

    /**
     * The conversation id fills the path, and each map entry becomes a query parameter; Retrofit
     * rejects null keys or values.
     */
    @GET("/" + GET_MESSAGE_HISTORY_CONVERSATION)
    Observable<ListChatMessageResponse> getMessageConversation(@Path("id") int id, @QueryMap Map<String, String> params);

    @GET("/" + GET_GALLERY_CONVERSATION)
    Observable<ListGalleryConversationResponse> getGalleryConversation(@Path("id") int id);

    /**
     * createNewEvent and updateEvent share the EventWrapper body. Creation POSTs to the
     * collection, and update PUTs to events/{id}.
     */
    @POST("/" + POST_CREATE_EVENT)
    Observable<Event> createNewEvent(@Body EventWrapper body);

    @PUT("/" + POST_UPDATE_EVENT)
    Observable<Event> updateEvent(@Path("id") long id, @Body EventWrapper body);

    /**
     * A multipart request of up to three parts. The file part carries its own field name and
     * filename, and the two RequestBody parts are named by the annotation. Retrofit leaves out any
     * part whose argument is null.
     */
    @POST("/" + POST_MESSAGE_CONVERSATION)
    @Multipart
    Observable<JsonObject> postChatMessage(@Path("id") int id,
                                           @Part("body") RequestBody message,
                                           @Part MultipartBody.Part file,
                                           @Part("resource_type") RequestBody type);

    /**
     * Returns the documents shared in the conversation, parallel to getGalleryConversation for
     * media.
     */
    @GET("/" + GET_FILE_CONVERSATION)
    Observable<ListFileConversationResponse> getFilesConversation(@Path("id") int id);

    /**
     * No leading slash, and the message id travels as ?message_id= rather than in the path.
     */
    @DELETE(DELETE_MESSAGE)
    Observable<JsonObject> deleteMessage(@Query("message_id") int id);

    @POST("/" + TURN_ON_NOTIFY_CONVERSATION)
    Observable<JsonObject> turnOnNotifyConversation(@Path("id") int id);

    @POST("/" + TURN_OFF_NOTIFY_CONVERSATION)
    Observable<JsonObject> turnOffNotifyConversation(@Path("id") int id);

    /**
     * The path is a literal without a leading slash, so it resolves relative to the base URL's
     * path, unlike the notification toggles above.
     */
    @POST("api/v3/conversations/{id}/block")
    Observable<JsonObject> blockConversation(@Path("id") int id);

    @POST("api/v3/conversations/{id}/unblock")
    Observable<JsonObject> unblockConversation(@Path("id") int id);

    /**
     * Map entries such as paging values become query parameters.
     */
    @GET("/" + GET_MY_LIST_NOTIFICATION)
    Observable<MyNotificationResponse> getMyListNotification(@QueryMap Map<String, String> params);

    @DELETE("/" + DELETE_ALL_NOTIFICATIONS)
    Observable<JsonObject> deleteAllNotification();

    /**
     * POST with an empty body; the server decides which notifications count as read.
     */
    @POST("/" + READ_ALL_NOTIFICATIONS)
    Observable<JsonObject> readAllNotification();

    /**
     * The single notification id goes in the query string, not the path.
     */
    @POST("/" + MARK_READ_NOTIFICATIONS)
    Observable<JsonObject> readNotification(@Query("id") long id);

    @POST("/" + UPDATE_ACCOUNT_TOKEN_FCM)
    Observable<JsonObject> updateAccountTokenFCM(@Body JsonObject jsonObject);


    /**
     * GETs the same organizers/{id}.json resource as getVenueProgile but parses the reply into
     * User.
     */
    @GET("/" + ServerApi.GET_VENUE_PROFILE_API + "{id}.json")
    Call<User> getVenueEula(@Path(value = "id") String id);


    //Create a livestream comment
    @POST("/" + EVENT_ADD_COMMENT_API)
    Call<Comment> createComment(@Body JsonObject requestData);

    //Report comment
    @POST("/" + REPORT_COMMENT_API)
    Call<GeneralResponse> reportComment(@Body JsonObject requestData);

    //Get a list of notifications
    @GET("/" + GET_NOTIFICATIONS_API)
    Call<List<NotificationResponse>> getNotifications(@QueryMap Map<String, String> requestData);

    /**
     * Sends a JSON description of a user action; the reply is a GeneralResponse.
     */
    @POST("/" + EVENT_TRACKING_API)
    Call<GeneralResponse> logUserEvent(@Body JsonObject requestData);

    /**
     * The Result wrapper delivers non-2xx replies and network errors through onNext, so callers
     * must check Result.isError() and the response code.
     */
    @GET("/" + GET_EVENT_STATISTIC_API)
    Observable<Result<EventStatisticResponse>> getEventStatistic(@Path("id") long data);

    /**
     * This overload sends no page parameter. The one below always sends page, because it is a
     * primitive int.
     */
    @GET("/" + GET_VENUE_EVENT_GALLERY_API)
    Observable<GalleryListResponse> getEventGallery(@Path("id") long eventId);

    @GET("/" + GET_VENUE_EVENT_GALLERY_API)
    Observable<GalleryListResponse> getEventGallery(@Path("id") long eventId, @Query("page") int page);

    /**
     * The performance id fills {performance_id}, and the query map adds any filters or paging
     * entries.
     */
    @GET("/" + GET_COMMENTS_LIVE_STREAM_API)
    Observable<CommentListResponse> getCommentsLiveStream(
            @Path(value = "performance_id") String performanceId,
            @QueryMap Map<String, String> queryData);

    @GET("/" + API_RATING)
    Observable<RatingResponse> getRating();

    /**
     * followUser and unfollowUser take the same JSON body shape on different endpoints.
     */
    @POST("/" + FOLLOW_USER)
    Observable<JsonObject> followUser(@Body JsonObject jsonObject);

    @GET("/" + SEARCH_MENTIONES_V3)
    Observable<MentionsSearchResult> searchUserByNameMention(@Query("name") String keyword);

    @POST("/" + UNFOLLOW_USER)
    Observable<JsonObject> unfollowUser(@Body JsonObject jsonObject);

    /**
     * Followers and following are both looked up by the int user id in the path.
     */
    @GET("/" + GET_FOLLOWERS)
    Observable<ListFollowerResponse> getFollowers(@Path("id") int id);

    @GET("/" + GET_FOLLOWING)
    Observable<ListFollowingResponse> getFollowing(@Path("id") int id);

    /**
     * POST with an empty body; liking and unliking use separate endpoints rather than a toggle.
     */
    @POST("/" + API_LIKE_BLOG)
    Observable<JsonObject> likeBlog(@Path(value = "id") long blogId);

    @POST("/" + API_UNLIKE_BLOG)
    Observable<JsonObject> unlikeBlog(@Path(value = "id") long blogId);

    /**
     * Unused and used tickets come from separate endpoints but parse into the same
     * MyTicketResponse.
     */
    @GET("/" + GET_TICKET_UNUSED)
    Observable<MyTicketResponse> getTicketUnused();

    @GET("/" + GET_TICKET_USED)
    Observable<MyTicketResponse> getTicketUsed();

    @GET("/" + GET_TOP_BLOGS)
    Observable<BlogResponseList> getTopBlogs();

    /**
     * Both bounds are passed through as strings, so the caller chooses their format. A null bound
     * is left out of the query.
     */
    @GET("/" + API_STATISTIC)
    Observable<StatisticResponse> getStatistic(@Query("start_time") String start, @Query("end_time") String endTime);

    @GET("/" + API_SHOW_PROFILE)
    Observable<ProfileResponse> getVenueProfileProfile();

    /**
     * The profile id goes in the query string; getVenueProfileProfile takes no id.
     */
    @GET("/" + GET_PUBLIC_PROFILE)
    Observable<ProfileResponse> getPublicProfile(@Query("id") long id);

    /**
     * This overload returns only the parsed body and signals HTTP errors through onError.
     */
    @PUT("/" + API_UPDATE_PROFILE)
    Observable<ProfileResponse> updateProfile(@Body UpdateProfileRequest body);

    /**
     * Adds caller-supplied headers, one per map entry. The Result wrapper reports failures as
     * values instead of errors.
     */
    @PUT("/" + API_UPDATE_PROFILE)
    Observable<Result<ProfileResponse>> updateProfile(@HeaderMap Map<String, String> headers, @Body UpdateProfileRequest body);

    /**
     * The single part supplies its own field name and filename, so the annotation gives no name.
     */
    @Multipart
    @POST("/" + UPLOAD_AVATAR_PROFILE)
    Observable<JsonObject> uploadAvatarProfile(@Part MultipartBody.Part file);

    /**
     * The event id fills the path, and the response is the updated Event.
     */
    @Multipart
    @POST("/" + API_UPLOAD_EVENT_PHOTO)
    Observable<Event> uploadEventPhoto(@Path("id") long eventId, @Part MultipartBody.Part file);

    /**
     * The image part and a named gallery_type text part go to the event's galleries. Failures come
     * back inside Result.
     */
    @Multipart
    @POST("/" + API_UPLOAD_EVENT_GALLERY_PHOTO)
    Observable<Result<UploadGalleryResponse>> uploadEventGalleries(@Path("id") long eventId, @Part MultipartBody.Part file, @Part("gallery_type") RequestBody galleryType);

    /**
     * resource_type travels as a named text part next to the file part.
     */
    @Multipart
    @POST("/" + API_UPLOAD_EVENT_STORY)
    Observable<Story> uploadEventStory(@Path("id") long eventId, @Part MultipartBody.Part file,
                                       @Part("resource_type") RequestBody resourceType);
    @Multipart
    @POST("/" + API_UPLOAD_LICENSE_PHOTO)
    Observable<JsonObject> uploadEventLicensePhoto(@Path("id") long eventId, @Part MultipartBody.Part file);

    /**
     * A literal path with a leading slash, equal in text to GET_ORDER_PROCESSING but not built
     * from it.
     */
    @GET("/api/v3/orders/order_processing")
    Observable<ListOrderProcessingResponse> getOrderProcessing();

    /**
     * All three arguments are primitives and are always sent. For example, (12, 2, 20) builds
     * "/api/v3/events/search?venue_id=12&page=2&per_page=20".
     */
    @GET("/api/v3/events/search")
    Observable<HotEventList> getVenueEventSearch(@Query("venue_id") long userId,@Query("page") int page,@Query("per_page") int perPage);


    /**
     * The parameter named file carries the numeric gallery id that replaces {gallery_id}.
     */
    @DELETE("/" + API_DELETE_GALLERY_PHOTO)
    Observable<VenuePhotoResponse> deleteGalleryPhoto(@Path(value = "gallery_id") long file);

    /**
     * For example, eventId 3 and file 9 build "/api/v3/events/3/galleries/9".
     */
    @DELETE("/" + API_DELETE_GALLERY_PHOTO_EVENT)
    Observable<JsonObject> deleteGalleryEvent(@Path(value = "event_id") long eventId,
                                              @Path(value = "gallery_id") long file);


    @GET("/" + API_MY_VENUE)
    Observable<Organizer> getMyVenue();


    /**
     * Unlike getEventDetails, this takes a long id, adds no .json suffix and sends no viewed_from
     * query.
     */
    @GET("/api/v3/events/{id}")
    Observable<Event> getEventDetail(@Path(value = "id") long id);

    /**
     * Three overloads reach the logo endpoint. This one sends logo_type, converted from a String
     * by the configured converter, together with logo_data as a named RequestBody.
     */
    @Multipart
    @POST("/" + API_UPLOAD_VENUE_PHOTO)
    Observable<VenuePhotoResponse> uploadVenuePhoto(@Part("logo_type") String type,
                                                    @Part("logo_data") RequestBody name);


    /**
     * Same endpoint, but the image goes as a MultipartBody.Part that carries its own name and
     * filename.
     */
    @Multipart
    @POST("/" + API_UPLOAD_VENUE_PHOTO)
    Observable<VenuePhotoResponse> uploadVenuePhoto(@Part("logo_type") String type,
                                                    @Part MultipartBody.Part name);

    /**
     * Sends only the file part, with no logo_type.
     */
    @Multipart
    @POST("/" + API_UPLOAD_VENUE_PHOTO)
    Observable<VenuePhotoResponse> uploadVenuePhoto(@Part MultipartBody.Part name);

    @POST("/" + API_UPLOAD_GALLERY_PHOTO)
    Observable<VenuePhotoResponse> uploadGalleryPhoto(@Body JsonObject jsonObject);

    /**
     * The multipart variant pairs the image part with a named gallery_type text part.
     */
    @Multipart
    @POST("/" + API_UPLOAD_GALLERY_PHOTO)
    Observable<VenuePhotoResponse> uploadGalleryPhoto(@Part MultipartBody.Part name,
                                                      @Part("gallery_type") RequestBody type);

    /**
     * Both paging values are primitive ints and are always sent.
     */
    @GET("/" + API_INVOICE)
    Observable<VenueInvoicesResponse> getVenueInvoices(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * Failures arrive inside Result rather than as onError.
     */
    @GET("/" + API_INVOICE_DETAIL)
    Observable<Result<InvoiceDetailResponse>> getVenueInvoiceDetail(@Path(value = "id") long id);

    /**
     * Same path as GET_LIST_VENUE_LIKE. This method adds caller headers, parses into VenueList and
     * wraps the reply in Result.
     */
    @GET("/" + API_GET_LIST_FAVORITE_VENUES)
    Observable<Result<VenueList>> getFavoriteVenues(@HeaderMap Map<String, String> headers);

    /**
     * The shipping address calls use no leading slash and share one collection path. Update and
     * delete append "/{id}" to it.
     */
    @GET(SHIPPING_ADDRESS)
    Observable<GetShippingAddressModel> getShippingAddress();

    @POST(SHIPPING_ADDRESS)
    Observable<JsonObject> createShippingAddress(@Body CreateAddressModel body);

    /**
     * The int address id fills the path, and the full CreateAddressModel is sent as the new
     * content.
     */
    @PUT(SHIPPING_ADDRESS + "/{id}")
    Observable<JsonObject> updateAnAddress(@Path("id") int addressid, @Body CreateAddressModel body);

    @DELETE(SHIPPING_ADDRESS + "/{id}")
    Observable<JsonObject> deleteTheAddress(@Path("id") int id);

    /**
     * The name goes to ?name=. The NoParam variant below hits the same endpoint without it.
     */
    @GET("/" + GET_EVENT_NAME_SUGGESTION)
    Observable<EventListResponse> getEventNameSuggestions(@Query("name") String name);

    @GET("/" + GET_EVENT_NAME_SUGGESTION)
    Observable<EventListResponse> getEventNameSuggestionsNoParam();

    /**
     * The id names a performance in the path, and the reply is its reservation seat plan.
     */
    @GET("/" + GET_RESERVATION_SEAT_PLAN)
    Observable<SeatPlan> getReservationSeatPlan(@Path("id") long id);

    @GET("/" + GET_EVENT_PLAINNING)
    Observable<EventCalendarResponse> getEventCalendar(@Path("id") long id);

    /**
     * No leading slash, unlike updateEvent on the same template.
     */
    @DELETE(DELETE_EVENT)
    Observable<JsonObject> deleteEvent(@Path("id") long id);

    @PUT("/" + UPDATE_STATUS_EVENT)
    Observable<JsonObject> updateStatusEvent(@Path("id") long id);

    @Multipart
    @POST("/" + POST_USER_STORIES)
    Observable<JsonObject> uploadUserStory(@Part MultipartBody.Part fileToUpload,
                                           @Part("story[resource_type]") @Nullable RequestBody resourceType,
                                           @Part("story[mentionees]") @Nullable RequestBody mentionees);

    @GET("/" + GET_USER_STORIES)
    Observable<UserStoryResponse> getUserStories(@Path("id") int userId);

    @GET("/" + GET_FRIEND_STORY)
    Observable<UserFriendStoryResponse> getListFriendStory();

    @POST("/" + SEND_STORY_TO_FRIENDS)
    Observable<JsonObject> sendStoryToFriends(@Body JsonObject body);

    @POST("/" + VALIDATE_PROMOTION_CODE)
    @FormUrlEncoded
    Observable<Promotion> validatePromotionCode(@Field("promotion_code") String code);

    @GET("/" + GET_RECOMMENDATIONS)
    Observable<RecommendationResponse> getRecommendations();

    /**
     * No leading slash. A null among the three string queries leaves that parameter out.
     */
    @GET(PAGE_VISIT)
    Observable<PageVisitsModel> getPageVisits(@Query("start_date") String startDate,
                                              @Query("end_date") String endDate,
                                              @Query("id") String organizerId);

    /**
     * Same endpoint as getListVenueType, exposed as an Observable.
     */
    @GET("/" + API_VENUE_TYPE)
    Observable<VenueTypesResponse> getCategories();

    @GET("/" + API_VENUE_STORY)
    Observable<VenueStoriesList> getStories();


    /**
     * This overload addresses a specific venue by id and wraps the reply in Result.
     */
    @GET("/" + API_VENUE_REVIEWS_2)
    Observable<Result<VenueReviewsResponse>> getVenueReviews(@Path("id") long venueId,
                                                             @Query("page") int page,
                                                             @Query("per_page") int perPage);


    /**
     * This overload has no venue id; the server picks the venue. Errors surface through onError.
     */
    @GET("/" + API_VENUE_REVIEWS)
    Observable<VenueReviewsResponse> getVenueReviews(@Query("page") int page,
                                                     @Query("per_page") int perPage);

    /**
     * The search text goes to ?search_order=, URL-encoded.
     */
    @GET(GET_CHECKIN_SEARCH)
    Observable<TicketSearchDetailsModel> getCheckInSearchResult(@Path("id") int eventId,
                                                                @Query("search_order") String searchOrderQuery);

    @GET(GET_EVENT_READY_CHECKIN)
    Observable<EventReadyCheckinModel> getEventReadyCheckIn();

    /**
     * PUT with a typed JSON body describing the tickets to check in.
     */
    @PUT(TICKET_CHECK_IN)
    Observable<TicketCheckInResponse> ticketCheckIn(@Body SendDataForCheckInModel sendDataForCheckInModel);

    /**
     * The map is serialized as a JSON object by the converter, not form-encoded.
     */
    @PUT("/" + CHANGE_PASS_CODE)
    Observable<JsonObject> changePincode(@Body Map<String, String> objectParams);

    @POST("/" + VALIDATE_PASS_CODE)
    Observable<PincodeObject> validatePincode(@Body PincodeObject changePincode);

    /**
     * Each map entry becomes a query parameter of the GET.
     */
    @GET("/" + FORGOT_PASS_CODE)
    Observable<JsonObject> forgotPincode(@QueryMap Map<String, String> objectParams);

    @POST("/" + CREATE_PASS_CODE)
    Observable<PincodeObject> createPincode(@Body PincodeObject createPin);

    /**
     * The ticket id is a String placed directly into the path.
     */
    @DELETE("/" + DELETE_TICKET)
    Observable<JsonObject> deleteTicket(@Path("id") String ticketId);

    /**
     * The organizer id and the date range all travel as string query parameters.
     */
    @GET(SALE_CHART)
    Observable<PaymentMethodModel> getSalesInfoForTheEvent(@Query("id") String id, @Query("start_date") String startDate,@Query("end_date")String endDate);

    /**
     * Only the id is passed, as a query parameter appended to the pie-chart path.
     */
    @GET(ORGANIZER_PIE_SALES)
    Observable<SalesPieChartModel> getSalesPieChart(@Query("id") String id);

    /**
     * No parameters; the reply lists the supported payment data per country.
     */
    @GET(SUPPORTED_PAYMENT)
    Observable<SupportedPaymentModel> supportedPayment();

}
