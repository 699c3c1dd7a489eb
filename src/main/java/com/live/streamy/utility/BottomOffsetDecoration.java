/*
 * Gives only the last adapter item of a RecyclerView a bottom offset of the configured number of
 * pixels; every other item gets zero offsets.
 */
package com.live.streamy.utility;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
  private int mBottomOffset;

  public BottomOffsetDecoration(int bottomOffset) {
    mBottomOffset = bottomOffset;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view,
                             RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int dataSize = state.getItemCount();
    int position = parent.getChildAdapterPosition(view);
    // dataSize > 0 covers empty lists; e.g. with 10 items only position 9 gets the offset, and a
    // view with no adapter position (-1) gets none.
    if (dataSize > 0 && position == dataSize - 1) {
      outRect.set(0, 0, 0, mBottomOffset);
    } else {
      outRect.set(0, 0, 0, 0);
    }
  }
}
