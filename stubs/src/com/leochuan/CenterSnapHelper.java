// Stand-in for leochuan's CenterSnapHelper (not served here): snaps the item nearest the centre to
// the centre after a fling or drag (the support library's LinearSnapHelper does the work).
package com.leochuan;

import android.support.v7.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
