/*
 * Lets the user choose one of three interface languages by tapping its label. The chosen code is
 * saved under the "language" preference, and the app is restarted from SplashActivity in a new
 * task. ButterKnife binds the click handlers in onCreate, and the handlers are released in
 * onDestroy.
 */
package com.live.streamy.ui.language;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.utility.AppPreferences;

public class LanguageActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate; it stays set until onDestroy unbinds it.
     */
    private Unbinder mUnbinder;

    @OnClick(R.id.tv_lang_vi)
    void changeToLangVi() {
        saveLocale("vi");
    }

    @OnClick(R.id.tv_lang_en)
    void changeToLangEn() {
        saveLocale("en");
    }

    @OnClick(R.id.tv_lang_ar)
    void changeToLangAr() {
        saveLocale("ar");
    }

    @OnClick(R.id.activity_laguage_btn_back)
    public void actionBtnBack() {
        finish();
        // Plays the reverse slide (left_in/right_out) as the screen closes.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    /**
     * Called by all three language handlers with a two-letter code, for example "ar" from the
     * Arabic label.
     */
    public void saveLocale(String selectedLanguage) {
        // The preference is written before the restart starts, so the value is already stored when
        // the splash screen opens.
        AppPreferences.getAppPreferences(getApplicationContext()).setStringPreference("language", selectedLanguage);
        Intent refresh = new Intent(this, SplashActivity.class);
        // Together these flags clear the whole back stack, so the splash screen becomes the only
        // activity in a fresh task.
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(refresh);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // The unbinder is kept so that onDestroy can detach the click listeners set up here.
        mUnbinder = ButterKnife.bind(this);
        setTitle(R.string.language_v2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws IllegalStateException, so this must run only once per
        // bind.
        mUnbinder.unbind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
