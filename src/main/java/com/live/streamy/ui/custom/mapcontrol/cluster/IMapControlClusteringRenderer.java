package com.live.streamy.ui.custom.mapcontrol.cluster;

import com.live.streamy.ui.custom.mapcontrol.view.IMapControlView;

/**
 * Defines a renderer that responsible for rendering cluster items in the map view
 */
public interface IMapControlClusteringRenderer {
    /**
     * Supplies the view whose presenter, location and width the renderer uses.
     */
    void setUpView(IMapControlView mapControlView);
}
