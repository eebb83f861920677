package com.google.android.apps.gsa.search.shared.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.ImageSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import java.io.InputStream;

/** Loads icons from content and file uris through the content resolver. */
public class UriIconLoader implements ImageSource {
    private final Context context;
    final WorkDataConnection workDataConnection;

    public UriIconLoader(Context context, WorkDataConnection workDataConnection) {
        this.context = context;
        this.workDataConnection = workDataConnection;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String scheme = uri.getScheme();
        return "content".equals(scheme) || "file".equals(scheme);
    }

    @Override
    public Drawable load(Uri uri) {
        // try-with-resources closes the stream after decoding. A resolver that returns no stream
        // gives null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : Drawable.createFromStream(in, uri.toString());
        } catch (Exception e) {
            Logger2.w("UriIconLoader", "Cannot load icon %s", uri);
            return null;
        }
    }
}
