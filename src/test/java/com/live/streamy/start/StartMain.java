package com.live.streamy.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: runs the app from its launcher in Robolectric, against the backend stand-in,
 * printing each screen reached and saving its picture under target/start/.
 */
public class StartMain {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartTourTest.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
        }
        // Robolectric leaves its main-looper thread running, so the JVM is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
