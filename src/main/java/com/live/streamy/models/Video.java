/*
 * Describes a video or stream as Gson reads it from JSON, with @Expose and @SerializedName on each
 * JSON field, plus three display fields derived from createdAt. normalizeDate and
 * normalizeDateForVenueStreams parse createdAt, store its epoch milliseconds in
 * videoUpdatedLongTime, and choose the date and time text by what DateUtils.getDayString returns;
 * they differ only in how a Today label is shown. Until one of them runs, the two text fields are
 * null and the milliseconds are 0.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.live.streamy.utility.DateUtils;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Video {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a String, a Double for any
     * number, a map, a list, a Boolean or null.
     */
    @Expose
    @SerializedName("event_id")
    private Object eventId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Typed Object for the same reason as eventId; callers must check the runtime type before
     * using it.
     */
    @Expose
    @SerializedName("url")
    private Object url;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("video_type")
    private String videoType;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("available_for")
    private Integer availableFor;
    @Expose
    @SerializedName("stream_name")
    private String streamName;
    @Expose
    @SerializedName("video_thumbnail_url")
    private String videoThumbnailUrl;
    @Expose
    @SerializedName("stream_url_rtmp")
    private String streamUrlRtmp;
    @Expose
    @SerializedName("stream_url_rtsp")
    private String streamUrlRtsp;
    @Expose
    @SerializedName("stream_url_hls")
    private String streamUrlHls;
    @Expose
    @SerializedName("commenced_since")
    private String commencedSince;

    /**
     * Parsed as a full Venue from the venue key; null when the key is absent.
     */
    @Expose
    @SerializedName("venue")
    private Venue venue;

    @Expose
    @SerializedName("rtmp_redirected_url")
    private String rtmpRedirectedUrl;

    @Expose
    @SerializedName("publishing_url")
    private String publishingUrl;

    @Expose
    @SerializedName("orientation")
    private String orientation;

    /**
     * Gson leaves this null when user_comments is missing, so callers of getUserComments must
     * check.
     */
    @Expose
    @SerializedName("user_comments")
    private List<Comment> userComments;

    String videoDateFormated;

    String videoTimeFormated;

    long videoUpdatedLongTime;


    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * @return The eventId
     */
    public Object getEventId() {
        return eventId;
    }

    /**
     * @param eventId The event_id
     */
    public void setEventId(Object eventId) {
        this.eventId = eventId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The url
     */
    public Object getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(Object url) {
        this.url = url;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The videoType
     */
    public String getVideoType() {
        return videoType;
    }

    /**
     * @param videoType The video_type
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The availableFor
     */
    public Integer getAvailableFor() {
        return availableFor;
    }

    /**
     * @param availableFor The available_for
     */
    public void setAvailableFor(Integer availableFor) {
        this.availableFor = availableFor;
    }

    /**
     * @return The streamName
     */
    public String getStreamName() {
        return streamName;
    }

    /**
     * @param streamName The stream_name
     */
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * @return The videoThumbnailUrl
     */
    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    /**
     * @param videoThumbnailUrl The video_thumbnail_url
     */
    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    /**
     * @return The streamUrlRtmp
     */
    public String getStreamUrlRtmp() {
        return streamUrlRtmp;
    }

    /**
     * @param streamUrlRtmp The stream_url_rtmp
     */
    public void setStreamUrlRtmp(String streamUrlRtmp) {
        this.streamUrlRtmp = streamUrlRtmp;
    }

    /**
     * @return The streamUrlRtsp
     */
    public String getStreamUrlRtsp() {
        return streamUrlRtsp;
    }

    /**
     * @param streamUrlRtsp The stream_url_rtsp
     */
    public void setStreamUrlRtsp(String streamUrlRtsp) {
        this.streamUrlRtsp = streamUrlRtsp;
    }

    /**
     * @return The streamUrlHls
     */
    public String getStreamUrlHls() {
        return streamUrlHls;
    }

    /**
     * @param streamUrlHls The stream_url_hls
     */
    public void setStreamUrlHls(String streamUrlHls) {
        this.streamUrlHls = streamUrlHls;
    }

    /**
     * @return The commencedSince
     */
    public String getCommencedSince() {
        return commencedSince;
    }

    /**
     * @param commencedSince The commenced_since
     */
    public void setCommencedSince(String commencedSince) {
        this.commencedSince = commencedSince;
    }

    /**
     * 0 until a normalize method has run; afterwards the epoch milliseconds of createdAt.
     */
    public long getVideoUpdatedLongTime() {
        return videoUpdatedLongTime;
    }

    public void setVideoUpdatedLongTime(long videoUpdatedLongTime) {
        this.videoUpdatedLongTime = videoUpdatedLongTime;
    }

    /**
     * Null before normalizing; an empty string when normalizeDate saw the Today label.
     */
    public String getVideoTimeFormated() {
        return videoTimeFormated;
    }

    /**
     * Stores the given string unchanged as the time text; the normalize methods pass either a
     * formatted time or an empty string.
     */
    public void setVideoTimeFormated(String position) {
        this.videoTimeFormated = position;
    }

    public String getVideoDateFormated() {
        return videoDateFormated;
    }

    public void setVideoDateFormated(String textLeft) {
        this.videoDateFormated = textLeft;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public String getRtmpRedirectedUrl() {
        return rtmpRedirectedUrl;
    }

    public void setRtmpRedirectedUrl(String rtmpRedirectedUrl) {
        this.rtmpRedirectedUrl = rtmpRedirectedUrl;
    }

    public String getPublishingUrl() {
        return publishingUrl;
    }

    public void setPublishingUrl(String publishingUrl) {
        this.publishingUrl = publishingUrl;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * Parses createdAt with ISODateTimeFormat.dateTime(), which needs a full date, a T, a time
     * with fractional seconds and a zone offset; other text throws IllegalArgumentException before
     * any field is set. The parsed DateTime is moved into the default time zone, so the printed
     * date and time follow the device's zone, and month names its locale, rather than the offset
     * in the string.
     */
    public void normalizeDate() {
        String timeSince = getCreatedAt();
        DateTime dTime = ISODateTimeFormat.dateTime().parseDateTime(timeSince);

        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
        // h:mm a prints a 12-hour clock without a leading zero, so 14:05 becomes 2:05 PM and 09:30
        // becomes 9:30 AM.
        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");

        String textDay = DateUtils.getDayString(new Date(dTime.getMillis()));

        // An empty label gives the full MMM dd, yyyy date with the time; Today, compared ignoring
        // case, shows the commencedSince text as the date and clears the time; any other label
        // replaces the date and keeps the time.
        if (textDay.isEmpty()) {
            setVideoDateFormated(formatter.print(dTime));
            setVideoTimeFormated(timeFormatter.print(dTime));
        } else {
            if (textDay.equalsIgnoreCase("Today")) {
                setVideoDateFormated(getCommencedSince());
                setVideoTimeFormated("");
            } else {
                setVideoDateFormated(textDay);
                setVideoTimeFormated(timeFormatter.print(dTime));
            }

        }

        // Runs after every branch, so each successful call stores the milliseconds whatever text
        // was chosen.
        setVideoUpdatedLongTime(dTime.getMillis());
    }

    /**
     * Same parse and formats as normalizeDate, but Today gets no special case: any non-empty label
     * replaces the date, the h:mm a time is always set, and commencedSince is not used.
     */
    public void normalizeDateForVenueStreams() {
        String timeSince = getCreatedAt();
        DateTime dTime = ISODateTimeFormat.dateTime().parseDateTime(timeSince);

        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMM dd, yyyy");
        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");

        String textDay = DateUtils.getDayString(new Date(dTime.getMillis()));

        if (textDay.isEmpty()) {
            setVideoDateFormated( formatter.print(dTime));
            setVideoTimeFormated(timeFormatter.print(dTime));
        } else {
            setVideoDateFormated(textDay);
            setVideoTimeFormated(timeFormatter.print(dTime));
        }

        setVideoUpdatedLongTime(dTime.getMillis());
    }

    public List<Comment> getUserComments() {
        return userComments;
    }

    public void setUserComments(List<Comment> userComments) {
        this.userComments = userComments;
    }
}
