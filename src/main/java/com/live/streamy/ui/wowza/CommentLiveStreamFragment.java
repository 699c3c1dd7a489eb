/*
 * Runs the comment and emoji overlay for one performance. On view creation it binds views, builds
 * the comment list and emoji row, and opens an authenticated web socket subscribed to the
 * performance's channel, but only when stored header info has an access token. onResume loads the
 * first page of comments over REST into the same adapter that socket messages append to. Sending a
 * comment or an emoji goes out over the socket and then locks the input buttons for a short
 * countdown. Incoming socket text is parsed with Gson and, on the UI thread, either floats an
 * emoji icon or adds a comment; onDestroy closes the socket.
 */
package com.live.streamy.ui.wowza;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.CommentListResponse;
import com.live.streamy.models.CommentLiveStream;
import com.live.streamy.models.Header;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.EmojiAdapter;
import com.live.streamy.ui.mainscreen.adapter.EmojiRecyclerViewAdapter;
import com.live.streamy.ui.mainscreen.adapter.LiveStreamCommentAdapter;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.gusavila92.websocketclient.WebSocketClient;

/**
 * The fragment itself is passed as the listener to both emoji adapters built in onViewCreated, so
 * every pick ends in onEmojiClick.
 */
public class CommentLiveStreamFragment extends Fragment implements EmojiAdapter.EmojiAdapterListener {
    /**
     * actionBtnStartStop chooses its direction by comparing the button's current text with
     * START_LIVE_STREAM, so the label set in the layout decides what the first tap does.
     */
    public static final String START_LIVE_STREAM = "Start";
    public static final String STOP_LIVE_STREAM = "Finish";

    // once MAX_COMMENTS are shown, the first REMOVE_COMMENTS comments are removed
    public static final int MAX_COMMENTS = 50;
    public static final int REMOVE_COMMENTS = 10;

    @BindView(R.id.fragment_comment_live_stream_im_avatar)
    CircleImageView imAvatarUser;
    @BindView(R.id.fragment_comment_live_stream_rv_comment)
    RecyclerView rvComments;
    @BindView(R.id.fragment_comment_live_stream_ed_comment)
    EditText edComment;
    @BindView(R.id.fragment_comment_live_stream_layout_comment)
    ViewGroup layoutComment;
    @BindView(R.id.fragment_comment_live_stream_rv_emoji)
    RecyclerView rvEmoji;
    @BindView(R.id.fragment_comment_live_stream_layout_send_message)
    View layoutMessage;
    @BindView(R.id.fragment_comment_live_stream_btn_start_stop)
    TextView btnStartStop;
    @BindView(R.id.fragment_comment_live_stream_tv_input_length)
    TextView tvInputLength;
    @BindView(R.id.fragment_comment_live_stream_btn_send_message)
    ImageView btnSendMessage;
    @BindView(R.id.fragment_comment_live_stream_tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.fragment_comment_live_stream_btn_message)
    ImageView btnMessage;
    @BindView(R.id.fragment_comment_live_stream_btn_emotion)
    ImageView btnEmoji;

    private LinearLayoutManager layoutManager;
    /**
     * Only controls whether the start/stop button is shown.
     */
    private boolean isLiveStream;
    private LiveStreamCommentAdapter commentAdapter;
    private Header header;
    private CommentLiveStreamListener listener;
    /**
     * Holds the floating emoji views that are animating. createEmotionIcon takes the newest entry,
     * and the end of each animation drops the last entry.
     */
    private List<ImageView> listImageEmotions;
    private List<String> listNameEmotions;
    private Animation animationEmotion;
    private WebSocketClient webSocketClient;
    private Gson gson;
    private Handler handler;
    private CountDownTimer timerInput;
    private EmojiAdapter emojiAdapter;
    private ListPopupWindow popupEmoji;

    /**
     * Concatenated without quotes into the channel identifier, so that identifier is valid JSON
     * only when this holds a numeric literal.
     */
    public String performanceId;

    /**
     * Sets the fields directly on the new instance. They are read later in onViewCreated, onResume
     * and the socket callbacks.
     */
    public static CommentLiveStreamFragment newInstance(CommentLiveStreamListener listener, String id, boolean isLiveStream) {
        final CommentLiveStreamFragment fragment = new CommentLiveStreamFragment();
        fragment.listener = listener;
        fragment.performanceId = id;
        fragment.isLiveStream = isLiveStream;

        return fragment;
    }

    /**
     * Receives true when the button goes from the start label to the finish label, and false when
     * it goes back.
     */
    public interface CommentLiveStreamListener {
        void actionBtnStartStop(boolean isStart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_live_stream, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        this.gson = new Gson();
        this.handler = new Handler();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Fills the list from the bottom, so the newest comment sits just above the input
        // controls.
        layoutManager.setStackFromEnd(true);

        rvComments.setLayoutManager(layoutManager);
        commentAdapter = new LiveStreamCommentAdapter(new ArrayList<>());
        rvComments.setAdapter(commentAdapter);

        listImageEmotions = new ArrayList<>();
        // Each emoji name also serves as a drawable resource name, which getIdFromEmotionName
        // resolves when an emoji arrives from the socket.
        listNameEmotions = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.emoji_list)));

        emojiAdapter = new EmojiAdapter(getActivity(), R.layout.emoji_list_item, listNameEmotions, this);

        LinearLayoutManager layoutManagerEmoji = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvEmoji.setLayoutManager(layoutManagerEmoji);

        EmojiRecyclerViewAdapter adapter = new EmojiRecyclerViewAdapter(listNameEmotions, this);
        rvEmoji.setAdapter(adapter);

        if (isLiveStream) {
            btnStartStop.setVisibility(View.VISIBLE);
        } else {
            btnStartStop.setVisibility(View.GONE);
        }

        // Glide adds the signature to its cache key, so a new signature value forces the avatar to
        // load again instead of coming from cache.
        Glide.with(getActivity())
                .load(UserUtils.getProfileUrl(getActivity()))
                .signature(ImageUtil.getAvatarSignature())
                .error(R.drawable.ic_streamy_default)
                .into(imAvatarUser);

        edComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count, so typing "hello" shows 5.
                tvInputLength.setText(String.valueOf(s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The client is null on first creation. It is set only if this same instance gets a new
        // view, and in that case the old connection is closed before a new one opens.
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        header = UserUtils.getHeaderInfo(getActivity());
        // Comments are enabled only with a non-empty access token. Otherwise the buttons stay
        // disabled and the waiting label shows a sign-in prompt instead of a countdown.
        if (header != null && !TextUtils.isEmpty(header.getAccessToken())) {
            connectWebSocket();
            initLayoutComment(true);
        } else {
            initLayoutComment(false);
            tvWaiting.setText("Please sign in to enable comment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces whatever the adapter holds with the freshly loaded
        // page.
        loadComments(performanceId);
    }

    @OnClick({R.id.fragment_comment_live_stream_btn_start_stop})
    public void actionBtnStartStop() {
        if (btnStartStop.getText().toString().equals(START_LIVE_STREAM)) {
            listener.actionBtnStartStop(true);
            btnStartStop.setText(STOP_LIVE_STREAM);
        } else {
            listener.actionBtnStartStop(false);
            btnStartStop.setText(START_LIVE_STREAM);
        }
    }

    @OnClick({R.id.fragment_comment_live_stream_btn_send_message})
    public void actionBtnSendMessage() {
        // The keyboard is hidden before the empty check, so tapping send with no text still
        // dismisses it.
        hideKeyboard(getActivity());

        if (TextUtils.isEmpty(edComment.getText().toString())) {
            return;
        }

        sendMessageToServer(edComment.getText().toString());
        // After sending, the input is cleared, the panel closes and the buttons lock for the
        // countdown.
        edComment.setText("");
        layoutMessage.setVisibility(View.GONE);
        showWaitingInput();
    }

    @OnClick({R.id.fragment_comment_live_stream_btn_message})
    public void actionBtnMessage() {
        // The message panel and the emoji row never stay open together: opening one hides the
        // other, and a second tap closes it.
        if (layoutMessage.getVisibility() == View.GONE) {
            layoutMessage.setVisibility(View.VISIBLE);
            rvEmoji.setVisibility(View.GONE);
        } else {
            layoutMessage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fragment_comment_live_stream_btn_emotion})
    public void actionBtnEmotion() {
        if (rvEmoji.getVisibility() == View.GONE) {
            rvEmoji.setVisibility(View.VISIBLE);
            layoutMessage.setVisibility(View.GONE);
        } else {
            rvEmoji.setVisibility(View.GONE);
        }
    }

    /**
     * createEmotionIcon reads the last list entry, so the view must be added before that call.
     */
    private void showEmojiWithName(String emoji) {
        final ImageView imEmotion = new ImageView(getActivity());
        listImageEmotions.add(imEmotion);
        createEmotionIcon(emoji);
    }

    private void createEmotionIcon(String nameEmotion) {
        // The icon is anchored to the bottom of layoutComment, 100 px up. Its horizontal drift and
        // rise come only from the random animation.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.bottomMargin = 100;
        final ImageView imEmotion = listImageEmotions.get(listImageEmotions.size() - 1);
        // getIdentifier returns 0 when no drawable has this name.
        imEmotion.setImageResource(getIdFromEmotionName(nameEmotion));
        imEmotion.requestLayout();
        layoutComment.addView(imEmotion, params);
        layoutComment.invalidate();
        layoutComment.requestLayout();

        final Animation animationEmotion = getAnimationEmotion();
        animationEmotion.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imEmotion.setVisibility(View.GONE);
                // The removal is posted, so the view leaves its parent after this animation
                // callback returns rather than during it.
                layoutComment.post(() -> layoutComment.removeView(imEmotion));
                // Drops the last entry, not the view that finished. The list only exists to hand
                // the newest view to createEmotionIcon.
                listImageEmotions.remove(listImageEmotions.size() - 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imEmotion.startAnimation(animationEmotion);
    }

    private void connectWebSocket() {
        URI uri;
        try {
            // If the URL cannot be parsed, the error is printed and no client is created, so
            // webSocketClient stays as it was.
            uri = new URI(ServerTask.getSocketUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        webSocketClient = new WebSocketClient(uri) {
            @Override
            public void send(String message) {
                super.send(message);
                Log.i("Websocket", "socket send: " + message);
            }

            @Override
            public void send(byte[] data) {
                super.send(data);
                Log.i("Websocket", "socket send: " + data);
            }

            @Override
            public void sendPing(byte[] data) {
                super.sendPing(data);
            }

            // Subscribes on every open, including reopenings after automatic reconnection. The
            // identifier is a JSON string nested inside the outer JSON, and every later message
            // repeats it exactly.
            @Override
            public void onOpen() {
                System.out.println("onOpen");
                Log.i("Websocket", "Opened");

                final JsonObject messageObj = new JsonObject();
                messageObj.addProperty("command", "subscribe");
                messageObj.addProperty("identifier",
                        "{\"channel\": \"PerformanceChannel\", \"performance_id\":" + performanceId + "}");

                webSocketClient.send(messageObj.toString());
            }

            @Override
            public void onTextReceived(String message) {
                Log.i("Websocket", "onTextReceived: " + message);

                // Drops text that is neither a JSON object nor an array, and any text that does
                // not contain "performance_id", before Gson parses it.
                if (!isJSONValid(message)) {
                    return;
                }

                if (!message.contains("performance_id")) {
                    return;
                }

                final CommentLiveStream commentLiveStream = gson.fromJson(message, CommentLiveStream.class);
                // Messages without a message or payload object are ignored, so only chat or emoji
                // payloads reach the UI.
                if (commentLiveStream == null
                        || commentLiveStream.message == null
                        || commentLiveStream.message.payload == null) {
                    return;
                }

                // getActivity is null once the fragment is detached, and the message is then
                // dropped. Views are only touched inside runOnUiThread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty emoji field turns the payload into a floating icon. Anything
                        // else is treated as a text comment.
                        if (!TextUtils.isEmpty(commentLiveStream.message.payload.emoji)) {
                            showEmojiWithName(commentLiveStream.message.payload.emoji);
                        } else {
                            commentAdapter.addComment(commentLiveStream.message.payload);
                            layoutManager.scrollToPosition(commentAdapter.getItemCount() - 1);
                            // When the count reaches exactly MAX_COMMENTS (50), index 0 is removed
                            // REMOVE_COMMENTS (10) times through the list from getComments().
                            // notifyDataSetChanged then redraws, since those removals send no item
                            // notifications.
                            if (commentAdapter.getItemCount() == MAX_COMMENTS) {
                                for (int i = 0; i < REMOVE_COMMENTS; i++) {
                                    commentAdapter.getComments().remove(0);
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onBinaryReceived(byte[] data) {
                Log.i("Websocket", "onBinaryReceived");
            }

            @Override
            public void onPingReceived(byte[] data) {
                Log.i("Websocket", "onPingReceived");
            }

            @Override
            public void onPongReceived(byte[] data) {
                Log.i("Websocket", "onPongReceived");
            }

            @Override
            public void onException(Exception e) {
                Log.i("Websocket", String.valueOf(e.getMessage()));
            }

            @Override
            public void onCloseReceived() {
                Log.i("Websocket", "onCloseReceived");
            }
        };

        // Sends the sign-in values as cookies, for example "access-token=A; client=B; uid=C" for
        // header values A, B and C.
        String cookie = "access-token=" + header.getAccessToken() + "; client=" + header.getClient() + "; uid=" + header.getuId();

        // Waits up to 10 s to connect and 60 s between reads, and retries 5 s after the connection
        // drops.
        webSocketClient.setConnectTimeout(10000);
        webSocketClient.setReadTimeout(60000);
        webSocketClient.addHeader("Cookie", cookie);
        webSocketClient.enableAutomaticReconnection(5000);
        webSocketClient.connect();
    }

    private void sendMessageToServer(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // built as JSON so quotes in the comment are escaped
        final JsonObject contentObj = new JsonObject();
        contentObj.addProperty("content", message);
        final JsonObject messageObj = new JsonObject();
        // The data value is itself JSON text, so a comment "hi" goes out as data
        // "{\"content\":\"hi\"}" inside the outer object.
        messageObj.addProperty("command", "message");
        messageObj.addProperty("identifier",
                "{\"channel\": \"PerformanceChannel\", \"performance_id\":" + performanceId + "}");
        messageObj.addProperty("data", contentObj.toString());
        Log.i("Websocket", "Send: " + messageObj.toString());
        webSocketClient.send(messageObj.toString());
    }

    private void sendEmojiToServer(String nameEmotion) {
        if (TextUtils.isEmpty(nameEmotion)) {
            return;
        }

        // Wraps the name in quotes so that data reads {"emoji":"smile"} for the name smile. Unlike
        // comments, this payload is built by concatenating strings.
        String message = String.format("\"%s\"", nameEmotion);
        final JsonObject messageObj = new JsonObject();
        messageObj.addProperty("command", "message");
        messageObj.addProperty("identifier",
                "{\"channel\": \"PerformanceChannel\", \"performance_id\":" + performanceId + "}");
        messageObj.addProperty("data", "{\"emoji\":" + message + "}");
        Log.i("Websocket", "Send: " + messageObj.toString());
        webSocketClient.send(messageObj.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Websocket", "Socket closed");
        // Null when no token was present or the socket URL failed to parse.
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    /**
     * Returns true if the text parses as a JSON object or as an array, so "[1]" passes and "abc"
     * fails.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    private Animation getAnimationEmotion() {
        final Random rand = new Random();
        // nextInt(551) gives 0 to 550, so each x offset falls between -500 and 50 px. The icon
        // moves between two such offsets while rising 1500 px over 2500 ms.
        int startRand = rand.nextInt(551) - 500;
        int endRand = rand.nextInt(551) - 500;
        final Animation animation = new TranslateAnimation(startRand, endRand, 0, -1500);
        animation.setDuration(2500);
        return animation;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Hides the keyboard without requiring any view to hold focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private int getIdFromEmotionName(String nameEmotion) {
        return getActivity().getResources().getIdentifier(nameEmotion, "drawable", getActivity().getPackageName());
    }

    @Override
    public void onEmojiClick(String emoji) {
        sendEmojiToServer(emoji);
        rvEmoji.setVisibility(View.GONE);
        showWaitingInput();
    }

    private void loadComments(String performanceId) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // Asks for page 1 with total_pages set to 50. The request runs on an io thread and the
        // result is delivered on the main thread.
        hashMap.put("total_pages", String.valueOf(50));
        hashMap.put("current_page", String.valueOf(1));

        ServerTask.getInstance()
                .getServices()
                .getCommentsLiveStream(performanceId, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CommentListResponse response) -> {
                    if (response == null) {
                        return;
                    }

                    // Replaces the adapter's list. A null response leaves it unchanged, and errors
                    // are only printed.
                    commentAdapter.setComments(response.comments);
                }, error -> {
                    error.printStackTrace();
                });
    }

    private void showWaitingInput() {
        // Locks the buttons first, then counts 4000 ms in 1000 ms ticks. Each tick shows whole
        // seconds truncated, so 2999 ms shows 2, and onFinish unlocks the buttons.
        initLayoutComment(false);
        timerInput = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvWaiting.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                initLayoutComment(true);
            }
        };
        timerInput.start();
    }

    /**
     * Enables or disables the three input buttons together and shows the waiting label while they
     * are disabled. The label's text is set by the countdown or by the sign-in prompt.
     */
    private void initLayoutComment(boolean isEnable) {
        btnEmoji.setEnabled(isEnable);
        btnMessage.setEnabled(isEnable);
        btnSendMessage.setEnabled(isEnable);

        if (isEnable) {
            tvWaiting.setVisibility(View.GONE);
        } else {
            tvWaiting.setVisibility(View.VISIBLE);
        }
    }
}
