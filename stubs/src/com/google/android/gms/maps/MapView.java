// Stand-in for the Google Maps SDK's MapView (not served here): a plain FrameLayout that owns a
// stand-in GoogleMap and draws no tiles. Like the real view it holds the map's own buttons in a
// RelativeLayout: "my location" with view id 1 and the compass with view id 2. An open info
// window is shown near the top of the view; tapping it counts as an info-window click.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {
    private static final int MY_LOCATION_BUTTON_ID = 1;
    private static final int COMPASS_ID = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private ImageView myLocationButton;
    private FrameLayout infoWindowFrame;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.rgb(229, 227, 223));
        int button = dp(40);
        int margin = dp(12);

        RelativeLayout controls = new RelativeLayout(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        myLocationButton = new ImageView(context);
        myLocationButton.setId(MY_LOCATION_BUTTON_ID);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setBackgroundColor(Color.WHITE);
        myLocationButton.setContentDescription("My Location");
        myLocationButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(button, button);
        locationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        locationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        locationParams.setMargins(margin, margin, margin, margin);
        controls.addView(myLocationButton, locationParams);

        ImageView compass = new ImageView(context);
        compass.setId(COMPASS_ID);
        compass.setImageResource(android.R.drawable.ic_menu_compass);
        compass.setContentDescription("Compass");
        compass.setVisibility(View.GONE);
        RelativeLayout.LayoutParams compassParams = new RelativeLayout.LayoutParams(button, button);
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        compassParams.setMargins(margin, margin, margin, margin);
        controls.addView(compass, compassParams);

        infoWindowFrame = new FrameLayout(context);
        infoWindowFrame.setVisibility(View.GONE);
        infoWindowFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.performInfoWindowClick(map.getInfoWindowMarker());
            }
        });
        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        frameParams.topMargin = dp(64);
        addView(infoWindowFrame, frameParams);

        map = new GoogleMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Hands the map to the callback, posted on the main looper. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // There is no main-thread check here, unlike the Maps SDK, which throws
        // IllegalStateException when getMapAsync is called off the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    void setMyLocationButtonShown(boolean shown) {
        myLocationButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** A framed view (info contents) gets a white bubble; a whole window is shown as it is. */
    void showInfoWindowView(View view, boolean framed) {
        infoWindowFrame.removeAllViews();
        if (view.getParent() == null) {
            infoWindowFrame.addView(view);
        }
        if (framed) {
            infoWindowFrame.setBackgroundColor(Color.WHITE);
            infoWindowFrame.setPadding(dp(8), dp(8), dp(8), dp(8));
        } else {
            infoWindowFrame.setBackground(null);
            infoWindowFrame.setPadding(0, 0, 0, 0);
        }
        infoWindowFrame.setVisibility(View.VISIBLE);
    }

    void hideInfoWindowView() {
        infoWindowFrame.removeAllViews();
        infoWindowFrame.setVisibility(View.GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
