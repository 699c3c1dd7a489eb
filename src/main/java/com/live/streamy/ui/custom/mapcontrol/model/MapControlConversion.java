/*
 * Turns a MapControlModel into plain map-ready records. Each venue becomes a
 * VenueDetailConversion, and each video becomes a VideoDetailConversion that carries its venue's
 * location and address. These records are kept in two lists, alongside the base location, radius
 * and view type. The constructor taking a model delegates to convertFromModel, which can also be
 * called again later on the same instance. Both record kinds expose id and location through
 * IDetailConversion, so map code can place and match either kind as a marker; direction mode is
 * kept only as a flag.
 */
package com.live.streamy.ui.custom.mapcontrol.model;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.models.Venue;
import com.live.streamy.models.Video;
import com.live.streamy.models.mapcontrol.MapControlModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A model represents a map control
 */
public class MapControlConversion {

    /**
     * Interface definition for detail conversion
     */
    public interface IDetailConversion {
        /**
         * Both record kinds answer these two calls, so callers can place and match either kind by
         * location and id alone.
         */
        LatLng getLocation();
        Integer getId();
    }

    /**
     * A model represents a venue detail
     */
    public static class VenueDetailConversion implements IDetailConversion {
        public Integer id;
        public String name;
        public LatLng location;
        public Object profileImageURL;
        public String address;

        public LatLng getLocation() {
            return location;
        }

        public Integer getId() {
            return id;
        }
    }

    /**
     * A model represents a video detail
     */
    public static class VideoDetailConversion implements IDetailConversion {
        public Integer id;
        public String name;
        public String videoName;
        public Object thumbnailImageURL;
        /**
         * initVideoConversion does not fill these two, so they stay null for converted videos.
         */
        public Object userImage;
        public String userName;
        public LatLng location;
        public String address;
        public String status;
        /**
         * The video's own venue, whose location and address are copied into this record.
         */
        public VenueDetailConversion venueDetailConversion;

        public LatLng getLocation() {
            return location;
        }

        public Integer getId() {
            return id;
        }
    }

    /**
     * Built from the model's base latitude and longitude; it stays null when no model was given.
     */
    private LatLng currentLocation;
    private MapControlModel.MapViewType mapViewType;
    /**
     * Copied from the model; the presenter treats a value of 0 as unset.
     */
    private int areaRadius;
    private boolean isInDirectionMode;
    /**
     * These start empty, so the getters return an empty list rather than null when no model is
     * given or the view type leaves them untouched.
     */
    private List<VenueDetailConversion> venueDetailConversions = new ArrayList<>();
    private List<VideoDetailConversion> videoDetailConversions = new ArrayList<>();

    public MapControlConversion() {
        venueDetailConversions = new ArrayList<>(0);
        videoDetailConversions = new ArrayList<>(0);
    }

    public MapControlConversion(MapControlModel mapControlModel) {
        convertFromModel(mapControlModel);
    }

    /**
     * Copies the view type, fills the lists according to it, then sets the base location and
     * radius. A null model leaves the instance unchanged. Returns this so calls can be chained.
     */
    public MapControlConversion convertFromModel(MapControlModel mapControlModel) {
        if (mapControlModel != null) {
            this.mapViewType = mapControlModel.mapViewType;
            switch (mapViewType) {
                // Venues are converted only when the model reports venues but no videos, and
                // videos only when it reports videos but no venues. If both totals are nonzero, or
                // both are zero, neither list is rebuilt. Each branch replaces its list, so
                // earlier contents are dropped.
                case VENUE_VIDEO_ON_MAP:
                    if (mapControlModel.totalVenues != 0 && mapControlModel.totalVideos == 0) {
                        venueDetailConversions = new ArrayList<>();
                        for (Venue venue : mapControlModel.venuesList) {
                            venueDetailConversions.add(initVenueConversion(venue));
                        }
                    }

                    if (mapControlModel.totalVideos != 0 && mapControlModel.totalVenues == 0) {
                        videoDetailConversions = new ArrayList<>();
                        for (Video video : mapControlModel.videosList) {
                            videoDetailConversions.add(initVideoConversion(video));
                        }
                    }

                    break;

                // Converts both lists with no check on the totals and appends to the existing
                // lists, so running convertFromModel twice on one instance adds every item again.
                case VENUES_VIDEOS_BASE_LOCATION:
                    Stream.of(mapControlModel.venuesList)
                            .forEach(venue -> venueDetailConversions.add(initVenueConversion(venue)));

                    Stream.of(mapControlModel.videosList)
                            .forEach(video -> videoDetailConversions.add(initVideoConversion(video)));

                    break;
                // Any other view type leaves both lists as they were.
                default:
                    break;
            }

            this.currentLocation = new LatLng(mapControlModel.baseLat, mapControlModel.baseLong);
            areaRadius = mapControlModel.areaRadius;
        }

        return this;
    }

    /**
     * Copies the venue fields one by one. The id is cast to int before boxing, and the location is
     * rebuilt from the venue's latitude and longitude getters.
     */
    private VenueDetailConversion initVenueConversion(Venue venue) {
        VenueDetailConversion venueDetailConversion = new VenueDetailConversion();
        venueDetailConversion.id = (int) venue.id;
        venueDetailConversion.name = venue.name;
        venueDetailConversion.address = venue.address;
        venueDetailConversion.profileImageURL = venue.photo;
        venueDetailConversion.location = new LatLng(venue.getLatitude(), venue.getLongitude());

        return venueDetailConversion;
    }

    /**
     * Location and address come from the nested venue conversion rather than from the video, so a
     * video marker sits at its venue. getVenue must return a venue, because initVenueConversion
     * reads its fields.
     */
    private VideoDetailConversion initVideoConversion(Video video) {
        VideoDetailConversion videoDetailConversion = new VideoDetailConversion();
        videoDetailConversion.id = video.getId();
        videoDetailConversion.name = video.getName();
        videoDetailConversion.videoName = video.getStreamName();
        videoDetailConversion.venueDetailConversion = initVenueConversion(video.getVenue());
        videoDetailConversion.location = videoDetailConversion.venueDetailConversion.location;
        videoDetailConversion.address = videoDetailConversion.venueDetailConversion.address;
        videoDetailConversion.thumbnailImageURL = video.getVideoThumbnailUrl();
        videoDetailConversion.status = video.getStatus();

        return videoDetailConversion;
    }

    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    public MapControlModel.MapViewType getMapViewType() {
        return mapViewType;
    }

    public void setMapViewType(MapControlModel.MapViewType mapViewType) {
        this.mapViewType = mapViewType;
    }

    public int getAreaRadius() {
        return areaRadius;
    }

    public void setAreaRadius(int areaRadius) {
        this.areaRadius = areaRadius;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes to it show up here.
     */
    public List<VenueDetailConversion> getVenueDetailConversions() {
        return venueDetailConversions;
    }

    public void setVenueDetailConversions(List<VenueDetailConversion> venueDetailConversions) {
        this.venueDetailConversions = venueDetailConversions;
    }

    public List<VideoDetailConversion> getVideoDetailConversions() {
        return videoDetailConversions;
    }

    public void setVideoDetailConversions(List<VideoDetailConversion> videoDetailConversions) {
        this.videoDetailConversions = videoDetailConversions;
    }

    public boolean isInDirectionMode() {
        return isInDirectionMode;
    }

    public void setInDirectionMode(boolean inDirectionMode) {
        isInDirectionMode = inDirectionMode;
    }
}
