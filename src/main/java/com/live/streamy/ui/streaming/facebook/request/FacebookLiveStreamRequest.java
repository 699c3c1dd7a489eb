/*
 * Drives Facebook Graph API calls for one live video: creating it under the current profile,
 * ending it, fetching its permalink, and reading its status and viewer count. Each public method
 * builds a GraphRequest with the current access token and runs it asynchronously. A matching inner
 * callback class parses the response and reports to the single liveStreamRequestCallback field,
 * which every callback dereferences, so it must be set before any request is made. callRequest
 * delivers the stream URL and the video id; that id is what stopStream, getPermalink and
 * getStreamInfo take as liveVideosID.
 */
package com.live.streamy.ui.streaming.facebook.request;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.google.gson.JsonObject;

import org.json.JSONException;

public class FacebookLiveStreamRequest {

    /**
     * Shared listener for all four response callbacks; a null value here makes any arriving
     * response throw.
     */
    public ILiveStreamRequestCallback liveStreamRequestCallback;
    public static String TAG = "FacebookLiveStreamRequest";

    //Rtmp response
    public String rtmpURL;

    public static final String REQUEST_URL = "/live_videos";


    /**
     * Posts with no parameters to /{profile id}/live_videos, e.g. id "123" gives
     * "/123/live_videos". The current Profile is dereferenced directly, so a user must already be
     * logged in.
     */
    public void callRequest()
    {
        String idUser = Profile.getCurrentProfile().getId();
        String request = "/" + idUser + "/live_videos";

        GraphRequest start = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                request,
                null,
                HttpMethod.POST,
                new StartLiveStreamResponseCallBack()
        );

        // Returns at once; the outcome arrives later in StartLiveStreamResponseCallBack.
        start.executeAsync();
    }

    public class StartLiveStreamResponseCallBack implements GraphRequest.Callback
    {

        @Override
        public void onCompleted(GraphResponse response) {
            Log.d(TAG,response.toString());
            // A response without a JSON body, such as a failed request, ends here silently and the
            // listener hears nothing.
            if (response.getJSONObject() == null) {
                return;
            }
            try {
                // stream_url is read and delivered before id. If stream_url is missing, the
                // JSONException skips both calls. If only id is missing, retrievedRtmp has already
                // fired but setStreamID never does.
                liveStreamRequestCallback.retrievedRtmp(response.getJSONObject().get("stream_url").toString());
                liveStreamRequestCallback.setStreamID(response.getJSONObject().get("id").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Template filled with the video id, e.g. "987" becomes "/987?end_live_video=true".
     */
    public static final String END_STREAM_URL = "/%s?end_live_video=true";
    public void stopStream(String liveVideosID)
    {
        //RUN FOR END LIVE STREAM
        String request_url = String.format(END_STREAM_URL,liveVideosID);

        Log.d(TAG,request_url);
        GraphRequest stop = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                request_url,
                null,
                HttpMethod.POST,
                new EndLiveStreamResponseCallBack()
        );

        stop.executeAsync();
    }

    public class EndLiveStreamResponseCallBack implements GraphRequest.Callback
    {

        @Override
        public void onCompleted(GraphResponse response) {
            Log.d(TAG,response.toString());

            // Fires whether or not the end request succeeded, since the response is only logged.
            liveStreamRequestCallback.postStoppedLiveStream();
        }
    }


    /**
     * Template filled with the video id, e.g. "987" becomes "/987?fields=permalink_url".
     */
    public static final String PERMALINK_URL = "/%s?fields=permalink_url";
    public void getPermalink(String liveVideosID)
    {
        String request_url = String.format(PERMALINK_URL,liveVideosID);

        Log.d(TAG,request_url);
        GraphRequest permalink = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                request_url,
                null,
                HttpMethod.GET,
                new PermalinkResponseCallBack()
        );

        permalink.executeAsync();
    }

    public class PermalinkResponseCallBack implements GraphRequest.Callback
    {

        @Override
        public void onCompleted(GraphResponse response) {
            if (response.getJSONObject() == null) {
                return;
            }
            try {
                Object response_json = response.getJSONObject().get("permalink_url");
                // Only a String value is forwarded; any other type is dropped without notice.
                if (response_json != null && response_json instanceof String) {
                    liveStreamRequestCallback.updateStreamedLink((String) response_json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for description, live_views and status, though the callback reads only the last two.
     */
    public static final String GET_INFO_URL = "/%s?fields=description,live_views,status";
    public void getStreamInfo(String liveVideosID)
    {
        String request_url = String.format(GET_INFO_URL,liveVideosID);

        Log.d(TAG,request_url);
        GraphRequest strmInfoReq = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                request_url,
                null,
                HttpMethod.GET,
                new StreamInfoResponseCallback()
        );

        strmInfoReq.executeAsync();
    }

    public class StreamInfoResponseCallback implements GraphRequest.Callback
    {

        @Override
        public void onCompleted(GraphResponse response) {
            Log.d(TAG,response.toString());
            if (response.getJSONObject() == null) {
                return;
            }
            try {
                // Status "VOD" goes to vodStream alone. Any other status builds a JSON object for
                // streamInfo.
                if(response.getJSONObject().get("status")!=null
                        &&response.getJSONObject().get("status").toString().equals("VOD"))
                {
                    liveStreamRequestCallback.vodStream();
                }
                else
                {
                    JsonObject responseForCallback = new JsonObject();

                    // live_views is read as an int and stored as text, e.g. 42 becomes "42". If
                    // the key is missing, the JSONException skips streamInfo entirely.
                    responseForCallback.addProperty("live_views",
                            String.valueOf(response.getJSONObject().getInt("live_views")));
                    responseForCallback.addProperty("status",
                            response.getJSONObject().getString("status"));

                    liveStreamRequestCallback.streamInfo(responseForCallback);

                    Log.d(TAG,responseForCallback.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Results of the requests above: the stream URL and id from creation, the VOD signal or the
     * info object from status reads, the end notice, and the permalink.
     */
    public interface ILiveStreamRequestCallback
    {
        void retrievedRtmp(String rtmpURL);
        void vodStream();
        void streamInfo(JsonObject info);
        void postStoppedLiveStream();
        void setStreamID(String streamID);
        void updateStreamedLink(String link);
    }

}
