/*
 * Runs a one-to-one chat screen. It resolves a conversation through the presenter, either by an
 * existing id or by creating one for a recipient, then fills the header, subscribes a WebSocket to
 * that conversation's channel for live messages, and loads history page by page into a
 * bottom-anchored list. The resolved Conversation and its numeric id are shared state: paging,
 * posting, the bottom-sheet menu, block toggling and profile navigation all read them once the
 * load has finished. The block flag is kept in step across this Conversation object, the visible
 * layout and the conversation list's static copy.
 */
package com.live.streamy.ui.chat.chat_room;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.ChatInfo;
import com.live.streamy.models.ChatResponse;
import com.live.streamy.models.Conversation;
import com.live.streamy.models.Header;
import com.live.streamy.models.ListChatMessageResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.chat.file.FileConversationActivity;
import com.live.streamy.ui.chat.gallery.GalleryConversationActivity;
import com.live.streamy.ui.chat.list_conversation.ListConversationFragment;
import com.live.streamy.ui.mainscreen.adapter.ChatAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.PermissionChecker;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.michaelbel.bottomsheet.BottomSheet;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.gusavila92.websocketclient.WebSocketClient;

/**
 * Acts as the presenter's view through the ConversationChatView callbacks and as the adapter's
 * listener so that scrolling to the top can request older pages.
 */
public class ConversationChatActivity extends BaseActivity implements ConversationChatView, ChatAdapter.ChatAdapterListener {

    @BindView(R.id.activity_conversation_chat_ed_input)
    EditText edInput;
    @BindView(R.id.activity_conversation_chat_rv_main)
    RecyclerView rvMain;
    @BindView(R.id.activity_conversation_chat_recipient_header_tv_name)
    TextView tvNameRecipientHeader;
    @BindView(R.id.activity_conversation_chat_recipient_header_tv_active_time)
    TextView tvActiveTimeHeader;
    @BindView(R.id.activity_conversation_chat_recipient_header_ic_avatar)
    ImageView imAvatarRecipientHeader;
    @BindView(R.id.activity_conversation_chat_recipient_header)
    LinearLayout headerLayout;
    @BindView(R.id.activity_conversation_chat_tv_blocked)
    TextView blockedTv;
    /**
     * Intent extra keys. A non-empty CONSERVATION_ID string opens an existing conversation;
     * otherwise RECIPIENT_ID is read to create one.
     */
    public static final String CONSERVATION_ID = "conservation_id";
    public static final String RECIPIENT_ID = "recipient_id";
    /**
     * Request codes that onActivityResult matches: 99 comes back from the media picker and 102
     * from the generic file picker.
     */
    public static final int REQUEST_GALLERY = 99;
    public static final int REQUEST_FILE = 102;
    /**
     * Passed with the storage permission request made when the gallery is opened without that
     * permission.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY = 101;
    @BindView(R.id.activity_conversation_chat_room_layout_send_message)
    LinearLayout sendMessageLayout;
    /**
     * Last history page requested. It starts at 0, so the first pre-increment asks for page 1; it
     * is lowered again when a request fails.
     */
    private int currentPage;


    private ConversationChatPresenter presenter;
    private int conversationId;
    Conversation convo;
    private Header header;
    private Gson gson;
    /**
     * Created once the conversation is known and closed in onDestroy; it stays null when the URI
     * cannot be parsed or loading never finishes.
     */
    private WebSocketClient webSocketClient;

    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    private PermissionChecker mPermissionChecker = new PermissionChecker();
    private BottomSheet.Builder dialogMenuOptionBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_chat);
        ButterKnife.bind(this);
        convo = (Conversation) getIntent().getSerializableExtra("sender");
        // When no "sender" extra is passed, the layout's default visibilities apply until the
        // conversation loads.
        if (convo != null) {
            showBlocked(convo.isBlocked);
        }
        // Set before the sign-in check so that the early finish below still passes through
        // onDestroy, which clears the flag again.
        AppPreferences.getAppPreferences(this).setChatIsOpened(true);
        gson = new Gson();
        header = UserUtils.getHeaderInfo(getApplicationContext());

        // Every later request and the socket cookie depend on this token, so without it the screen
        // closes before the list or presenter are created.
        if (null == header || TextUtils.isEmpty(header.getAccessToken())) {
            ToastUtils.showToast(getApplicationContext(), "Please sign in to send message", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            this.finish();
            return;
        }

        // stackFromEnd keeps the list anchored at the bottom, so the newest messages are visible
        // first.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        rvMain.setLayoutManager(layoutManager);
        // Load-more starts on and is switched off only when a history page comes back empty.
        chatAdapter = new ChatAdapter(new ArrayList<>(), this);
        chatAdapter.setLoadMore(true);
        rvMain.setAdapter(chatAdapter);

        presenter = new ConversationChatPresenter(this);

        // The two routes both end in initConversation, through onShowConversationSuccess or
        // onCreateConversationSuccess.
        String cvsID = getIntent().getStringExtra(CONSERVATION_ID);
        if (!TextUtils.isEmpty(cvsID)) {
            presenter.showConversation(cvsID);
        } else {
            // With no recipient extra the id defaults to 0 and is still passed to
            // createConversation.
            int recipientID = getIntent().getIntExtra(RECIPIENT_ID, 0);
            presenter.createConversation(recipientID);
        }
    }

    /**
     * Shared completion step for both load routes: a null result closes the screen, otherwise it
     * stores state, connects the socket, fills the header and requests the first history page.
     */
    private void initConversation(Conversation result) {
        if (result == null) {
            ToastUtils.showToast(getApplicationContext(), "Failed to load convo", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            this.finish();
            return;
        }

        // Stored before history is requested, because paging and all posts read this field. The
        // loaded conversation also serves the menu, the block state and the header when no
        // "sender" extra came with the intent.
        this.conversationId = result.id;
        convo = result;
        showBlocked(result.isBlocked);

        // The socket subscription is built from the id passed here, not from the field, so each
        // client is bound to this conversation.
        connectWebSocket(result.id);
        // The three format strings let DateTimeUtil choose a day, hour or minute wording for the
        // time since last_datetime.
        String activeTime = "Active " + DateTimeUtil.getRemainingString(result.last_datetime, getResources().getString(R.string.notification_day_hour_minute_ago_format), getResources().getString(R.string.notification_hour_minute_ago_format), getResources().getString(R.string.notification_minute_ago_format));
        tvNameRecipientHeader.setText(result.recipientName);
        tvActiveTimeHeader.setText(activeTime);
        Glide.with(this)
                .load(result.recipientAvatar)
                .error(R.drawable.ic_streamy_default)
                .centerCrop()
                .into(imAvatarRecipientHeader);
        // Pre-increment makes this first call request page 1.
        presenter.getMessageHistory(conversationId, ++currentPage);

    }

    @OnClick(R.id.activity_conversation_chat_h_btn_menu_option)
    public void actionBtnMenuOption() {
        showMenuOptionBottom(true);
    }

    @OnClick(R.id.activity_conversation_chat_h_btn_add_file)
    public void actionBtnAddFile() {
        showMenuOptionBottom(false);
    }

    @OnClick(R.id.activity_conversation_chat_h_btn_back)
    public void actionBtnBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.activity_conversation_chat_btn_send_message)
    public void actionBtnSendMessage() {

        // Sends the typed text with no attachment; any echo of the message reaches the list
        // through the socket handler, since nothing is added locally here.
        presenter.postCommonMessage(conversationId, edInput.getText().toString(), null, false);
        edInput.setText("");
        dismissKeyboard();

    }

    /**
     * Builds an anonymous client whose callbacks log traffic, subscribe on open and append
     * incoming chat payloads, then sets the cookie, timeouts and reconnection before connecting.
     */
    private void connectWebSocket(int conversationId) {

        URI uri;
        try {
            uri = new URI(ServerTask.getSocketUrl());

        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Both send overrides only add logging around the library's send.
        webSocketClient = new WebSocketClient(uri) {

            @Override
            public void send(String text) {
                super.send(text);
                Log.i("Websocket", "socket send: " + text);
            }

            @Override
            public void send(byte[] data) {
                super.send(data);
                Log.i("Websocket", "socket send: " + data);
            }

            @Override
            public void sendPing(byte[] payload) {
                super.sendPing(payload);
            }

            @Override
            public void onOpen() {
                System.out.println("onOpen");
                Log.i("Websocket", "Opened");

                // The subscription frame is a JSON object whose identifier is itself a JSON
                // string, e.g. for id 7 it holds {"channel": "ConversationChannel",
                // "conversation_id":7}.
                JsonObject dataJsonObject = new JsonObject();
                dataJsonObject.addProperty("command", "subscribe");
                dataJsonObject.addProperty("identifier", "{\"channel\": \"ConversationChannel\", \"conversation_id\":" + conversationId + "}");

                webSocketClient.send(dataJsonObject.toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String fullName = UserUtils.getUserFirstname(getApplicationContext())
                                + " "
                                + UserUtils.getUserLastName(getApplicationContext());
                    }
                });
            }

            // Frames pass three filters before reaching the list: they must parse as JSON, contain
            // the text "conversation_id", and deserialize with a non-null message payload. Any
            // other frame is dropped without effect.
            @Override
            public void onTextReceived(String message) {

                Log.i("Websocket", "onTextReceived: " + message);

                // Keeps gson from being handed non-JSON text; both objects and arrays count as
                // valid.
                if (!isJSONValid(message)) {
                    return;
                }

                // A plain substring test on the raw text; it does not compare the id against this
                // conversation.
                if (!message.contains("conversation_id")) {
                    return;
                }

                final ChatResponse chatResponse = gson.fromJson(message, ChatResponse.class);
                if (chatResponse == null || chatResponse.message == null || chatResponse.message.payload == null) {
                    return;
                }
                // Adapter and layout manager changes are posted to the UI thread with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatAdapter.addComment(chatResponse.message.payload);
                        chatAdapter.notifyDataSetChanged();
                        // Scrolls to the last position so the new message shows; with 5 items that
                        // is index 4.
                        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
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
        // header is non-null here because onCreate returns before any conversation load when it is
        // missing.
        String cookie = "access-token=" + header.getAccessToken() + "; " +
                "client=" + header.getClient() + "; " +
                "uid=" + header.getuId();
        // Values are in milliseconds: 10 s to connect, 60 s read timeout, and a 5 s wait between
        // automatic reconnection attempts.
        webSocketClient.setConnectTimeout(10000);
        webSocketClient.setReadTimeout(60000);
        webSocketClient.addHeader("Cookie", cookie);
        webSocketClient.enableAutomaticReconnection(5000);
        webSocketClient.connect();
    }

    /**
     * Tries an object first and then an array, so "{}" and "[1]" both return true while "hello"
     * fails both parses and returns false.
     */
    public boolean isJSONValid(String jsonInString) {
        try {
            new JSONObject(jsonInString);
        } catch (JSONException ex) {
            try {
                new JSONArray(jsonInString);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing until convo is set, either from the "sender" extra or from a loaded
     * conversation.
     */
    @OnClick(R.id.activity_conversation_chat_recipient_header)
    public void goToSenderProfile() {
        if (convo != null) {
            Intent profile = new Intent(ConversationChatActivity.this, PublicProfileActivity.class);
            profile.putExtra("profile_id", convo.recipient_id);
            startActivity(profile);
        }
    }

    @Override
    public void onCreateConversationSuccess(Conversation data) {
        initConversation(data);
    }

    @Override
    public void onCreateConversationFailed(Throwable e) {
        ToastUtils.showToast(getApplicationContext(), "Cannot chat, please try again!", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        this.finish();
    }

    @Override
    public void onShowConversationSuccess(Conversation conversation) {
        initConversation(conversation);
    }

    @Override
    public void onShowConversationFailed(Throwable e) {
        ToastUtils.showToast(getApplicationContext(), "Failed to load convo", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        this.finish();
    }

    /**
     * A null or empty page turns off load-more, so the adapter stops asking for older pages.
     */
    @Override
    public void onGetMessageHistorySuccess(ListChatMessageResponse result) {
        if (result == null || result.messages == null || result.messages.isEmpty()) {
            chatAdapter.setLoadMore(false);
            return;
        }
        // Reverses the page in place before grouping, so avatar hiding compares neighbours in the
        // order the adapter receives them.
        Collections.reverse(result.messages);
        chatAdapter.addListComments(checkHideAvatarAllList(result.messages));
    }

    /**
     * Rolling the counter back means the next onLoadMore asks for the same page again: if page 3
     * fails, the counter returns to 2 and the retry requests 3.
     */
    @Override
    public void onGetMessageHistoryFailed(Throwable e) {
        --currentPage;
    }

    @Override
    public void onPostFileFailed(Throwable t) {
        ToastUtils.showToast(this, "System is not supported this file!",
                R.drawable.sad, R.drawable.bg_toast_custom_orange_pink, R.color.white,
                Toast.LENGTH_SHORT);
    }

    /**
     * Closes the socket only if one was created; a screen that finished early during onCreate
     * reaches here with it still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("Websocket", "Socket closed");
        if (webSocketClient != null) {
            webSocketClient.close();
        }

        AppPreferences.getAppPreferences(this).setChatIsOpened(false);
    }

    /**
     * The window token comes from the focused view, so with nothing focused there is no keyboard
     * to hide.
     */
    private void dismissKeyboard() {
        if (getCurrentFocus() == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Marks a message to hide its avatar when the next message in the list has the same sender, so
     * only the last message of a run keeps it. For senders [A, A, B], index 0 is hidden while
     * index 1 and index 2 keep their avatars.
     */
    private List<ChatInfo> checkHideAvatarAllList(List<ChatInfo> participantNormalInfos) {
        if (participantNormalInfos.size() < 2) {
            return participantNormalInfos;
        }
        // Stops one short of the end, so the final message is never hidden; lists with fewer than
        // two items return unchanged.
        for (int i = 0; i < participantNormalInfos.size() - 1; ++i) {
            ChatInfo p1 = participantNormalInfos.get(i);
            ChatInfo p2 = participantNormalInfos.get(i + 1);
            // Only sets the flag to true; a message already marked stays marked.
            if (p1.sender_id == p2.sender_id) {
                p1.isHideAvatar = true;
            }
        }

        return participantNormalInfos;
    }


    @Override
    public Context getViewContext() {
        return this;
    }


    /**
     * The picker result returns to onActivityResult under the given request code.
     */
    private void openGalleryFromDevice(int REQUEST_CODE) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Asks the picker for both images and videos.
        intent.setType("image/* video/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private boolean checkAccessExternalStoragePermissionGranted() {
        return mPermissionChecker.checkHavePermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    private void requestAccessExternalStoragePermission(int REQUEST_CODE) {
        mPermissionChecker.requestAccessExternalStoragePermission(
                this,
                REQUEST_CODE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Non-OK results go to the superclass; OK results without a data URI are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri;
            uri = data.getData();

            if (uri == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_GALLERY:
                    showDialogConfirmFile(uri, true, uri.toString().contains("image"));
                    break;
                case REQUEST_FILE:
                    showDialogConfirmFile(uri, false, false);
                    break;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a non-cancelable preview before anything is uploaded: media gets a thumbnail and other
     * files a document icon. Send routes media to postCommonMessage with the image flag and other
     * files to postFile.
     */
    private void showDialogConfirmFile(Uri uri, boolean isPhoto, boolean isImage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_post_file_chat, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_confirm_post_file_chat_im);
        EditText edtMessage = (EditText) view.findViewById(R.id.dialog_confirm_post_file_chat_edt);
        // The caption field is hidden, so the text posted is whatever that field holds from the
        // layout.
        edtMessage.setVisibility(View.GONE);
        if (isPhoto) {
            Glide.with(ConversationChatActivity.this)
                    .load(uri)
                    .centerCrop()
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_document_black);
        }
        builder.setCancelable(false)
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("Send", (dialog, which) -> {
            if (isPhoto) {
                presenter.postCommonMessage(conversationId, edtMessage.getText().toString(), uri, isImage);
            } else {
                presenter.postFile(conversationId, edtMessage.getText().toString(), uri);
            }
            dialog.dismiss();
        });
        builder.setView(view);
        builder.create().show();
    }


    /**
     * The flag decides what the media and file buttons do. From the header menu (true) they open
     * this conversation's shared gallery or file screens; from the add-file button (false) they
     * pick from the device. Without a loaded conversation no sheet is shown.
     */
    private void showMenuOptionBottom(boolean gallary) {
        if (convo == null) {
            return;
        }
        // The builder is kept in a field so the click handlers below can dismiss the sheet.
        dialogMenuOptionBuilder = new BottomSheet.Builder(this).setTitle("");
        View view = getLayoutInflater().inflate(R.layout.dialog_chat_menu_option_bottom, null);
        View btnMedia = view.findViewById(R.id.dialog_chat_menu_option_bottom_btn_media);
        View btnFile = view.findViewById(R.id.dialog_chat_menu_option_bottom_btn_file);
        View btnClose = view.findViewById(R.id.dialog_chat_menu_option_bottom_btn_close);
        View btnBlock = view.findViewById(R.id.dialog_chat_menu_option_bottom_btn_block);

        TextView tvBlocked = (TextView) view.findViewById(R.id.tv_blocked);
        // The label reflects the state at the moment the sheet opens.
        if (convo.isBlocked) tvBlocked.setText("Unblock this conversation");
        else tvBlocked.setText("Block with conversation");


        btnMedia.setOnClickListener(view1 -> {
            if (gallary) {
                Intent gallaryIntent = new Intent(getApplicationContext(), GalleryConversationActivity.class);
                gallaryIntent.putExtra("conversation_id", conversationId);
                startActivity(gallaryIntent);
            } else {
                processSendGallery();
            }


        });

        // Chooses unblock or block from the current flag. Only a successful response changes the
        // local flag, the list copy and the layout; errors are just logged and leave the state as
        // it was.
        btnBlock.setOnClickListener(v -> {
            dialogMenuOptionBuilder.dismiss();
            if (convo.isBlocked) {
                tvBlocked.setText("Unblock this conversation");
                ServerTask.getInstance().getServices().unblockConversation(convo.id).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                    convo.isBlocked = false;
                    markBlockedInList(false);
                    showBlocked(false);
                    Log.d(TAG, "showMenuOptionBottom: " + success);

                }, error -> {
                    Log.d(TAG, "showMenuOptionBottom: " + error.getMessage());
                });
            } else {
                tvBlocked.setText("Block with conversation");

                ServerTask.getInstance().getServices().blockConversation(convo.id).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                    convo.isBlocked = true;
                    showBlocked(true);
                    Log.d(TAG, "showMenuOptionBottom: " + success);
                    markBlockedInList(true);

                }, error -> {
                    Log.d(TAG, "showMenuOptionBottom: " + error.getMessage());
                });
            }


        });
        btnFile.setOnClickListener(view1 -> {
            if(gallary) {
                Intent gallaryIntent = new Intent(getApplicationContext(), FileConversationActivity.class);
                gallaryIntent.putExtra("conversation_id", conversationId);
                startActivity(gallaryIntent);
            }else {
                // Accepts any MIME type; the result comes back under REQUEST_FILE.
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.setType("*/*");
                startActivityForResult(fileIntent, REQUEST_FILE);
            }

        });
        btnClose.setOnClickListener(view1 -> dialogMenuOptionBuilder.dismiss());

        dialogMenuOptionBuilder.setView(view).show();
    }

    /**
     * A blocked conversation hides both the input bar and the message list and shows only the
     * blocked notice; unblocking reverses all three.
     */
    private void showBlocked(boolean blocked) {
        sendMessageLayout.setVisibility(blocked ? View.GONE : View.VISIBLE);
        rvMain.setVisibility(blocked ? View.GONE : View.VISIBLE);
        blockedTv.setVisibility(blocked ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors the new flag into the conversation list's copy of this conversation, when the list
     * holds it, so the list shows the same state.
     */
    private void markBlockedInList(boolean blocked) {
        if (ListConversationFragment.conversations == null) {
            return;
        }
        for (Conversation conversation : ListConversationFragment.conversations) {
            if (conversation.id == convo.id) {
                conversation.isBlocked = blocked;
            }
        }
    }

    /**
     * Opens the picker straight away when both storage permissions are held; otherwise it only
     * requests them.
     */
    private void processSendGallery() {
        if (checkAccessExternalStoragePermissionGranted()) {
            openGalleryFromDevice(REQUEST_GALLERY);
        } else {
            requestAccessExternalStoragePermission(PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY);
        }
    }

    /**
     * Called by the adapter for older messages; it shares currentPage with the first load, so
     * pages go 1, 2, 3 and so on.
     */
    @Override
    public void onLoadMore() {
        presenter.getMessageHistory(conversationId, ++currentPage);
    }
}
