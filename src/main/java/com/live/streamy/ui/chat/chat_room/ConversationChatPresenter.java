/*
 * Sends the chat screen's server calls and hands their results back to a ConversationChatView. The
 * calls create or open a conversation, load message history a page at a time, and post messages
 * with an optional attachment. Each request runs on the Rx io scheduler, and its result or error
 * is delivered on the Android main thread to the matching view callback. The only state is the
 * view reference, which also supplies the Context used to read attachment URIs.
 */
package com.live.streamy.ui.chat.chat_room;

import android.net.Uri;
import android.text.TextUtils;

import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.FileUtil;
import com.live.streamy.utility.ImageUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationChatPresenter {
    /**
     * Set once by the constructor and used for every callback and Context lookup, so it must be
     * non-null before any request method is called.
     */
    public ConversationChatView view;

    public ConversationChatPresenter(ConversationChatView view) {
        this.view = view;
    }

    /**
     * Only the consultant id is sent; the second argument to the service call is always null.
     */
    public void createConversation(int consultant_id){
        ServerTask.getInstance().getServices()
                .createConversation(consultant_id, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversation -> view.onCreateConversationSuccess(conversation),
                        throwable -> view.onCreateConversationFailed(throwable));
    }

    public void showConversation(String conversationId){
        ServerTask.getInstance().getServices()
                .showConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversation -> view.onShowConversationSuccess(conversation),
                        throwable -> view.onShowConversationFailed(throwable));
    }

    /**
     * Pages hold a fixed 10 messages; for example, page 3 sends the params page=3 and per_page=10.
     */
    public void getMessageHistory(int conversation_id, int page){
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", "10");
        ServerTask.getInstance().getServices().getMessageConversation(conversation_id, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onGetMessageHistorySuccess(response),
                        throwable -> view.onGetMessageHistoryFailed(throwable));
    }

    /**
     * The text part is always sent. The resource and type parts stay null when fileUri is null, so
     * plain text goes out with no attachment. isImage picks between the image and video labelling.
     */
    public void postCommonMessage(int conversation_id, String content, Uri fileUri, boolean isImage) {
        MultipartBody.Part resource = null;
        RequestBody type = null;
        try {
            if (fileUri != null) {
                // The display name comes from the URI; when it is empty, a timestamp name is used
                // so the multipart part still has a filename.
                String realName = ImageUtil.getFileNameFromURI(view.getViewContext(), fileUri);
                if (isImage) {
                    if (TextUtils.isEmpty(realName)) {
                        long timeLong = DateTime.now().getMillis();
                        // For example, a time of 12345 ms gives the name "12345.png".
                        realName = String.valueOf(timeLong) + ".png";
                    }
                    // The body is declared image/jpeg whatever extension realName has, while the
                    // separate type part carries the word "image".
                    RequestBody data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("image/jpeg"));
                    type = RequestBody.create(MediaType.parse("text/plain"), "image");
                    resource = MultipartBody.Part.createFormData("resource", realName, data);
                } else {
                    if (TextUtils.isEmpty(realName)) {
                        long timeLong = DateTime.now().getMillis();
                        realName = String.valueOf(timeLong) + ".mp4";
                    }
                    RequestBody data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("video/mp4"));
                    type = RequestBody.create(MediaType.parse("text/plain"), "video");
                    resource = MultipartBody.Part.createFormData("resource", realName, data);
                }
            }
            // Content goes out as a text/plain part even when a file is attached, so caption and
            // file travel in one request.
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
            // Only errors reach the view; the success result is not passed on.
            ServerTask.getInstance().getServices().postChatMessage(conversation_id, requestBody, resource, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {

                            },
                            throwable -> view.onPostFileFailed(throwable));
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, nothing is sent, not even the text, and the failure is
            // reported through onPostFileFailed.
            e.printStackTrace();
            view.onPostFileFailed(e);
        }
    }

    /**
     * Unlike postCommonMessage, the type part is always "application", and the body's MIME type is
     * inferred from the file name.
     */
    public void postFile(int conversation_id, String message, Uri fileUri){
        MultipartBody.Part resource = null;
        try {
            if(fileUri != null){
                String realName = FileUtil.getFileName(view.getViewContext(), fileUri);
                if (TextUtils.isEmpty(realName)) {

                    long timeLong = DateTime.now().getMillis();
                    // This fallback name has no extension, so it matches none of the tests below
                    // and is sent as application/octet-stream.
                    realName = String.valueOf(timeLong);
                }
                // Pick the MIME type from the extension found in the file name
                RequestBody data = null;
                // The tests are substring checks, so their order matters: ".docx" must come before
                // ".doc" because "notes.docx" also contains ".doc". In the same way, ".xlsx"
                // precedes ".xls" and ".pptx" precedes ".ppt".
                if (realName.contains(".pdf")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/pdf"));
                }else
                if (realName.contains(".docx")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
                }else
                if (realName.contains(".doc") || realName.contains(".dot")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/msword"));
                }else
                if (realName.contains(".xlsx")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
                } else
                if (realName.contains(".xls") || realName.contains(".xlt") || realName.contains(".xla")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/vnd.ms-excel"));
                }else
                if (realName.contains(".pptx")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/vnd.openxmlformats-officedocument.presentationml.presentation"));
                } else
                if (realName.contains(".ppt")){
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/vnd.ms-powerpoint"));
                }else {
                    data = ImageUtil.getRequestBodyFromUri(view.getViewContext(), fileUri, MediaType.parse("application/octet-stream"));
                }

                // The same "resource" form field that postCommonMessage uses.
                resource = MultipartBody.Part.createFormData("resource", realName, data);
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), message);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "application");
            ServerTask.getInstance().getServices().postChatMessage(conversation_id, requestBody, resource, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {

                            },
                            throwable -> view.onPostFileFailed(throwable));
        } catch (FileNotFoundException e) {
            // As in postCommonMessage, an unreadable file aborts the whole send; the failure is
            // reported through onPostFileFailed.
            e.printStackTrace();
            view.onPostFileFailed(e);
        }
    }
}
