/*
 * Plays the video URL carried by its launching Intent from a given position and, when back is
 * pressed, hands the current position back to the caller. The static getIntent overload packs both
 * extras. onCreate binds the VideoView and then calls initVideo. onBackPressed places the position
 * under VIDEO_POSITION in the result Intent before stopping playback.
 */
package com.live.streamy.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;

public class VideoPlayerViewActivity extends Activity implements VideoPlayerView{

    /**
     * Public so that callers can read the returned position from the result Intent; the same key
     * also carries the start position.
     */
    public static final String VIDEO_POSITION = "position";
    private static final String VIDEO_URL = "video url";

    @BindView(R.id.video_view) VideoView mVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_video_player);
        ButterKnife.bind(this);
        initVideo();
    }

    protected void initVideo() {
        // This calls the instance method Activity.getIntent(), not the static three-argument
        // overload below.
        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra(VIDEO_URL);
        // A missing position extra defaults to 0, so playback starts from the beginning.
        long videoPosition = intent.getLongExtra(VIDEO_POSITION, 0);
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        mVideoView.seekTo(videoPosition);
        // Playback starts only after the video is prepared.
        mVideoView.setOnPreparedListener(() -> mVideoView.start());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (mVideoView != null) {
            // The position is read before stopPlayback so it reflects where the viewer left off.
            intent.putExtra(VIDEO_POSITION, mVideoView.getCurrentPosition());
            mVideoView.stopPlayback();
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public static Intent getIntent(Context context, String videoUrl, long videoPosition) {
        Intent intent = new Intent(context, VideoPlayerViewActivity.class);
        intent.putExtra(VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_POSITION, videoPosition);
        return intent;
    }
}
