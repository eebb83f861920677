package com.google.android.libraries.velour.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An activity that a plugin implements and a host activity runs: the host attaches it, then hands
 * on each lifecycle step, and the activity reaches its window, intent and views through the host.
 * The context is the plugin's own (its resources and class loader), the host's when none is given.
 */
public abstract class DynamicActivity {
    private Activity hostActivity;
    private Context context;

    /** Called by the host before onCreate. */
    public void attach(Activity hostActivity, Context pluginContext) {
        this.hostActivity = hostActivity;
        this.context = pluginContext != null ? pluginContext : hostActivity;
    }

    public final Activity getHostActivity() {
        return hostActivity;
    }

    public final Context getContext() {
        return context;
    }

    public final Context getApplicationContext() {
        return hostActivity.getApplicationContext();
    }

    public final android.content.res.Resources getResources() {
        return context.getResources();
    }

    public final android.view.Window getWindow() {
        return hostActivity.getWindow();
    }

    /** Must come before setContentView, as on the host activity. */
    public final boolean requestWindowFeature(int featureId) {
        return hostActivity.requestWindowFeature(featureId);
    }

    public final Intent getIntent() {
        return hostActivity.getIntent();
    }

    /** Inflates with the plugin's context, so its layouts and resources resolve. */
    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public final void setContentView(View view) {
        hostActivity.setContentView(view);
    }

    public final View findViewById(int id) {
        return hostActivity.findViewById(id);
    }

    public final void finish() {
        hostActivity.finish();
    }

    public final boolean isFinishing() {
        return hostActivity.isFinishing();
    }

    public final void overridePendingTransition(int enterAnim, int exitAnim) {
        hostActivity.overridePendingTransition(enterAnim, exitAnim);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
