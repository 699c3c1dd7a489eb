/*
 * Declares an empty view interface with no methods to implement.
 */
package com.live.streamy.ui.video;

public interface VideoPlayerView {
}
