/*
 * Hosts a MapControlView fragment to exercise the map control on its own screen. onCreate finds
 * the fragment, forwards the saved state, registers this activity as the setup callback, passes a
 * null model and starts the presenter's pre-setup. When the presenter calls doPostSetUp, the
 * activity installs itself as router and requests the venues for id 1. Router navigation only
 * writes a debug log line.
 */
package com.live.streamy.ui.custom.mapcontrol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.custom.mapcontrol.router.IMapControlRouter;
import com.live.streamy.ui.custom.mapcontrol.view.IMapControlViewSetupCallback;
import com.live.streamy.ui.custom.mapcontrol.view.MapControlView;

public class MapControlTestActivity extends AppCompatActivity implements IMapControlViewSetupCallback, IMapControlRouter {

    MapControlView mapcontrolView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_control_test);
        // The fragment must exist in the inflated layout before any presenter call below, or these
        // calls fail on null.
        mapcontrolView = (MapControlView)getSupportFragmentManager().findFragmentById(R.id.activity_map_view);
        ButterKnife.bind(this);
        mapcontrolView.onCreate(savedInstanceState);
        mapcontrolView.getPresenter().setSetupCallback(this);
        mapcontrolView.getPresenter().setMapControlModel(null);
        mapcontrolView.getPresenter().preSetupPresenter();
    }
    @Override
    public void doPostSetUp() {
        mapcontrolView.getMapControlePresenter().setRouter(this);
        mapcontrolView.getMapControlePresenter().showVenuesById(1);
    }

    @Override
    public void navigateToView(Object... params) {
        Log.d(MapControlTestActivity.class.getSimpleName(),"Go To view");
    }
}
