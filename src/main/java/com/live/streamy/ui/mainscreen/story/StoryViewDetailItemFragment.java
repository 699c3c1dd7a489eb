/*
 * Plays one venue's stories in order inside a story viewer, showing each as a video or a photo
 * under a row of progress bars and advancing on its own. playStory is the single way to move to an
 * index; it hands off to watchVideoStory or watchImageStory, which place invisible mentionee tap
 * targets and start playback. Photos advance through runnablePlayNext, posted on handler after
 * PHOTO_DURATION, while videos advance from their completion listener. A long press on the
 * previous or next area pauses, and lifting the finger resumes through onTouch; storyStartAt and
 * storySpendTime carry elapsed photo time across pauses. venueStories must be assigned before the
 * view is created.
 */
package com.live.streamy.ui.mainscreen.story;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Story;
import com.live.streamy.models.StoryProgressHeader;
import com.live.streamy.models.VenueStories;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.StoryProgressHeaderAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.ui.video.CustomVideoControlsMobile;
import com.live.streamy.utility.DateTimeUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tooltip.Tooltip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoryViewDetailItemFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Milliseconds a photo stays on screen before advancing; it is also the header duration for
     * photos and the base from which the remaining delay is computed on resume.
     */
    public static final long PHOTO_DURATION = 3000L;
    /**
     * Set by pauseStory and cleared by resumeStory; onTouch only resumes, and consumes the
     * release, while this is true.
     */
    private boolean isPause;
    @BindView(R.id.fragment_story_view_detail_item_pre)
    View btnPre;
    @BindView(R.id.fragment_story_view_detail_item_next)
    View btnNext;
    @BindView(R.id.fragment_story_view_detail_item_im_logo)
    CircleImageView imStoryLogo;
    @BindView(R.id.fragment_story_view_detail_item_tv_name)
    TextView tvStoryName;
    @BindView(R.id.fragment_story_view_detail_item_video_view)
    VideoView videoView;
    @BindView(R.id.fragment_story_view_detail_item_rv_header)
    RecyclerView rvHeader;
    @BindView(R.id.fragment_story_view_detail_item_image_view)
    ImageView imStoryContent;
    @BindView(R.id.loadingBar)
    View loadingView;
    @BindView(R.id.fragment_story_view_detail_item_tv_hour)
    TextView tvHour;
    @BindView(R.id.mentionees_layout)
    RelativeLayout mentioneesLayout;
    @BindView(R.id.show_tool_tip_rl)
    RelativeLayout headerRl;
    /**
     * Tooltip for the last tapped mentionee; while it is showing, a previous or next tap only
     * dismisses it instead of navigating.
     */
    Tooltip tooltip;
    private List<StoryProgressHeader> listProgressHeaders;
    private StoryProgressHeaderAdapter progressHeaderAdapter;
    private boolean photoPlaying;
    /**
     * Becomes null in onStop, so every post or remove checks it first; the next button and the
     * tooltip dismiss listeners create a new one.
     */
    private Handler handler;
    /**
     * Dereferenced in onViewCreated without a check, so it must be set before the fragment's view
     * is created; its posStoryCurrent holds the index being shown.
     */
    public VenueStories venueStories;
    /**
     * Together with storySpendTime this tracks photo timing: pausing 1200 ms into a photo stores
     * 1200, and resuming posts the advance after 3000 - 1200 = 1800 ms and moves storyStartAt back
     * by 1200 ms so that a later pause measures the total.
     */
    private DateTime storyStartAt;
    private long storySpendTime;
    /**
     * Set only when a photo finishes loading; runnablePlayNext advances from this value, not from
     * posStoryCurrent.
     */
    private int currentPos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_view_detail_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of them are configured below.
        ButterKnife.bind(this, view);
        handler = new Handler();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rvHeader.setLayoutManager(manager);

        // One header per story, created once; startProgressTitle later updates these same objects
        // in place.
        listProgressHeaders = getStoryProgressHeaderBase();
        progressHeaderAdapter = new StoryProgressHeaderAdapter(listProgressHeaders);
        rvHeader.setAdapter(progressHeaderAdapter);
        Log.d(GalleryViewerActivity.TAG, "onViewCreated: "+venueStories);
        // The venue thumbnail falls back to the default drawable if loading fails.
        Glide.with(this).load(venueStories.venue_url_thumb).error(R.drawable.streamy_default).into(imStoryLogo);
        tvStoryName.setText(venueStories.venue_name);
        // Touch listeners run alongside the click and long-click bindings so that lifting the
        // finger after a long press can resume playback.
        btnNext.setOnTouchListener(this);
        btnPre.setOnTouchListener(this);
    }

    @OnClick(R.id.fragment_story_view_detail_item_layout_venue)
    public void onActionLayoutVenue(){
        if(venueStories==null ||  venueStories.venue_id==0) {
            return;
        }
        Intent intent = new Intent(getActivity(), VenueDetailActivity.class);
        intent.putExtra("venue id", venueStories.venue_id);
        getActivity().startActivity(intent);
        getActivity().finish();
    }


    @OnClick(R.id.fragment_story_view_detail_item_btn_close)
    public void actionBtnClose() {
        // Closes the viewer with a slide-out animation.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.fragment_story_view_detail_item_next)
    public void actionBtnNext() {
        if(tooltip!=null && tooltip.isShowing()){
            tooltip.dismiss();
        } else{
            // Mentionee targets belong to the current story and are removed before moving on.
            mentioneesLayout.removeAllViews();
            if (handler != null) {
                // Cancels a pending photo advance so it can't fire after the manual jump.
                handler.removeCallbacks(runnablePlayNext);
            }else{
                handler = new Handler();
                btnPre.performClick();
            }
            playStory(venueStories.posStoryCurrent+1);
        }
    }

    @OnClick(R.id.fragment_story_view_detail_item_pre)
    public void actionBtnPre() {
        if(tooltip!=null && tooltip.isShowing()){
            tooltip.dismiss();
        } else{
            mentioneesLayout.removeAllViews();
            if (handler != null) {
                handler.removeCallbacks(runnablePlayNext);
            }
            // At index 0 this asks for -1, which playStory turns into a
            // StoryViewDetailItemActionPre event.
            playStory(venueStories.posStoryCurrent-1);
        }
    }


    @OnLongClick({R.id.fragment_story_view_detail_item_pre, R.id.fragment_story_view_detail_item_next})
    public boolean actionPauseStory() {
        if (handler != null && runnablePlayNext != null) {
            pauseStory();
            return true;
        }
        return false;
    }

    /**
     * Posted only by the photo paths; navigation, tooltips, pausing and onStop remove it so it
     * never fires for a story that is no longer shown.
     */
    private Runnable runnablePlayNext = new Runnable() {
        @Override
        public void run() {
            playStory(currentPos + 1);
        }
    };

    @OnClick(R.id.show_tool_tip_rl)
    public void showTooltip(){
    }

    /**
     * posStoryCurrent is stored before the range checks, so an out-of-range index is stored as
     * well. With 5 stories, index 5 posts StoryViewDetailItemActionNext and index -1 posts
     * StoryViewDetailItemActionPre. A story whose resource_type is null is neither shown nor
     * advanced past, and any type other than "video" is shown as an image.
     */
    public void playStory(int posStoryCurrent) {
        // Views are not bound yet, or playback was requested before onViewCreated.
        if (videoView == null) {
            return;
        }
        // Photo elapsed time is measured from this moment.
        storyStartAt = DateTime.now();

        if (venueStories != null && !venueStories.getStories().isEmpty()) {
            venueStories.posStoryCurrent = posStoryCurrent;
            if (posStoryCurrent==venueStories.getStories().size()) {
                EventBus.getDefault().post(new StoryViewDetailItemActionNext());
                return;
            }
            if (posStoryCurrent < 0) {
                EventBus.getDefault().post(new StoryViewDetailItemActionPre());
                return;
            }
            int position = posStoryCurrent;
            Story story = venueStories.getStories().get(position);
            if (story.resource_type != null) {
                mentioneesLayout.removeAllViews();
                if (story.resource_type.equals("video")) {
                    watchVideoStory(story,position);
                } else {
                    watchImageStory(story,position);
                }
            }
        }
    }

    private void watchVideoStory(Story story,int position) {

        videoView.setVisibility(View.VISIBLE);
        imStoryContent.setVisibility(View.GONE);
        if(story.getMentionees()!=null && story.getMentionees().size()>0) {
            // Invisible tap targets placed at each mentionee's position, given in percent of the screen
            for (int j = 0; j < story.getMentionees().size(); j++) {
                // Positions are truncated to whole percents: posX 25.7 becomes 25, so on a
                // 1080-pixel-wide screen x is 270 and the left margin is 260 after the 10-pixel
                // offset.
                double posX = story.getMentionees().get(j).getPosX().intValue();
                double posY = story.getMentionees().get(j).getPosY().intValue();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                int screenHeigh = size.y;
                double x = ((posX / 100) * screenWidth);
                double y = ((posY / 100) * screenHeigh);
                final TextView view = new TextView(getActivity());
                view.setText(story.getMentionees().get(j).getName());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) Math.round(x - 10), (int) Math.round(y - 10), 0, 0);
                // Transparent text keeps the target invisible, while the 30 sp text size still
                // gives it a tap area.
                view.setTextColor(getActivity().getResources().getColor(R.color.transparent));
                view.setTextSize(30);
                // The view id holds the mentionable id, which is read back as profile_id when the
                // tooltip itself is tapped.
                view.setId(story.getMentionees().get(j).getMentionableId());
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.TRANSPARENT);
                // Tapping a mentionee freezes the video, the advance timer and the progress
                // header. Dismissing the tooltip restarts the video and the progress header.
                view.setOnClickListener(moView -> {
                    videoView.pause();
                    if (handler != null) {
                        handler.removeCallbacks(runnablePlayNext);
                    }
                    progressHeaderAdapter.pauseProgessHeader(position);
                    tooltip = new Tooltip.Builder(view)
                            .setTextColor(getActivity().getResources().getColor(R.color.white))
                            .setBackgroundColor(getActivity().getResources().getColor(R.color.orange_red))
                            .setTextSize(R.dimen.text_size_xxlarge)
                            .setText(view.getText())
                            .setCornerRadius(R.dimen.text_size_normal)
                            .setOnClickListener(view1 -> {
                                Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                                intent.putExtra("profile_id", view.getId());
                                startActivity(intent);
                            })
                            .setOnDismissListener(()->{
                                    // No advance is posted here, because for videos the completion
                                    // listener drives the advance.
                                    handler = new Handler();
                                    progressHeaderAdapter.resumeProgressHeader(position);
                                    videoView.start();
                            })
                            .build();
                    if (tooltip.isShowing()) {
                        tooltip.dismiss();
                    } else {
                        tooltip.show();
                    }
                });
                mentioneesLayout.addView(view);
            }
        }
        // With an empty URL no new source is set, and the view keeps whatever it had.
        if (!TextUtils.isEmpty(story.contentUrl)) {
            videoView.setVideoURI(Uri.parse(story.contentUrl));
        }
        // New controls are made for each story and show a loading state until the video is
        // prepared.
        CustomVideoControlsMobile controlsMobile = new CustomVideoControlsMobile(videoView.getContext());
        videoView.seekTo(0);

        controlsMobile.showLoading(true);

        videoView.setControls(controlsMobile);
        // Headers can only be set up after preparation, because getDuration is read in
        // startProgressTitle.
        videoView.setOnPreparedListener(() -> {
            controlsMobile.finishLoading();
            controlsMobile.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            startProgressTitle(videoView,position);
            videoView.start();
        });
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On the last story this yields an index equal to the list size, so playStory
                // posts the next-venue event.
                playStory(position + 1);
            }
        });
    }

    private void watchImageStory(Story story, int position) {
        // Same invisible mentionee targets as for videos, but pausing here means cancelling the
        // photo timer and recording the time spent instead of pausing a player.
        if(story.getMentionees()!=null && story.getMentionees().size()>0){
            Log.d(GalleryViewerActivity.TAG, "watchImageStory IMG mentionees => "+story.getMentionees().toString());
            for (int j=0;j < story.getMentionees().size();j++){
                double posX = story.getMentionees().get(j).getPosX().intValue();
                double posY = story.getMentionees().get(j).getPosY().intValue();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                int screenHeigh = size.y;
                double x = ((posX/100)*screenWidth);
                double y = ((posY/100)*screenHeigh);
                final TextView view = new TextView(getActivity());
                view.setText(story.getMentionees().get(j).getName());
                RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int)Math.round(x-10), (int)Math.round(y-10), 0, 0);
                view.setTextColor(getActivity().getResources().getColor(R.color.transparent));
                view.setTextSize(30);
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
                view.setId(story.getMentionees().get(j).getMentionableId());
                view.setLayoutParams(layoutParams);
                view.setOnClickListener(moView -> {
                   if (handler != null) {
                       handler.removeCallbacks(runnablePlayNext);
                   }
                    // The time spent so far is recorded so that the dismiss listener can post only
                    // the remaining part of PHOTO_DURATION.
                    storySpendTime = Math.abs(DateTimeUtil.getRemainingTimeDuration(storyStartAt).getMillis());
                    progressHeaderAdapter.pauseProgessHeader(position);

                    tooltip= new Tooltip.Builder(view)
                            .setTextColor(getActivity().getResources().getColor(R.color.white))
                            .setBackgroundColor(getActivity().getResources().getColor(R.color.orange_red))
                            .setTextSize(R.dimen.text_size_xxlarge)
                            .setText(view.getText())
                            .setCornerRadius(R.dimen.text_size_normal)
                            .setOnClickListener(view1 -> {
                                Intent intent = new Intent(getActivity(), PublicProfileActivity.class);
                                intent.putExtra("profile_id", view.getId());
                                startActivity(intent);
                            })
                            .setOnDismissListener(()->{
                                    handler = new Handler();
                                    // Moves the start time back by the time already spent so that
                                    // elapsed time keeps accumulating across repeated pauses.
                                    storyStartAt = DateTime.now().minus(storySpendTime);
                                    handler.postDelayed(runnablePlayNext, PHOTO_DURATION - storySpendTime);
                                    progressHeaderAdapter.resumeProgressHeader(position);

                            })
                            .build();
                    if(tooltip.isShowing()){
                        tooltip.dismiss();
                    } else{
                        tooltip.show();
                    }
                });
                mentioneesLayout.addView(view);
            }
        }

        videoView.setVisibility(View.GONE);
        imStoryContent.setVisibility(View.VISIBLE);
        Log.d(GalleryViewerActivity.TAG, "watchImageStory: "+story.toString());
        // The timer and headers start only on a successful load, so load time is not counted as
        // display time.
        Picasso.get().load(story.contentUrl).into(imStoryContent, new Callback() {
            @Override
            public void onSuccess() {
                loadingView.setVisibility(View.GONE);
                currentPos = position;
                // After onStop, handler is null and no advance is scheduled.
                if (handler != null && runnablePlayNext != null) {
                    handler.postDelayed(runnablePlayNext, PHOTO_DURATION);
                    startProgressTitle(null,position);
                }
            }

            @Override
            public void onError(Exception e) {
                // No timer is posted on error, so the viewer stays on this story until the user
                // navigates.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Headers before the current index are marked stopped, the current one is marked to start, and
     * later ones get neither flag; at index 2 of 4, headers 0 and 1 are stopped, 2 starts and 3
     * waits. Every header gets the same duration: the video's length when a player is passed,
     * otherwise PHOTO_DURATION.
     */
    private void startProgressTitle(VideoView videoPlayer,int currentPosition) {
        for (int i = 0; i < listProgressHeaders.size(); i++) {
            StoryProgressHeader header = listProgressHeaders.get(i);
            if (i == currentPosition) {
                header.isStoped = false;
                header.isWillStart = true;
            } else if (i > currentPosition) {
                header.isStoped = false;
                header.isWillStart = false;
            } else {
                header.isStoped = true;
                header.isWillStart = false;
            }
            if (videoPlayer != null) {
                header.durationMiliSecs = videoPlayer.getDuration();
            } else {
                header.durationMiliSecs = PHOTO_DURATION;
            }
        }
        progressHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * The header count follows the number of stories when the view is created; the adapter
     * receives this list.
     */
    private List<StoryProgressHeader> getStoryProgressHeaderBase() {
        List<StoryProgressHeader> list = new ArrayList<>();
        for (int i = 0; i < venueStories.getStories().size(); i++) {
            list.add(new StoryProgressHeader());
        }
        return list;
    }

    public void stopWatchStory() {
        // Stops only video playback; a pending photo advance is left as it is.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending advance and drops the handler; resumeStory and actionPauseStory then
        // return early until a new handler is created.
        if (runnablePlayNext != null && handler != null) {
            handler.removeCallbacks(runnablePlayNext);
            handler=null;
        }
    }

    @Override
    public void onValidatePasscodeClientSuccess(String response) {
    }

    public void pauseStory() {
        // A visible video view marks the current story as a video. For photos the timer is
        // cancelled and the time spent is stored so that resumeStory can post the remainder.
        if (progressHeaderAdapter == null || venueStories == null) {
            return;
        }
        isPause = true;
        if (videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        } else {
            handler.removeCallbacks(runnablePlayNext);
            storySpendTime = Math.abs(DateTimeUtil.getRemainingTimeDuration(storyStartAt).getMillis());
        }
        progressHeaderAdapter.pauseProgessHeader(venueStories.posStoryCurrent);
    }

    public void resumeStory() {
        // Mirrors pauseStory: it restarts the video, or reposts the photo advance with
        // PHOTO_DURATION minus the time already spent, then resumes the current header.
        if (handler == null || runnablePlayNext == null || progressHeaderAdapter == null || venueStories == null) {
            return;
        }
        isPause = false;
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
        } else {
            storyStartAt = DateTime.now().minus(storySpendTime);
            handler.postDelayed(runnablePlayNext, PHOTO_DURATION - storySpendTime);
        }
        progressHeaderAdapter.resumeProgressHeader(venueStories.posStoryCurrent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isPause) {
                switch (v.getId()) {
                    case R.id.fragment_story_view_detail_item_next:
                    case R.id.fragment_story_view_detail_item_pre:
                        resumeStory();
                        return true;
                }
            }
        }
        return false;
    }

    public void getUserStories(int profile_id) {
        // Fetches a profile's stories on the I/O scheduler and handles the response on the main
        // thread; the response is only logged.
        Log.d("userid", profile_id + "");
        ServerTask.getInstance().getServices().getUserStories(profile_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userStoryResponse -> {
                    if (userStoryResponse != null) {
                        Log.d("useridNew", userStoryResponse.toString() + "");
                    }
                }, throwable -> {

                });
    }

    /**
     * Empty event posted on EventBus when playback moves past the last story.
     */
    public class StoryViewDetailItemActionNext {

    }

    /**
     * Empty event posted on EventBus when playback moves before the first story.
     */
    public class StoryViewDetailItemActionPre {

    }

}
