package com.google.android.libraries.velour;

import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.util.concurrent.ListenableFuture;

/** The pending load of a dynamic activity's plugin, as its host hands it to lifecycle listeners. */
public interface TaskGraph extends ListenableFuture<LoadedPlugin> {
}
