/*
 * Sorts videos newest first: a larger getVideoUpdatedLongTime value comes earlier, and equal times
 * compare as 0.
 */
package com.live.streamy.utility;

import com.live.streamy.models.Video;

import java.util.Comparator;

public class VideoOrderComparator implements Comparator<Video> {

    @Override
    public int compare(Video lhs, Video rhs) {

        Long id1 = lhs.getVideoUpdatedLongTime();
        Long id2 = rhs.getVideoUpdatedLongTime();
        if (id1.compareTo(id2) > 0) return -1;
        else if (id1.compareTo(id2) < 0) return 1;
        else return 0;
    }
}
