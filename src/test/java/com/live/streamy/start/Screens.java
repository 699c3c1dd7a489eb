package com.live.streamy.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.live.streamy.testing.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/** Prints a screen's class and visible texts, and saves a picture of it under target/start/. */
final class Screens {

    private static int count;

    private Screens() {
    }

    static void show(Activity activity, String label) {
        View root = activity.getWindow().getDecorView();
        // Draws frames for a second, as a screen would, so that scrolls and page changes (which
        // advance when drawn) finish before the screen is read.
        for (int frame = 0; frame < 20 && root.getWidth() > 0; frame++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("SCREEN " + activity.getClass().getName() + " (" + label + "): " + Ui.texts(root));
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s-%s.png", ++count, activity.getClass().getSimpleName(), label));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
