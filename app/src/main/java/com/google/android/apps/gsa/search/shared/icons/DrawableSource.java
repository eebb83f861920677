package com.google.android.apps.gsa.search.shared.icons;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.SyncImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images that content providers, files and other apps' resources serve
 * (content://, file:// and android.resource:// uris), through the content resolver.
 */
public class DrawableSource extends SyncImageLoader {
    private final Context context;
    private final WorkDataConnection workDataConnection;

    public DrawableSource(Context context, WorkDataConnection workDataConnection) {
        this.context = context;
        this.workDataConnection = workDataConnection;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String scheme = uri.getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    @Override
    public Drawable load(Uri uri) {
        // openInputStream resolves all three schemes, so one path serves them. try-with-resources
        // closes the stream once decoding ends, and a null stream gives null.
        try (InputStream in = this.context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : Drawable.createFromStream(in, uri.toString());
        } catch (IOException | SecurityException e) {
            Logger2.logWarning("DrawableSource", e, "Could not load %s", uri);
            return null;
        }
    }
}
