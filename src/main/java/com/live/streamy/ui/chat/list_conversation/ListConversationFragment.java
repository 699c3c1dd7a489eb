/*
 * Shows the signed-in user's conversations with a strip of friends' stories above them, and
 * switches to an inline user-search list when a search is submitted. onViewCreated binds the
 * views, builds the adapter over an empty list, attaches the ListUserFragment child and creates
 * the presenter, but fetches nothing. loadConversations, also run by pull-to-refresh, asks the
 * presenter for conversations and friend stories. The presenter answers through the
 * ListConversationView callbacks, which toggle the list, empty layout, search box and user button.
 * initListByType switches between the conversation and user-search layouts, and the adapter's mute
 * and delete options go through the presenter and come back as position-based adapter updates.
 */
package com.live.streamy.ui.chat.list_conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Conversation;
import com.live.streamy.models.FriendStory;
import com.live.streamy.models.ListConversationResponse;
import com.live.streamy.models.Story;
import com.live.streamy.models.UserFriendStoryResponse;
import com.live.streamy.models.UserStory;
import com.live.streamy.models.UserStoryResponse;
import com.live.streamy.models.VenueStories;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.chat.list_user.ListUserActivity;
import com.live.streamy.ui.chat.list_user.ListUserFragment;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.ConversationAdapter;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.utility.BottomOffsetDecoration;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment List Conversations in activity Chat-Box
 */
public class ListConversationFragment extends Fragment implements ListConversationView, ConversationAdapter.ConversationAdapterListener {
    public static String TAG = ListConversationFragment.class.getSimpleName();

    /**
     * Mode values for initListByType; any other value matches no case and leaves every visibility
     * unchanged.
     */
    public static final int LIST_CONVERSATIONS = 0;
    public static final int LIST_USERS = 1;

    /**
     * Public and static, so it is shared by every instance and outlives the view. onViewCreated
     * resets it to the empty list the adapter starts with, and each successful fetch points it at
     * the response list.
     */
    public static List<Conversation> conversations;

    @BindView(R.id.fragment_list_conversation_rv_main)
    RecyclerView rvConversations;
    @BindView(R.id.fragment_list_conversation_ed_search)
    EditText edSearch;
    /**
     * Despite its name, this holds the ListUserFragment child, and it is visible only in
     * LIST_USERS mode.
     */
    @BindView(R.id.fragment_list_conversation_list_user_container)
    View conversationContainer;
    @BindView(R.id.fragment_list_conversation_btn_close)
    View btnClose;
    @BindView(R.id.fragment_list_conversation_btn_user)
    View btnUser;
    @BindView(R.id.fragment_list_conversation_story_container)
    View storyContainer;

    @BindView(R.id.fragment_list_conversation_swipe_refresh_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_list_conversation_layout_empty)
    View layoutEmpty;
    @BindView(R.id.fragment_my_notification_tv_message_empty)
    TextView tvMessageEmpty;
    @BindView(R.id.fragment_list_conversation_layout_header)
    View layoutHeader;
    @BindView(R.id.fragment_list_conversation_layout_top_title)
    View layoutTopTitle;


    private ListUserFragment listUserFragment;
    private ConversationAdapter conversationAdapter;
    private ListConversationPresenter presenter;

    /**
     * Created in onViewCreated and used only to stop the refresh spinner after a delay.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        handler = new Handler();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        // Pull-to-refresh returns to the conversation layout (0 is LIST_CONVERSATIONS) and fetches
        // only when a connection is reported. The spinner always stops after a fixed 3000 ms,
        // whether or not the fetch has answered.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initListByType(0);
                if(ServerTask.isInternetAvailable()) {
                    loadConversations();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        // A fresh list for each new view, so the adapter never holds rows from an earlier view.
        conversations = new ArrayList<>();
        conversationAdapter = new ConversationAdapter(conversations, this);
        rvConversations.setAdapter(conversationAdapter);

        // Vertical scrolling is turned off on the RecyclerView's own layout manager.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvConversations.setLayoutManager(lm);
        // Adds blank space after the last row; the pixel dimension is truncated to an int.
        float bottomOffsetDecoration = getResources().getDimension(R.dimen.home_space_margin_bottom_list);
        BottomOffsetDecoration decoration = new BottomOffsetDecoration((int)bottomOffsetDecoration);
        rvConversations.addItemDecoration(decoration);

        // The child fragment is attached before the mode is set, and the presenter is created
        // before any fetch can happen. Nothing here loads data: rows appear only after
        // loadConversations runs.
        initListUserFragment();
        initListByType(LIST_CONVERSATIONS);

        presenter = new ListConversationPresenter(this);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. An empty keyword still switches to
                // the user layout but sends no search. Returning true consumes the action.
                if(actionID == EditorInfo.IME_ACTION_SEARCH){
                    dismissKeyboard();
                    initListByType(LIST_USERS);
                    String keyword = textView.getText().toString();
                    if (!TextUtils.isEmpty(keyword) && listUserFragment != null) {
                        listUserFragment.searchListUserByName(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The child fragment is added in onViewCreated unless one is already attached. The flag tells
     * ListUserFragment to list users by name.
     */
    private void initListUserFragment() {
        // Looks up the child by container id so that, when the view is recreated, the existing
        // child is reused instead of a second one being stacked in the container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.fragment_list_conversation_list_user_container);
        if (existing instanceof ListUserFragment) {
            listUserFragment = (ListUserFragment) existing;
            return;
        }
        listUserFragment = new ListUserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("get_list_user_by_name", true);
        listUserFragment.setArguments(bundle);
        // commit is asynchronous, so the child is attached a little after this method returns.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_list_conversation_list_user_container, listUserFragment).commit();
    }

    @OnClick(R.id.fragment_list_conversation_btn_close)
    public void actionBtnClose(){
        initListByType(LIST_CONVERSATIONS);
    }

    @OnClick(R.id.fragment_list_conversation_btn_user)
    public void actionBtnUser(){
        // The user button opens a separate activity; the inline user list is reached only through
        // a search.
        startActivity(new Intent(getActivity(), ListUserActivity.class));
    }

    @Override
    public void onGetConversationSuccess(ListConversationResponse response) {
        // Brings back the button and search box, which a failed fetch hides.
        btnUser.setVisibility(View.VISIBLE);
        edSearch.setVisibility(View.VISIBLE);
        // A null response, a null list and an empty list all give the empty layout.
        if(response == null || response.conversations == null || response.conversations.isEmpty()){
            rvConversations.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            showMessageEmptyContent();
        } else {
            rvConversations.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            if (MainVenueActivity.tvTotalNotifyUnread == null) {
                // MainVenueActivity has not set its badge yet, or released it when destroyed.
            } else if(response.totalUnreadMessages > 0){
                // Writes to a static view owned by MainVenueActivity.
                MainVenueActivity.tvTotalNotifyUnread.setVisibility(View.VISIBLE);
                // For example, a total of 3 shows the badge with the text "3"; a total of 0 hides
                // it.
                MainVenueActivity.tvTotalNotifyUnread.setText(response.totalUnreadMessages + "");
            } else {
                MainVenueActivity.tvTotalNotifyUnread.setVisibility(View.GONE);
            }
            conversations = response.conversations;
            conversationAdapter.setConversations(response.conversations);
            // Runs even when rows exist, because it also sets the header backgrounds according to
            // login state. The empty text itself stays hidden.
            showMessageEmptyContent();
        }
    }

    @Override
    public void onGetConversationFailed(Throwable e) {
        // A failure hides the search box and user button until a later fetch succeeds.
        showMessageEmptyContent();
        layoutEmpty.setVisibility(View.VISIBLE);
        rvConversations.setVisibility(View.GONE);
        btnUser.setVisibility(View.GONE);
        edSearch.setVisibility(View.GONE);
    }

    @Override
    public void onGetFriendStorySuccess(UserFriendStoryResponse response) {
        // Only a non-empty story list shows the container and rebuilds the strip. A null or empty
        // list leaves both as they were.
        if (response != null && response.stories != null && !response.stories.isEmpty()) {
            UserStoryResponse userStory = new UserStoryResponse();
            storyContainer.setVisibility(View.VISIBLE);
            initUserStory(response);
        }
    }

    @Override
    public void onGetFriendStoryFailed(Throwable e) {
        storyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteConversationSuccess(int position) {
        // The position is the one the adapter passed to onOptionDeleteItem when the request was
        // made.
        conversationAdapter.deleteConversation(position);
    }

    /**
     * A failed delete leaves the row in place and shows nothing.
     */
    @Override
    public void onDeleteConversationFailed(Throwable e) {

    }

    @Override
    public void onTurnOffNotifySucess(int position) {
        // The adapter's mute flag changes only after the server confirms; a failure leaves it as
        // it was.
        conversationAdapter.setMutedConversation(position, true);
    }

    @Override
    public void onTurnOffNotifyfailed(Throwable e) {

    }

    @Override
    public void onTurnOnNotifySuccess(int position) {
        conversationAdapter.setMutedConversation(position, false);
    }

    @Override
    public void onTurnOnNotifyFailed(Throwable e) {

    }

    /**
     * Creates the presenter here if the call comes before onViewCreated has made one. The two
     * requests are sent together and each answers through its own callback, in either order.
     */
    public void loadConversations(){
        if (presenter == null) {
            presenter = new ListConversationPresenter(this);
        }
        presenter.getConversations();
        presenter.getListFriendStory();
    }

    private void initListByType(int type){
        switch (type) {
            case LIST_CONVERSATIONS:
                rvConversations.setVisibility(View.VISIBLE);
                storyContainer.setVisibility(View.VISIBLE);
                btnUser.setVisibility(View.VISIBLE);

                conversationContainer.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                break;
            case LIST_USERS:
                conversationContainer.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);

                rvConversations.setVisibility(View.GONE);
                storyContainer.setVisibility(View.GONE);
                btnUser.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns early when nothing has focus, because the window token comes from the focused view.
     */
    private void dismissKeyboard() {
        if (getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Per-call scratch flag for the grouping loop; it is reset for each friend story.
     */
    boolean isNewUserStory = true;
    int currentPostion = 0;
    int lastPostion = 0;

    /**
     * Uses replace, so each call swaps the StoryFragment in the container for a new one.
     */
    protected void initUserStory(UserFriendStoryResponse response) {
        // The stories go straight into StoryFragment's field; the bundle carries only display
        // flags.
        Log.d(TAG, "initUserStory: " + response.toString());
        StoryFragment storyFragment = new StoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_add_story", true);
        bundle.putBoolean("stories_event", true);
        bundle.putBoolean("hide_title", true);
        storyFragment.stories = getListVenueStoryFromListUserStory(response);
        storyFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_list_conversation_story_container, storyFragment, StoryFragment.TAG).commit();
    }

    /**
     * Groups friend stories by user. A story joins an existing group when that group's first Story
     * has the same user_id; otherwise it starts a new group. For example, entries for users 5, 7
     * and 5, with 2, 1 and 1 stories, give two groups: user 5 with 3 stories and user 7 with 1. A
     * group with no stories is never matched.
     */
    private List<VenueStories> getListVenueStoryFromListUserStory(UserFriendStoryResponse storyResponse) {
        List<VenueStories> venueStories = new ArrayList<>();

        for (FriendStory story : storyResponse.stories) {
            isNewUserStory = true;
            for (int i = 0; i < venueStories.size(); i++) {
                VenueStories venueStory = venueStories.get(i);
                if (!venueStory.getStories().isEmpty() && venueStory.getStories().get(0).user_id == story.user_id) {
                    isNewUserStory = false;
                    for (int j = 0; j < story.getUserFreindStories().size(); j++) {
                        venueStory.getStories().add(getVenueStoryFromUserStory(story.getUserFreindStories().get(j)));
                    }
                }
            }
            if (isNewUserStory) {
                VenueStories venueStory = new VenueStories();
                venueStory.venue_url_thumb = story.userUrlThumb;
                venueStory.storyLogoUrl = story.urlThumbnail;
                // The group's display name comes from the first of this friend's stories.
                venueStory.venue_name = story.getUserFreindStories().get(0).userName;
                for (int j = 0; j < story.getUserFreindStories().size(); j++) {
                    venueStory.getStories().add(getVenueStoryFromUserStory(story.getUserFreindStories().get(j)));
                }
                venueStories.add(venueStory);
            }
        }

        return venueStories;
    }

    /**
     * A null entry becomes a blank Story instead of being skipped, so every input entry yields one
     * Story. The user thumbnail is mapped to venueLogoUrl and the story thumbnail to storyLogoUrl.
     */
    private Story getVenueStoryFromUserStory(UserStory userStory) {
        if (userStory == null)
            return new Story();
        Story story = new Story();
        story.user_id = userStory.user_id;
        story.contentUrl = userStory.url;
        story.resource_type = userStory.resourceType;
        story.storyLogoUrl = userStory.urlThumbnail;
        story.venueLogoUrl = userStory.userUrlThumb;
        story.mentionees = userStory.getMentionees();
        return story;
    }

    @Override
    public void onOptionNotifyItem(int position, Conversation conversation) {
        if(conversation == null){
            return;
        }
        // Toggles the current state: a muted conversation is unmuted and an unmuted one is muted.
        if (conversation.isMuted) {
            presenter.turnOnNotification(position, conversation.id);
        } else {
            presenter.turnOffNotification(position, conversation.id);
        }
    }

    @Override
    public void onOptionDeleteItem(int position, int idConversation) {
        // The row stays until onDeleteConversationSuccess removes it at this position.
        presenter.deleteConversation(position, idConversation);
    }

    /**
     * When signed in, the header background goes on layoutHeader and the empty text reads as
     * having no conversations. When signed out, the background moves to layoutTopTitle and the
     * text asks the user to sign in.
     */
    private void showMessageEmptyContent() {
        if (UserUtils.isUserLoggedIn(getActivity())) {
            layoutHeader.setBackgroundResource(R.drawable.bg_search_header);
            layoutTopTitle.setBackgroundResource(R.color.transparent);
            String textEmpty = getString(R.string.conversation_empty);
            tvMessageEmpty.setText(textEmpty);
        } else {
            layoutHeader.setBackgroundResource(R.color.transparent);
            layoutTopTitle.setBackgroundResource(R.drawable.bg_search_header);
            String textSigninRequest = getString(R.string.request_signin_message);
            tvMessageEmpty.setText(textSigninRequest);
        }
    }
}
