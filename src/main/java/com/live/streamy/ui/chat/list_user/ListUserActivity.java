/*
 * Shows a searchable user list. On create it reuses the fragment already in the container, or adds
 * a new one that is asked to load the friend list. The search field's IME search action hides the
 * keyboard and passes the typed name to that fragment. The back button finishes the activity.
 */
package com.live.streamy.ui.chat.list_user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;

public class ListUserActivity extends AppCompatActivity {
    @BindView(R.id.activity_list_user_ed_search)
    EditText edSearch;
    private ListUserFragment listUserFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user);
        ButterKnife.bind(this);
        // The container is checked first so that a fragment the fragment manager restored after
        // recreation is kept, and a second copy is not added on top of it.
        listUserFragment = (ListUserFragment) getSupportFragmentManager()
                .findFragmentById(R.id.activity_list_user_container);
        if (listUserFragment == null) {
            initListUserFragment();
        }
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. For other actions, or for empty text, the
                // listener returns false and the system applies its default behaviour. The
                // keyboard is hidden before the empty check, so an empty search still dismisses
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyboard();
                    String str = v.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        return false;
                    }

                    if(listUserFragment != null){
                        listUserFragment.searchListUserByName(str);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.activity_list_user_btn_back)
    public void actionBtnBack(){
        finish();
    }

    private void initListUserFragment(){
        listUserFragment = new ListUserFragment();
        Bundle bundle = new Bundle();
        // With this flag set, the fragment calls the presenter's getListUserChat as soon as its
        // view exists.
        bundle.putBoolean(ListUserFragment.GET_LIST_FRIENDS, true);
        listUserFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.activity_list_user_container, listUserFragment)
                .commit();
    }

    private void dismissKeyboard() {
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
