/*
 * Shows the closing registration screen, whose one button opens MainVenueActivity as the start of
 * a fresh task.
 */
package com.live.streamy.ui.organizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.mainscreen.MainVenueActivity;

public class RegisterOrganizerThirdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_organizer_third);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_register_organizer_third_btn_go_home)
    public void actionBtnGoHome(){
        Intent goHome = new Intent(this,MainVenueActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including the
        // registration screens, so back from the main screen cannot return here.
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goHome);
    }
}
