/*
 * Extends the scaling carousel layout manager with a Builder of its own whose build() calls this
 * class's constructor, so the object handed back is a ScaleLayoutManagerCustom rather than the
 * parent type. The Builder keeps a context, item spacing, minimum scale and move speed, and
 * applies the last two through the inherited setters after construction.
 */
package com.live.streamy.utility;

import android.content.Context;

import com.leochuan.ScaleLayoutManager;

/**
 * The carousel's layout manager: items scale down away from the centre, built through its own
 * Builder so the result keeps this type.
 */
public class ScaleLayoutManagerCustom extends ScaleLayoutManager {

    public ScaleLayoutManagerCustom(Context context, int itemSpace) {
        super(context, itemSpace);
    }

    public static class Builder {
        private final Context context;
        private final int itemSpace;
        /**
         * Defaults used by build() when the setter is never called: 0.8 for the minimum scale and
         * 1 for the move speed.
         */
        private float minScale = 0.8f;
        private float moveSpeed = 1f;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMoveSpeed(float moveSpeed) {
            this.moveSpeed = moveSpeed;
            return this;
        }

        /**
         * Each call makes a new manager, so one Builder can produce several with the same
         * settings.
         */
        public ScaleLayoutManagerCustom build() {
            ScaleLayoutManagerCustom layoutManager = new ScaleLayoutManagerCustom(context, itemSpace);
            layoutManager.setMinScale(minScale);
            layoutManager.setMoveSpeed(moveSpeed);
            return layoutManager;
        }
    }
}
