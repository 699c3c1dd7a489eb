/*
 * Lists the operations the event detail screen offers to whatever code drives it: filling in event
 * data, reporting gallery, like, publish and delete results, managing alerts, and starting a
 * stream.
 */
package com.live.streamy.events.detail;

import com.live.streamy.models.Event;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.WowzaConnectionInformation;

import java.util.List;

public interface EventDetailView {
    void removeEventNameRightMargin();
    /**
     * The stream activity receives the account and stream ids, whether the user is the host, the
     * Wowza connection details and a speaker id from the server.
     */
    void openStreamActivity(String accountId, String streamId, boolean isHost, WowzaConnectionInformation wowzaConnectionInformation, long speakerIdFromServer);
    void getEventGallerySuccess(List<Gallery> galleryList);
    void getEventGalleryFailed(Throwable throwable);
    void dismissAllAlert();
    void showWaitingWithBtnCancel(String msg);
    void fillEventData(Event event);
    void publishEventSuccuess();
    void publishEventFailed();
    void showAlertWating(String message);
    void showAlertMessage(String message);
    void showLoadEventFailedMessage();
    void onLikeEventfailed(Throwable e);
    /**
     * A single success callback serves both like and unlike, and isLike tells which one succeeded.
     */
    void onLikeOrUnLikeEventSuccess(boolean isLike);
    void onDeleteEventSuccess();
    void onDeleteEventFailed(Throwable e);
    void setWowzaStreamId(String streamId);
}
