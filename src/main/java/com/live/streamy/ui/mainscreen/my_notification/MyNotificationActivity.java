/*
 * Hosts the notification screen by inflating a layout with a container and adding a
 * MyNotificationFragment to it. The fragment is added only on first creation; after recreation the
 * fragment manager brings back the existing one, so there is no duplicate.
 */
package com.live.streamy.ui.mainscreen.my_notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.live.streamy.R;

public class MyNotificationActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_notification);
		ButterKnife.bind(this);

		if (savedInstanceState == null) {
			MyNotificationFragment myNotificationFragment = new MyNotificationFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.activity_my_notification_layout_container, myNotificationFragment).commit();
		}
	}

}
