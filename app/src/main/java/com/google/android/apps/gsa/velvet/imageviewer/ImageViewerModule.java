/*
 * Interface that a dynamically loaded module implements to supply image viewers. Through its
 * parent interfaces it also serves as an activity factory and a provider creator.
 */
package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface ImageViewerModule extends DynamicActivityFactory, ExtraDexProviderCreator {
   /**
    * Key built from the "imageviewer" handle and this interface; ImageViewerFactory passes it to
    * the registry to load the module.
    */
   ClassKey moduleKey = DynamicHostUtils.createJarHandle("imageviewer", ImageViewerModule.class);

   ImageViewer getImageViewer(Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, RoutingHttpEngine httpEngine, AccountProvider accountProvider, Lazy firstLazy, Lazy secondLazy);
}
