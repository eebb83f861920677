package com.google.android.apps.gsa.velour.dynamichosts;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.DynamicHost;
import com.google.android.libraries.velour.DynamicIntents;
import com.google.android.libraries.velour.PluginContextWrapper;
import com.google.android.libraries.velour.api.DynamicActivity;
import com.google.android.libraries.velour.api.LifecycleCallbacks;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that runs an extra-dex feature's DynamicActivity: the intent that
 * DynamicHostUtils.createExtraDexIntent makes names the jar and the activity; the host loads it
 * through the app's extra-dex registry (a placeholder spinner while the jar still loads, then the
 * host is recreated), attaches it and hands it each lifecycle step, as it does to the lifecycle
 * callbacks added to it. A feature that builds no such activity ends the host.
 */
public class VelvetDynamicHostActivity extends Activity implements DynamicHost {
    private final List<LifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();
    private LoadedPlugin loadedPlugin;
    private DynamicActivity dynamicActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentGraph graph = ComponentLocator.getComponentGraph(getApplicationContext());
        String jarName = getIntent().getStringExtra(DynamicIntents.EXTRA_JAR_NAME);
        String activityName = getIntent().getStringExtra(DynamicIntents.EXTRA_ACTIVITY_NAME);
        DynamicActivityLoader loader = new DynamicActivityLoader(graph.getTimeSource(), this, graph.getUiTaskRunner(), true);
        try {
            this.loadedPlugin = loader.loadHost(this, jarName, activityName);
        } catch (RuntimeException e) {
            // A feature that builds no such activity ends its host.
            Logger2.e("VelvetDynamicHost", "No dynamic activity %s in %s: %s", activityName, jarName, e);
            finish();
            return;
        }
        this.dynamicActivity = (DynamicActivity) this.loadedPlugin.plugin;
        // The plugin's context loads its classes with the jar's class loader.
        PluginContextWrapper pluginContext = new PluginContextWrapper(this);
        pluginContext.pluginClassLoader = this.loadedPlugin.descriptor.jarHandle.getClassLoader();
        this.dynamicActivity.attach(this, pluginContext);
        this.dynamicActivity.onCreate(savedInstanceState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addLifecycleCallbacks(LifecycleCallbacks callbacks) {
        this.lifecycleCallbacks.add(callbacks);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.dynamicActivity == null) {
            return;
        }
        this.dynamicActivity.onStart();
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            callbacks.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.dynamicActivity == null) {
            return;
        }
        this.dynamicActivity.onResume();
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            callbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (this.dynamicActivity != null) {
            this.dynamicActivity.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            callbacks.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStop() {
        if (this.dynamicActivity != null) {
            this.dynamicActivity.onStop();
        }
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            callbacks.onStopped(isFinishing());
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A callback that takes the back press keeps it from the host.
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            if (callbacks.consumesBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (this.dynamicActivity != null) {
            this.dynamicActivity.onDestroy();
        }
        for (LifecycleCallbacks callbacks : new ArrayList<>(this.lifecycleCallbacks)) {
            callbacks.onDestroyed(isFinishing());
        }
        this.lifecycleCallbacks.clear();
        // The feature holds its jar's reloading lock while the host runs it.
        if (this.loadedPlugin != null) {
            this.loadedPlugin.descriptor.release();
        }
        super.onDestroy();
    }
}
