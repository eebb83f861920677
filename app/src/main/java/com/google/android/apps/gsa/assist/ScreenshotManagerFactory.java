package com.google.android.apps.gsa.assist;

import android.graphics.Bitmap;

/**
 * Makes the screenshot access that a voice interaction session hands the assist module with each
 * assist request: the latest screenshot that the system gave the session.
 */
public class ScreenshotManagerFactory {
    /** The screenshot access of one request. */
    public static final class Screenshots implements ScreenshotManagerShim {
        public final Bitmap screenshot;

        Screenshots(Bitmap screenshot) {
            this.screenshot = screenshot;
        }
    }

    public ScreenshotManagerShim create(Bitmap screenshot) {
        return new Screenshots(screenshot);
    }
}
