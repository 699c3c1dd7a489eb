/*
 * Hosts the ticket screen: it inflates the activity layout, binds its views and, on a first
 * launch, adds MyTicketFragment to the container under that fragment's TAG.
 */
package com.live.streamy.ui.my_ticket;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;

public class MyTicketActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        ButterKnife.bind(this);

        // On recreation the fragment manager restores the fragment on its own, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_my_ticket_container, new MyTicketFragment(), MyTicketFragment.TAG)
                    .commit();
        }
    }
}
