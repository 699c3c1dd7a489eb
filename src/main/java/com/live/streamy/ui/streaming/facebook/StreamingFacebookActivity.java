/*
 * Entry screen for Facebook streaming: the user logs in with publish permission, and the start
 * button then asks for camera and audio permission one at a time before opening
 * LiveStreamFacebookActivity with this screen's intent extras. The start button shows only when an
 * access token exists, either at launch or after a successful login. Login results reach the
 * button's callback only because onActivityResult forwards them to callbackManager.
 */
package com.live.streamy.ui.streaming.facebook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.live.streamy.R;

import java.util.Arrays;

public class StreamingFacebookActivity extends AppCompatActivity {

    /**
     * Receives login results through onActivityResult and hands them to the callback registered on
     * loginButton.
     */
    private CallbackManager callbackManager;

    @BindView(R.id.login_facebook)
    public LoginButton loginButton;


    @BindView(R.id.start_live_Stream)
    public Button startLiveStream;

    private AccessTokenTracker accessTokenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_streaming_facebook);


        // Must follow setContentView, since binding looks the views up in the inflated layout and
        // also attaches the click handlers.
        ButterKnife.bind(this);

        callbackManager = CallbackManager.Factory.create();

        // A token from an earlier login shows the start button right away.
        if (AccessToken.getCurrentAccessToken() != null) {

            startLiveStream.setVisibility(View.VISIBLE);
        } else {
            startLiveStream.setVisibility(View.GONE);
        }


        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Shows the current token's toString in a short toast, then reveals the start
                // button.
                Toast.makeText(StreamingFacebookActivity.this, AccessToken.getCurrentAccessToken().toString(), Toast.LENGTH_SHORT).show();
                startLiveStream.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {

            }
        });


        // Its change callback does nothing; tracking starts here and stops in onDestroy.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }
        };
        accessTokenTracker.startTracking();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // callbackManager completes the Facebook login flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The answers to the permission requests of startLiveStreamClicked: a grant goes on to the
     * next permission, or to the stream screen once both are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A denial does nothing, so the user must press start again. Trace: camera missing leads
        // to request 9999; when it is granted, the click handler reruns, finds audio missing and
        // sends 9991; when that is granted, it reruns and opens the stream screen.
        if ((requestCode == MICRO_PERMISSION_REQ_CODE || requestCode == MUXER_ONLY_MICRO_PERMISSION_REQ_CODE) && granted) {
            startLiveStreamClicked(startLiveStream);
        }
    }

    /**
     * The stream screen, given this screen's extras (the event id).
     */
    private Intent liveStreamIntent() {
        return new Intent(this, LiveStreamFacebookActivity.class).putExtras(getIntent());
    }

    @OnClick(R.id.login_facebook)
    public void loginFacebookClicked(Button button) {
        // Asks for "publish_actions", and the result returns through onActivityResult and
        // callbackManager.
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    /**
     * These codes only tell the two requests apart; MICRO_PERMISSION_REQ_CODE goes with the camera
     * request.
     */
    private static final int MICRO_PERMISSION_REQ_CODE = 9999;
    private static final int MUXER_ONLY_MICRO_PERMISSION_REQ_CODE = 9991;

    @OnClick(R.id.start_live_Stream)
    public void startLiveStreamClicked(Button button) {

        // Runtime permissions apply from API 23 on; below that they are granted at install, so the
        // stream screen opens directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MICRO_PERMISSION_REQ_CODE);
            } else if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MUXER_ONLY_MICRO_PERMISSION_REQ_CODE);
            } else {
                startActivity(liveStreamIntent());
            }
        } else {
            startActivity(liveStreamIntent());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startTracking in onCreate.
        accessTokenTracker.stopTracking();
    }
}
