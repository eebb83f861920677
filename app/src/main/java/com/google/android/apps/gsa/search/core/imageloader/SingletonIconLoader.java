/*
 * Reads icons from content and file uris through the content resolver, with the work scheduled on
 * a TaskRunner. The constructor gives ThreadedImageLoader the runner and a TaskAdapter that wraps
 * a StreamIconLoader, so the blocking read happens in that loader's load.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.SyncImageLoader;
import com.google.android.apps.gsa.shared.util.TaskAdapter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the icons that content providers and files hold (content:// and file:// uris, such as
 * contact photos) off the UI thread, and hands them out on the UI thread.
 */
public class SingletonIconLoader extends ThreadedImageLoader {
    public SingletonIconLoader(Context context, TaskRunner taskRunner) {
        super(taskRunner, new TaskAdapter(taskRunner, new StreamIconLoader(context.getContentResolver())));
    }

    static final class StreamIconLoader extends SyncImageLoader {
        private final ContentResolver contentResolver;

        StreamIconLoader(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public boolean canHandle(Uri uri) {
            // Any other scheme, or a uri with no scheme, gives false.
            return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
        }

        @Override
        public Drawable load(Uri uri) {
            // try-with-resources closes the stream even when decoding fails. openInputStream may
            // give null, and that yields a null drawable.
            try (InputStream in = this.contentResolver.openInputStream(uri)) {
                return in == null ? null : Drawable.createFromStream(in, uri.toString());
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
