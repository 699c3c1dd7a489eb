/*
 * Drives the my-events screen and the start of a live stream. handleEventsResponse records the
 * page counters that hasMoreEvents checks, then passes the events or an error to the MyEventsView.
 * getOwnVenue fetches the venue on an IO thread and then either hands its facebook value to the
 * view or starts a Facebook login with publish permission. A successful login leads through a
 * Graph request and validateToken to postLiveStream(null). Venue request subscriptions are
 * collected so that clearOnPauseSubscription can cancel them, and the host must forward
 * onActivityResult for the login to finish.
 */
package com.live.streamy.events.myevent;

import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.models.VenueDetailResponse;
import com.live.streamy.network.ServerTask;

import java.util.Arrays;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyEventsPresenter {

  public static final String TAG = "MyEventsPresenter";

  MyEventsView mView;
  DatabaseManager mDatabaseManager;
  /**
   * Holds each venue request subscription. clear unsubscribes them all but leaves the container
   * usable for later requests.
   */
  CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

  /**
   * Both counters start at 0, so hasMoreEvents stays false until the first successful response
   * sets them.
   */
  protected int currentEventsPage = 0;
  protected int totalPage = 0;

  private static final int WAITING_TIME = 15000; // 15 sec

  public MyEventsPresenter(MyEventsView view) {
    mView = view;
    mDatabaseManager = DatabaseManager.getInstance();
  }

  public void handleEventsResponse(EventListResponse response) {
    // A null response and a null event list both count as failure, and the page counters keep
    // their previous values in that case.
    if (response == null || response.events == null) {
      // Handle error
      mView.showGetEventsErrorMessage();
    } else {
      currentEventsPage =  response.currentPage;
      totalPage =  response.totalPages;
      mView.addEventsData(response.events);
    }
  }

  public boolean hasMoreEvents() {
    // With totalPage 3, a currentEventsPage of 2 gives true and a currentEventsPage of 3 gives
    // false. A totalPage of 0 gives false whether it was never set or reported by the server.
    return (totalPage != 0 && currentEventsPage < totalPage);
  }

  public void clearOnPauseSubscription() {
    mStopOnPauseSubscription.clear();
  }

  public void getOwnVenue(final String venueID) {
    // subscribeOn runs the request on the IO scheduler, and observeOn delivers the results on the
    // main thread, where the view may be touched.
    Subscription s = ServerTask.getInstance().getStreamingService().getOwnVenue(venueID)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable ->
            {
              if (throwable != null) {
                Log.d(TAG, throwable.toString());
              }
            })
            .subscribe(streamingVideoResponse -> {
              // A non-null facebook value on the venue goes straight to the view. Otherwise the
              // user goes through login, which later calls validateToken with the same venue id.
              if (streamingVideoResponse.getVenue().facebook != null){
                    mView.postLiveStream(streamingVideoResponse.getVenue().facebook);
              } else {
                Log.d(TAG, "Login to facebook");
                loginFacebook(venueID);
              }
            }, throwable -> {
              // Already logged in doOnError.
            });
    // Adding the subscription here ties the request to clearOnPauseSubscription. The empty error
    // consumer keeps RxJava from raising an error for an unhandled failure after doOnError has
    // logged it.
    mStopOnPauseSubscription.add(s);
  }

  public void validateToken(final String venueID) {
    Subscription s = ServerTask.getInstance().getStreamingService().getOwnVenue(venueID)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable ->
            {
              if (throwable != null) {
                Log.d(TAG, throwable.toString());
              }
            })
            .subscribe(streamingVideoResponse -> {
                // The response content is not inspected, so any successful fetch starts the stream
                // with a null url.
                startFacebookLiveStream();
            }, throwable -> {
              // Already logged in doOnError.
            });
    mStopOnPauseSubscription.add(s);
  }

  private void startYoutubeLiveStream() {

  }

  private void startFacebookLiveStream() {
    mView.postLiveStream(null);
  }

  private CallbackManager facebookLoginCallbackManager;

  /**
   * @param venueID is the id of venue
   */
  public void loginFacebook(final String venueID) {

    // Each call replaces the callback manager, so onActivityResult forwards to whichever manager
    // was created last.
    facebookLoginCallbackManager = CallbackManager.Factory.create();

    LoginManager.getInstance().registerCallback(facebookLoginCallbackManager,
            new FacebookCallback<LoginResult>() {
              @Override
              public void onSuccess(LoginResult loginResult) {
                String path = "/me?access_token=" + AccessToken.getCurrentAccessToken();
                new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        path,
                        null,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                          public void onCompleted(GraphResponse response) {
                            Log.d("Test", response.toString());
                            // Runs when the Graph request completes, whether it succeeded or
                            // failed, and then fetches the venue again.
                            validateToken(venueID);
                          }
                        }
                ).executeAsync();
              }

              @Override
              public void onCancel() {

              }

              @Override
              public void onError(FacebookException e) {
              }
            });

    // This check only logs when a stored login is found, and its result does not change the login
    // flow below.
    LoginManager.getInstance().retrieveLoginStatus(mView.getActivity(), new LoginStatusCallback() {
      @Override
      public void onCompleted(AccessToken accessToken) {
        // User logged in, we got the access token
        Log.d(getClass().getSimpleName(), "Login");
      }

      @Override
      public void onFailure() {
        // No access token could be retrieved for the user
      }

      @Override
      public void onError(Exception exception) {
        // An error occurred
      }
    });

    // Logging out first forces a new login, and WEB_VIEW_ONLY keeps that login inside a web view.
    // The result returns through the activity's result and onActivityResult to the callback
    // registered above.
    LoginManager.getInstance().logOut();
    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
    LoginManager.getInstance().logInWithPublishPermissions(mView.getActivity(), Arrays.asList("publish_actions"));
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // loginFacebook must have run before this, because the manager field is assigned only there.
    facebookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public void updateFacebookTokenToVenue(String code) {
  }

}
