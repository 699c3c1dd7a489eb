/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.live.streamy.ui.video;

public class VideoPlayerPresenter {
}
