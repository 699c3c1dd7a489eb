/*
 * Parses a fetched directions document into a list of points on a background thread, then hands
 * that list to the presenter's showDirection on the main thread.
 */
package com.live.streamy.ui.custom.mapcontrol.util;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.ui.custom.mapcontrol.presenter.IMapControlPresenter;

import java.util.List;

import org.w3c.dom.Document;

public class MapDirectionDocParserAsync extends AsyncTask<Document, Void, List<LatLng>> {
    private IMapControlPresenter mapControlPresenter;

    public MapDirectionDocParserAsync() {
    }

    public MapDirectionDocParserAsync(IMapControlPresenter mapControlPresenter) {
        this.mapControlPresenter = mapControlPresenter;
    }

    @Override
    protected List<LatLng> doInBackground(Document... params) {
        List<LatLng> directionPoints = new MapDirectionDocParser().getDirection(params[0]);
        return directionPoints;
    }

    @Override
    protected void onPostExecute(List<LatLng> latlngs) {
        super.onPostExecute(latlngs);
        // Needs an instance built with the presenter constructor, because the no-argument
        // constructor leaves this field null.
        mapControlPresenter.showDirection(latlngs);
    }

    public IMapControlPresenter getMapControlPresenter() {
        return mapControlPresenter;
    }
}
