/*
 * Supplies the views that the Google map shows as marker info windows. The renderer hands over the
 * shared map of venue data keyed by id, and each marker's snippet holds that id. getInfoWindow
 * returns null, so the map keeps its default frame and asks getInfoContents for the body, which
 * fills a single reused view. setMarkerData must be called before any window opens, because the
 * lookup dereferences the map.
 */
package com.live.streamy.ui.custom.mapcontrol.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.live.streamy.R;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;

import java.util.Map;

public class MapControlMarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
    protected Context context;
    protected View infoWindowView;
    protected View infoContentView;
    protected LayoutInflater layoutInflater;
    private int viewWidth;

    private Map<String, MapControlConversion.IDetailConversion> markerData;


    public MapControlMarkerInfoWindowAdapter(Context context) {
        this.context = context;
        initViews();
    }

    protected void initViews(){
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Both views come from the same layout; each is reused for every marker, so it
                // shows whatever text it received last.
                infoContentView = layoutInflater.inflate(R.layout.custom_map_control_marker_view, null);
        infoWindowView = layoutInflater.inflate(R.layout.custom_map_control_marker_view, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        this.renderView(infoWindowView, marker);
        // A null return tells the map to use its default window frame and call getInfoContents
        // instead.
        return null ;
    }

    @Override
    public View getInfoContents(Marker marker) {
        this.renderView(infoContentView, marker);
        return infoContentView ;
    }

    private void renderView(View view, Marker marker) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width always comes from the dimension resource; the height is taken from resources
        // only when the view has no layout params yet.
        int width =(int) context.getResources().getDimension(R.dimen.map_control_marker_window_width);
        if (params == null) {
            int heigth =(int) context.getResources().getDimension(R.dimen.map_control_marker_window_height);
            params = new ViewGroup.LayoutParams(width, heigth);
        } else {
            params.width = width ;
        }
        view.setLayoutParams(params);
        // If the snippet matches no stored id, the text fields keep their previous content.
        MapControlConversion.IDetailConversion venueDetailConversion = markerData.get(marker.getSnippet());
        if (venueDetailConversion != null) {
            Button showDirectionButton = (Button) view.findViewById(R.id.custom_map_control_marker_show_direction_button);
            ImageView thumbnailMarkerInfoWindow = (ImageView)view.findViewById(R.id.custom_map_control_marker_profile_image_view);
            TextView titleMarkerInfoView = (TextView) view.findViewById(R.id.custom_map_control_marker_name);
            TextView descriptionMarkerInfoView = (TextView) view.findViewById(R.id.custom_map_control_marker_description);
            // Only venue details fill the title and description; the description is the location's
            // string form.
            if (venueDetailConversion instanceof MapControlConversion.VenueDetailConversion) {
                MapControlConversion.VenueDetailConversion venueDetailConversion1 = (MapControlConversion.VenueDetailConversion) venueDetailConversion;
                titleMarkerInfoView.setText(venueDetailConversion1.name);
                descriptionMarkerInfoView.setText(venueDetailConversion1.getLocation().toString());
            }

        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public Map<String, MapControlConversion.IDetailConversion> getMarkerData() {
        return markerData;
    }

    public void setMarkerData(Map<String, MapControlConversion.IDetailConversion> markerData) {
        this.markerData = markerData;
    }
}
