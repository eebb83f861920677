package com.google.android.apps.gsa.search.core.doodle;

import android.content.Context;
import android.view.View;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.modules.ApiProxyFactory;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** The doodle feature of the UI tools extra dex: it puts a doodle in the Now cards' header. */
public interface DoodleFeature {
    ClassKey FEATURE_KEY = new ClassKey("uitools", DoodleFeature.class);

    DoodleController addNowHeaderDoodleView(SearchOverlay searchOverlay, View headerContainer, Context clientContext,
            VelourManager velourManager, ApiProxyFactory velourFactory, TaskRunner taskRunner);
}
