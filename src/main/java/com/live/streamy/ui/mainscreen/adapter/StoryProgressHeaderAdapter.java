/*
 * Draws one progress bar per story segment across the screen width and animates the current
 * segment with a CountDownTimer. Each StoryProgressHeader carries the flags isStoped, isWillStart,
 * isPause and isResume plus a saved tick count, and bindData reads them to show an empty, full or
 * running bar. Pausing sets isPause; the running timer sees it on its next tick, saves its count,
 * stops and triggers a rebind of every row. Resuming sets isResume and rebinds, and the new timer
 * continues from the saved count. Timers are cancelled on rebind and on recycling, so a reused
 * holder does not keep moving the bar for an old item.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.StoryProgressHeader;

import java.util.List;

public class StoryProgressHeaderAdapter extends RecyclerView.Adapter<StoryProgressHeaderAdapter.StoryProgressHeaderHolder> {
    private Context context;
    private List<StoryProgressHeader> storyProgressHeaders;

    public StoryProgressHeaderAdapter(List<StoryProgressHeader> storyProgressHeaders) {
        this.storyProgressHeaders = storyProgressHeaders;
    }

    @Override
    public StoryProgressHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.story_progress_header_item, parent, false);
        return new StoryProgressHeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(StoryProgressHeaderHolder holder, int position) {
        holder.bindData(this.storyProgressHeaders.get(position), position);
    }

    @Override
    public void onViewRecycled(StoryProgressHeaderHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling here stops a recycled holder's timer from moving the bar of whichever item
        // that holder shows next.
        if (holder.mCountDownTimer != null) {
            holder.mCountDownTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return storyProgressHeaders.size();
    }

    public void setStoryProgressHeaders(List<StoryProgressHeader> storyProgressHeaders) {
        this.storyProgressHeaders = storyProgressHeaders;
        notifyDataSetChanged();
    }

    public List<StoryProgressHeader> getStoryProgressHeaders() {
        return storyProgressHeaders;
    }

    public void setProgressHeaderPosition(int position) {

    }

    // pause story
    public void pauseProgessHeader(int position) {
        // Nothing is redrawn here. The flag takes effect when the running timer's next tick reads
        // it.
        this.storyProgressHeaders.get(position).isPause = true;
    }

    // resume story
    public void resumeProgressHeader(int position) {
        // The rebind gives the running segment a new timer. That timer clears this flag and
        // continues from the saved count.
        this.storyProgressHeaders.get(position).isResume = true;
        notifyDataSetChanged();
    }

    public class StoryProgressHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.story_progress_header_item_progress)
        ProgressBar pbStory;
        @BindView(R.id.story_progress_header_item_progress_layout)
        FrameLayout layoutContainer;

        private int position;
        private int countTime = 0;
        private StoryProgressHeader storyProgressHeader;
        private CountDownTimer mCountDownTimer;

        public StoryProgressHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(StoryProgressHeader storyProgressHeader, final int position) {
            // A holder may still own a timer from its previous item. Cancelling it first keeps two
            // timers from driving one bar.
            if (this.mCountDownTimer != null) {
                this.mCountDownTimer.cancel();
            }
            this.storyProgressHeader = storyProgressHeader;
            this.position = position;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Each segment gets an equal share of the screen width; for example, 1080 px over 4
            // segments gives 270 px each.
            this.layoutContainer.getLayoutParams().width = screenWidth / storyProgressHeaders.size();
            this.layoutContainer.requestLayout();

            // not started yet: empty progress
            if (!storyProgressHeader.isStoped && !storyProgressHeader.isWillStart) {
                pbStory.setMax(0);
                pbStory.setProgress(0);
                return;
            } else if (storyProgressHeader.isStoped) {
                pbStory.setMax(1);
                pbStory.setProgress(1);
            } else {
                // animation, ticking every 200 ms
                pbStory.setMax(100);
                pbStory.setProgress(0);
                // The bar runs from 0 to 100, and the timer takes duration/200 steps. For example,
                // 5000 ms gives 25 steps, so after 10 ticks the bar shows 10*100/25 = 40.
                final int duration = (int) storyProgressHeader.durationMiliSecs;

                countTime = 0;
                if (storyProgressHeader.countTimePauseAt != null) {
                    countTime = storyProgressHeader.countTimePauseAt;
                    pbStory.setProgress(countTime * 100 / (duration / 200));
                    // A rebind caused by a pause ends here. The bar shows the saved progress,
                    // isPause is cleared and no timer starts, so the segment stays frozen until it
                    // is resumed.
                    if (storyProgressHeader.isPause) {
                        storyProgressHeader.isPause = false;
                        return;
                    } else if (storyProgressHeader.isResume) {
                        countTime = storyProgressHeader.countTimePauseAt;
                        storyProgressHeader.isResume = false;
                    }
                }

                // Ticks every 200 ms for the remaining duration, adding one step each time, starting
                // from the saved count when there is one.
                this.mCountDownTimer = new CountDownTimer(duration - countTime * 200L, 200) {
                    @Override
                    public void onTick(long l) {
                        if (storyProgressHeader.isPause) {
                            // The progress reached so far is saved before stopping.
                            // notifyDataSetChanged then rebinds every row, so this segment's
                            // bindData sees both the saved count and the isPause flag.
                            storyProgressHeader.countTimePauseAt = new Integer(countTime);
                            mCountDownTimer.cancel();
                            notifyDataSetChanged();
                        } else {
                            countTime++;
                            pbStory.setProgress(countTime * 100 / (duration / 200));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // While paused or resuming, finishing leaves the saved count untouched so
                        // the resume can use it.
                        if (storyProgressHeader.isPause || storyProgressHeader.isResume) {
                            //do nothing
                        } else {
                            // On a normal finish the saved count is dropped and the bar is set to
                            // full, covering any shortfall left by integer division in the tick
                            // updates.
                            storyProgressHeader.countTimePauseAt = null;
                            countTime = 0;
                            pbStory.setProgress(100);
                        }
                    }
                };
                this.mCountDownTimer.start();
            }
        }

    }
}
