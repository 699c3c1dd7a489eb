/*
 * Declares a single no-argument callback, doPostSetUp, that returns nothing.
 */
package com.live.streamy.ui.custom.mapcontrol.view;

public interface IMapControlViewSetupCallback {
    void doPostSetUp();
}
