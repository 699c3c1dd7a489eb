/*
 * Fetches a route document between two points on a background thread. A non-null result is passed
 * to a second background task that parses it and reports the points to the presenter. A null
 * result ends the chain without any callback.
 */
package com.live.streamy.ui.custom.mapcontrol.util;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.ui.custom.mapcontrol.presenter.IMapControlPresenter;

import org.w3c.dom.Document;

public class MapDirectionAsync extends AsyncTask<LatLng, Void, Document> {
    private IMapControlPresenter mapControlPresenter;

    public MapDirectionAsync(IMapControlPresenter mapControlPresenter) {
        this.mapControlPresenter = mapControlPresenter;
    }

    @Override
    protected Document doInBackground(LatLng... params) {
        // Needs at least two points: index 0 is the origin and index 1 the destination. Fewer
        // throws ArrayIndexOutOfBoundsException.
        LatLng from = params[0];
        LatLng to = params[1];
        return new MapDirectionRequest().getDocument(from, to, null);

    }

    @Override
    protected void onPostExecute(Document document) {
        super.onPostExecute(document);
        if (document != null) {
            new MapDirectionDocParserAsync(mapControlPresenter).execute(document);
        }
    }
}
