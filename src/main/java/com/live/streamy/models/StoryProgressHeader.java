/*
 * Carries a story progress bar's duration in milliseconds, with flags for pause, resume, stop and
 * start.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class StoryProgressHeader implements Serializable {
    public long durationMiliSecs;
    public boolean isPause;
    public boolean isResume;
    public boolean isStoped;
    public Integer countTimePauseAt;
    public boolean isWillStart;
}
