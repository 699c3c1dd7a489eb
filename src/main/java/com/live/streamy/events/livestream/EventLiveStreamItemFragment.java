/*
 * Shows one live-stream event as a page: its name, plus either an embedded video when the event
 * has a video URL or its photo as the logo background. The event comes from the EVENT_ITEM
 * argument, or from newInstance when no arguments are set. onViewCreated binds the views before
 * fillData uses them.
 */
package com.live.streamy.events.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.live.streamy.R;
import com.live.streamy.models.Event;

public class EventLiveStreamItemFragment extends Fragment {
    public static final String EVENT_ITEM = "event_item";

    private View rootView;
    @BindView(R.id.fragment_live_stream_event_tv_name) TextView tvName;
    @BindView(R.id.fragment_live_stream_event_item_im_logo) ImageView imLogo;
    @BindView(R.id.fragment_live_stream_event_item_wv_live_video) WebView wvLiveVideo;

    private Event currentEvent;

    public static EventLiveStreamItemFragment newInstance(Event event) {
        EventLiveStreamItemFragment fragment = new EventLiveStreamItemFragment();
        // Stored only in the field and not in arguments, so onViewCreated keeps it only when there
        // is no argument bundle.
        fragment.currentEvent = event;
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_livestream_event_item, container, false);
        return rootView;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind view
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If a bundle is present but has no EVENT_ITEM key, this sets currentEvent to null,
            // and fillData then shows nothing.
            currentEvent = (Event) bundle.getSerializable(EVENT_ITEM);
        }

        fillData(currentEvent);
    }

    private void fillData(Event event) {
        if (event == null) return;

        this.tvName.setText(event.name);

        // Made visible first so the photo path shows it; the video path below hides it again.
        this.imLogo.setVisibility(View.VISIBLE);

        //check link video play
        if (!TextUtils.isEmpty(event.facebookVideoUrl)) {
            this.wvLiveVideo.setVisibility(View.VISIBLE);
            this.imLogo.setVisibility(View.GONE);

            initWebviewLiveVideo(event.facebookVideoUrl);
            // Returning here skips the photo, so a video URL always wins over a photo.
            return;
        }

        if (TextUtils.isEmpty(event.photo)) {
            // Without a photo, the logo area falls back to a solid color.
            imLogo.setBackgroundResource(R.color.orange_red);
        } else {
            // Glide loads asynchronously, and the callback sets the result as the view's
            // background, which is scaled to the view's bounds.
            Glide.with(getActivity()).load(event.photo).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    imLogo.setBackground(glideDrawable);
                }
            });
        }
    }

    private void initWebviewLiveVideo(String linkVideo) {
        this.wvLiveVideo.setVisibility(View.VISIBLE);

        this.wvLiveVideo.setBackgroundColor(getResources().getColor(R.color.black));

        // Must enable Javascript here.
        WebSettings webSettings = wvLiveVideo.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // Playback waits for a user gesture, so the video does not start on its own.
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        wvLiveVideo.setWebChromeClient(new WebChromeClient() {
            @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        wvLiveVideo.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels each navigation the WebView asks about, so it stays on
                // the embedding page.
                return true; // Tells the WebView you've handled the link click
            }

            // when ended
            @Override public void onPageFinished(WebView view, String url) {
            }
        });

        String html = "<html>\n" +
                "<body>\n" +
                "<iframe src=" + "\"" + TextUtils.htmlEncode(linkVideo) + "\"" + " style=\"border: 0; width: 100%; height: 100%\"" + "/>\n" +
                "</body>\n" +
                "</html>";

        wvLiveVideo.loadData(html, "text/html", null);
    }

    /**
     * A page with a video link opens the video full size.
     */
    @OnClick(R.id.fragment_live_stream_event_layout) public void actionLayoutItemClick() {
        // Returns quietly when there is no event or no video URL, so photo-only pages ignore taps.
        if (currentEvent == null || TextUtils.isEmpty(currentEvent.facebookVideoUrl)) return;
        Intent intent = new Intent(getActivity(), EventVideoLiveItemActivity.class);
        intent.putExtra(EventVideoLiveItemActivity.URL_VIDEO, currentEvent.facebookVideoUrl);
        startActivity(intent);
    }

}
