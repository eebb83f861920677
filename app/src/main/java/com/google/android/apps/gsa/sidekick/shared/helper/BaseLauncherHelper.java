package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.common.base.Preconditions;

/**
 * Base of the helpers that start a Now activity with its launch options. init() first asks the
 * remote side to prepare the activity; createIntent then builds the intent that carries the
 * options, wrapped for the activity's extra-dex host when the helper names one.
 */
public abstract class BaseLauncherHelper {
    /** The extra under which the launched activity finds its options. */
    public static final String EXTRA_OPTIONS = "launch_options";

    protected final NowRemoteClient remoteClient;
    protected boolean mInitialized;

    protected BaseLauncherHelper(NowRemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /** Prepares the remote side once; the helper's other calls need it. */
    public final void init() {
        if (!this.mInitialized) {
            prepareRemote();
            this.mInitialized = true;
        }
    }

    protected abstract int getIntentFlags(Context context, Parcelable options);

    protected abstract void prepareRemote();

    protected abstract String getActivityClassName();

    /** The extra-dex feature that hosts the activity, or null when the app holds it itself. */
    protected abstract DynamicActivityConfig getLogSource();

    protected final Intent createIntent(Context context, Parcelable options) {
        Preconditions.checkState(this.mInitialized);
        Intent intent = new Intent().setClassName(context.getPackageName(), getActivityClassName());
        intent.putExtra(EXTRA_OPTIONS, options);
        intent.addFlags(getIntentFlags(context, options));
        DynamicActivityConfig config = getLogSource();
        if (config == null) {
            return intent;
        }
        return DynamicHostUtils.createExtraDexIntent(context.getPackageName(), config, intent);
    }
}
