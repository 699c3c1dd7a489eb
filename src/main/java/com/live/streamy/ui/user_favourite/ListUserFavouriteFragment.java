/*
 * Shows who liked an event: a horizontal strip of favourite users under a going/likes title and,
 * on demand, a dialog with the full list where users can be followed or unfollowed. The Event
 * arrives serialized in the fragment arguments under EVENT_DATA. onViewCreated reads it, hides the
 * whole block when there are no favourites, and otherwise wires the short adapter and the
 * presenter. Taps open a public profile. Follow toggles go to ListUserFavouritePresenter, which
 * answers through the ListUserfavouriteView methods here so the dialog adapter can update its
 * rows.
 */
package com.live.streamy.ui.user_favourite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.UserFavorite;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.mainscreen.adapter.UserFavouriteFullAdapter;
import com.live.streamy.ui.mainscreen.adapter.UserFavouriteShortAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.UserUtils;

public class ListUserFavouriteFragment extends Fragment implements UserFavouriteShortAdapter.UserFavouriteShortListener,
        UserFavouriteFullAdapter.UserFavoriteAdapterListener, ListUserfavouriteView {

    public static final String EVENT_DATA = "event_data";
    public static final int REQUEST_PUBLIC_PROFILE = 1;

    /**
     * Filled by ListUserFavouriteFragment_ViewBinding when ButterKnife.bind runs, so these fields
     * can't be private.
     */
    @BindView(R.id.fragment_user_event_favorite_event_container)
    View layoutContainer;
    @BindView(R.id.fragment_user_favourite_event_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_user_favourite_event_rv_user)
    RecyclerView rvUsers;
    private Event event;

    private ListUserFavouritePresenter presenter;
    /**
     * Null until the dialog has been opened at least once; follow results update this adapter.
     */
    private UserFavouriteFullAdapter userFavouriteFullAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_favourite_event, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // getArguments() is dereferenced, so the fragment must be created with an arguments
        // Bundle.
        event = (Event) getArguments().getSerializable(EVENT_DATA);

        // Returning here also leaves presenter null, because it is created only at the end of this
        // method.
        if (event == null || event.userFavourites == null || event.userFavourites.isEmpty()) {
            layoutContainer.setVisibility(View.GONE);
            return;
        }

        layoutContainer.setVisibility(View.VISIBLE);

        // title
        String title = event.totalGoing + " Going \u2022 " + event.totalFavorited + " Likes";
        // With 3 going and 10 favourites this reads "3 Going • 10 Likes".
        tvTitle.setText(title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvUsers.setLayoutManager(linearLayoutManager);

        UserFavouriteShortAdapter shortAdapter = new UserFavouriteShortAdapter(event.userFavourites, event.totalFavorited, this);
        rvUsers.setAdapter(shortAdapter);

        presenter = new ListUserFavouritePresenter(this);
    }


    @Override
    public void onUserFavouriteItemShortClick(int position, UserFavorite model) {
        // A position equal to totalFavorited, or exactly 5, opens the full list dialog instead of
        // a profile. For example, with 10 favourites, tapping position 5 opens the dialog and
        // position 2 opens that user's profile.
        if (position == event.totalFavorited || position == 5) {
            showUserFavoriteDialog();
        } else {
            goPublicProfile(model.id);
        }
    }

    @Override
    public void onUserFavoriteItemClick(int position, UserFavorite favorite) {
        goPublicProfile(favorite.id);
    }


    @Override
    public void onActionFollowUser(int position, long userId, boolean isFollow) {
        // A logged-out user is sent to sign-in, and no follow request is made.
        if (!UserUtils.isUserLoggedIn(getActivity())) {
            getActivity().startActivity(new Intent(getActivity(), SignInSignUpActivity.class));
            return;
        }

        if (isFollow) {
            presenter.followUser(position, userId);
        } else {
            presenter.unFollowUser(position, userId);
        }
    }


    private void showUserFavoriteDialog() {
        if (event == null || event.userFavourites == null || event.userFavourites.isEmpty()) {
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true);

        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_list_user_favourite, null);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_list_user_favorite_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // A new adapter is built on each opening and replaces the field, so follow results update
        // the most recently opened dialog.
        userFavouriteFullAdapter = new UserFavouriteFullAdapter(event.userFavourites, event.totalFavorited, this);
        recyclerView.setAdapter(userFavouriteFullAdapter);

        builder.setView(dialogView);
        builder.create().show();
    }


    private void goPublicProfile(int userId) {
        Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
        // PublicProfileActivity receives the user id as an int extra under "profile_id".
        intent.putExtra("profile_id", userId);
        startActivity(intent);
    }

    @Override
    public void onFollowUserSuccess(int position) {
        // Skips the update when the dialog has never been opened.
        if (userFavouriteFullAdapter == null) return;
        userFavouriteFullAdapter.updateListWithFollow(position, true);
    }

    /**
     * A failed follow leaves the list as it was.
     */
    @Override
    public void onFollowUserFailed(Throwable throwable) {

    }

    @Override
    public void onUnFollowSuccess(int position) {
        userFavouriteFullAdapter.updateListWithFollow(position, false);
    }

    @Override
    public void onUnFollowFailed(Throwable throwable) {

    }
}
