package com.lanteza.gocoder.sdk.android;

public final class R {
    public static final class attr {
        public static final int defaultCamera = 0x7f040101;
        public static final int frameSizePreset = 0x7f040152;
        public static final int scaleMode = 0x7f0402bf;
    }
    public static final class id {
        public static final int back = 0x7f0b016d;
        public static final int center = 0x7f0b01d2;
        public static final int crop = 0x7f0b021e;
        public static final int fill = 0x7f0b02e1;
        public static final int frameSize1280x720 = 0x7f0b045e;
        public static final int frameSize1920x1080 = 0x7f0b045f;
        public static final int frameSize320x240 = 0x7f0b0460;
        public static final int frameSize3840x2160 = 0x7f0b0461;
        public static final int frameSize640x480 = 0x7f0b0462;
        public static final int frameSize960x540 = 0x7f0b0463;
        public static final int front = 0x7f0b0466;
    }
    public static final class styleable {
        public static final int[] WZCameraView = {
            0x7f040101, 0x7f040152, 0x7f0402bf
        };
        public static final int WZCameraView_defaultCamera = 0;
        public static final int WZCameraView_frameSizePreset = 1;
        public static final int WZCameraView_scaleMode = 2;
    }
}
