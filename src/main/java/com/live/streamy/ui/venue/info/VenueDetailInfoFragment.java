/*
 * Shows a venue's description and a static map of where it is. The venue comes either serialized
 * in the arguments, written by newInstance and read back in onViewCreated, or later through
 * setVenue. Both routes go through fillData, which renders the description as HTML and shows the
 * map block only when both coordinates are present. The map is a static-map URL sized to the
 * screen width and loaded by Glide, and its marker overlay appears only after the image loads.
 * Tapping the map opens a maps URL with the venue's coordinates as the destination.
 */
package com.live.streamy.ui.venue.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.live.streamy.R;
import com.live.streamy.models.Venue;

public class VenueDetailInfoFragment extends Fragment {
    public final static String TAG = "VenueDetailInfoFragment";
    public final static String BUNDLE_VENUE = "venue";
    public static final int RC_PLAY_VIDEO = 99;
    private View rootView;
    @BindView(R.id.fragment_venue_infos_description)
    TextView tvDescription;
    /**
     * Holds the venue shown last; onMapClick reads it, so a tap before any venue was set does
     * nothing.
     */
    protected Venue mVenue;
    @BindView(R.id.iv_static_map)
    ImageView mIVStaticMap;
    @BindView(R.id.iv_marker)
    ImageView mIVMarker;
    @BindView(R.id.rl_static_map)
    RelativeLayout mRLStaticMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_venue_infos, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // This call runs after binding because fillData writes to the bound views, and it expects
        // arguments to be set the way newInstance sets them.
        loadVenueFromBundle();
    }

    /**
     * This replaces the shown venue and redraws at once, so it needs the views to be bound first,
     * meaning after onCreateView.
     */
    public void setVenue(Venue venue) {
        mVenue = venue;
        fillData(mVenue);
    }


    public void loadVenueFromBundle() {
        // If the key is missing the result is null, and then the views keep their layout defaults.
        mVenue = (Venue) getArguments().getSerializable(BUNDLE_VENUE);
        if (mVenue != null) {
            fillData(mVenue);
        }
    }

    public void fillData(Venue venue) {
        if (venue == null) {
            return;
        }

        // Html.fromHtml turns the description's markup into styled text instead of showing the
        // tags literally.
        tvDescription.setText(Html.fromHtml(venue.description));

        // If either coordinate is null, the whole map block is hidden, so loadStaticMap is reached
        // only with both present and can unbox them.
        if (venue.getLongitude() == null || venue.getLatitude() == null) {
            mRLStaticMap.setVisibility(View.GONE);
        } else {
            mRLStaticMap.setVisibility(View.VISIBLE);
            loadStaticMap(venue);
        }
    }

    protected void loadStaticMap(Venue venue) {
        Context activity = getActivity();
        GoogleStaticMapURLBuilder googleStaticMapURLBuilder = new GoogleStaticMapURLBuilder();

        Resources resources = activity.getResources();

        // The map fills the screen width less padding on both sides: a 1080 px screen with 16 px
        // padding gives 1080 - 32 = 1048.
        int width = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.venue_info_padding) * 2;
        int height = resources.getDimensionPixelSize(R.dimen.venue_info_static_map_height);
        // These unboxings are safe from null only because fillData checked both coordinates first.
        double latitude = venue.getLatitude();
        double longitude = venue.getLongitude();

        String googleMapAPIKey = getString(R.string.google_map_API_key);

        String url = googleStaticMapURLBuilder
                .center(latitude, longitude)
                .zoom(16)
                .size(width, height)
                .mapType(GoogleStaticMapURLBuilder.MapType.roadmap)
                .key(googleMapAPIKey)
                .build();

        // Glide.with(this) ties the request to this fragment's lifecycle, so the load pauses and
        // clears along with the fragment.
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mIVMarker.setVisibility(View.GONE);
                        // Returning false lets Glide still apply its own failure handling to the
                        // target; only the marker is hidden here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The marker shows only once a map image is ready, so it never sits over
                        // an empty image.
                        mIVMarker.setVisibility(View.VISIBLE);
                        // Returning false leaves it to Glide to put the drawable into
                        // mIVStaticMap.
                        return false;
                    }
                })
                .into(mIVStaticMap);
    }

    /**
     * The binding class attaches this handler to iv_static_map. It uses the venue stored last, not
     * the one in the arguments.
     */
    @OnClick(R.id.iv_static_map)
    public void onMapClick() {

        if (mVenue == null) {
            return;
        }

        // Open google map
        String url = "http://maps.google.com/maps?daddr=" + mVenue.getLatitude() + "," + mVenue.getLongitude();

        // ACTION_VIEW lets the system pick an installed app that handles this URL, such as a maps
        // app or a browser.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The venue is stored under BUNDLE_VENUE, which requires Venue to be Serializable, and
     * loadVenueFromBundle reads it back once the view exists.
     */
    public static VenueDetailInfoFragment newInstance(Venue venue) {
        VenueDetailInfoFragment fragment = new VenueDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_VENUE, venue);
        fragment.setArguments(bundle);
        return fragment;
    }
}
