/*
 * Static builders for image loaders: createTaskCache wraps a synchronous loader in a TaskAdapter
 * on the given TaskRunner and hands both to a ThreadedImageLoader, and createIconHelper builds an
 * IconHelper for the context and work-data connection.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.icons.IconHelper;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.SyncImageLoader;
import com.google.android.apps.gsa.shared.util.TaskAdapter;
import com.google.android.apps.gsa.shared.util.ThreadedImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

public class ImageLoaderFactories {
    static ImageLoader createTaskCache(SyncImageLoader syncImageLoader, TaskRunner taskRunner) {
        return new ThreadedImageLoader(taskRunner, new TaskAdapter(taskRunner, syncImageLoader));
    }

    static IconHelper createIconHelper(Context context, WorkDataConnection workDataConnection) {
        return new IconHelper(context, workDataConnection);
    }
}
