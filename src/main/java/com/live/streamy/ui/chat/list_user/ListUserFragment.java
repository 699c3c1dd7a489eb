/*
 * Displays users in a RecyclerView and loads them through ListUserPresenter. Once the view exists,
 * the arguments choose between loading the friend list and searching by a supplied name; later
 * searches arrive through searchListUserByName. Success callbacks replace the adapter's data, and
 * a null or empty response clears the list. Follow toggles from the adapter go to the presenter,
 * and on success the row at the same position is updated.
 */
package com.live.streamy.ui.chat.list_user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.ListUserResponse;
import com.live.streamy.models.User;
import com.live.streamy.ui.mainscreen.adapter.ListUserAdapter;
import com.live.streamy.ui.user_favourite.ListUserfavouriteView;

import java.util.ArrayList;

public class ListUserFragment extends Fragment implements ListUserAdapter.ListUserAdapterListener,ListUserView, ListUserfavouriteView {
    /**
     * These are argument keys. GET_LIST_FRIENDS is checked first, so it wins when both flags are
     * set.
     */
    public static final String GET_LIST_FRIENDS = "get_my_fiend_list";
    public static final String GET_LIST_USER_BY_NAME = "get_list_user_by_name";
    public static final String STR_NAME = "str_name";
    @BindView(R.id.fragment_list_chat_user_rv_main)
    RecyclerView rvMain;
    private ListUserAdapter listUserAdapter;
    private ListUserPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_chat_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapter starts with an empty list so the RecyclerView has an adapter before any
        // response arrives.
        listUserAdapter = new ListUserAdapter(new ArrayList<>(), this);
        rvMain.setAdapter(listUserAdapter);
        // The fragment is passed twice, as the list view and as the favourite view, so both kinds
        // of presenter result come back here. The presenter must exist before
        // getListUserWithRequest runs.
        presenter = new ListUserPresenter(this, this);

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded until searchListUserByName is called.
        if (bundle != null) {
            getListUserWithRequest(bundle);
        }
    }

    private void getListUserWithRequest(Bundle bundle) {
        // Example: arguments {GET_LIST_FRIENDS=true, GET_LIST_USER_BY_NAME=true, STR_NAME="a"}
        // load only the friend list, and the name is ignored.
        if (bundle.getBoolean(GET_LIST_FRIENDS)) {
            presenter.getListUserChat();
            return;
        }

        // Without a name (the conversation list's embedded search) nothing is asked until
        // searchListUserByName.
        if (bundle.getBoolean(GET_LIST_USER_BY_NAME) && !TextUtils.isEmpty(bundle.getString(STR_NAME))) {
            presenter.searchUserByName(bundle.getString(STR_NAME));
            return;
        }
    }


    @Override
    public void onUserItemClick(int position, User user) {

    }

    @Override
    public void onActionFollowUser(int position, int userID, boolean isFollow) {
        // isFollow chooses the request. The position travels with it so that the success callback
        // updates the same row.
        if (isFollow) {
            presenter.followUser(position, userID);
        } else {
            presenter.unFollowUser(position, userID);
        }
    }

    @Override
    public void onFollowUserSuccess(int position) {
        listUserAdapter.updateListWithFollow(position, true);
    }


    @Override
    public void onFollowUserFailed(Throwable e) {

    }

    @Override
    public void onUnFollowSuccess(int position) {
        listUserAdapter.updateListWithFollow(position, false);
    }

    @Override
    public void onUnFollowFailed(Throwable e) {

    }

    @Override
    public void onGetUserByNameSuccess(ListUserResponse listUserResponse) {
        updateNewListUserData(listUserResponse);
    }

    @Override
    public void onGetUserByNameFailed(Throwable e) {

    }

    @Override
    public void onGetListUserChatSuccess(ListUserResponse listUserResponse) {
        updateNewListUserData(listUserResponse);
    }

    @Override
    public void onGetListUserChatFailed(Throwable e) {

    }

    private void updateNewListUserData(ListUserResponse listUserResponse) {
        // A missing or empty result sets a fresh empty list instead of leaving the previous rows
        // on screen.
        if (listUserResponse == null || listUserResponse.users == null || listUserResponse.users.isEmpty()) {
            listUserAdapter.setData(new ArrayList<>());
            return;
        }
        listUserAdapter.setData(listUserResponse.users);
    }


    /**
     * The presenter is created in onViewCreated, so this call relies on the fragment's view having
     * been created.
     */
    public void searchListUserByName(String name) {
        presenter.searchUserByName(name);
    }
}
