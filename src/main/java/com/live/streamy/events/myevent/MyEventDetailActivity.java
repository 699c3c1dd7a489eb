/*
 * Inflates the my-event detail layout and runs the ButterKnife binding. The class declares no
 * fields, handlers or data loading of its own.
 */
package com.live.streamy.events.myevent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.live.streamy.R;

public class MyEventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_event_detail);
        ButterKnife.bind(this);
    }

}
