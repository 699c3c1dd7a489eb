/*
 * Interface that declares no methods.
 */
package com.live.streamy.ui.streaming.facebook.viewstreaming;

public interface IViewStreamingView {
}
