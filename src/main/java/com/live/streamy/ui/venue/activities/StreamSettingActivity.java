/*
 * Inflates the activity_stream_setting layout as this screen's content when the activity is
 * created, and keeps no state or input handling of its own.
 */
package com.live.streamy.ui.venue.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.live.streamy.R;

public class StreamSettingActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stream_setting);
  }
}
