/*
 * Shrinks a bitmap to a byte budget by repeatedly halving its longer side with the aspect ratio
 * kept, and extracts a frame from a video path or URL. getResizedBitmap does the scaling for
 * reduceBitmap's loop. The video helper releases its retriever whether or not extraction succeeds.
 */
package com.live.streamy.utility;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class BitmapUtils {
  private static final String TAG = "BitmapUtils";

  public static Bitmap reduceBitmap(Bitmap original, int maxBytes) {
    Bitmap tempBitmap = original;

    // A bitmap already within budget is returned as is; each pass cuts bytes to about a quarter,
    // e.g. a 2000x1000 ARGB_8888 bitmap (8,000,000 bytes) with maxBytes 3,000,000 becomes 1000x500
    // (2,000,000 bytes) after one pass.
    while (tempBitmap.getByteCount() > maxBytes) {
      int h = tempBitmap.getHeight();
      int w = tempBitmap.getWidth();

      int s = h;
      if (s <= w)
        s = w;

      // halve the longer side on each pass
      tempBitmap = getResizedBitmap(tempBitmap, s / 2);
    }

    return tempBitmap;
  }

  private static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
    LogManager.LogE(TAG, "reduce image");
    int width = image.getWidth();
    int height = image.getHeight();
    float bitmapRatio = (float) width / (float) height;
    // A ratio above 1 is landscape, so width takes maxSize; square and portrait images fix the
    // height instead, e.g. 1000x500 with maxSize 500 gives 500x250.
    if (bitmapRatio > 1) {
      width = maxSize;
      height = (int) (width / bitmapRatio);
    } else {
      height = maxSize;
      width = (int) (height * bitmapRatio);
    }
    return Bitmap.createScaledBitmap(image, width, height, true);
  }

  public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
    MediaMetadataRetriever mediaMetadataRetriever = null;
    try {
      mediaMetadataRetriever = new MediaMetadataRetriever();
      // The empty header map selects the overload that takes request headers, which accepts a URL
      // as well as a local path.
      mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
      Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure is rethrown as a Throwable carrying the path and the original message, and the
      // finally block still releases the retriever.
      throw new Throwable("Exception in retriveVideoFrameFromVideo " + videoPath
        + e.getMessage());

    } finally {
      if (mediaMetadataRetriever != null) {
        mediaMetadataRetriever.release();
      }
    }
  }

}
