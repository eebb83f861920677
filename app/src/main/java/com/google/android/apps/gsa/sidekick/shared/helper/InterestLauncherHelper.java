/*
 * Supplies BaseLauncherHelper with the interest training activity's class name, launch flags and
 * log config, and asks the remote API to prepare interest training. launch checks that the helper
 * is initialized, then starts the activity with the intent that createIntent builds from the given
 * Options. Options crosses process and intent boundaries as a Parcelable, so its write and read
 * sides must stay in the same field order.
 */
package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingConfigs;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;
import com.google.common.base.Preconditions;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * Launches the interest training activity, always excluded from recents.
 */
public class InterestLauncherHelper extends BaseLauncherHelper
{
    // Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    @Override
    protected final int getIntentFlags(final Context context, final Parcelable parcelable) {
        // The result depends on neither the context nor the options, so every launch gets this
        // same single flag.
        return 8388608;
    }
    
    public InterestLauncherHelper(final NowRemoteClient nowRemoteClient) {
        super(nowRemoteClient);
    }
    
    /**
     * Being synchronized, concurrent prepare calls on one helper run one at a time.
     */
    @Override
    protected final synchronized void prepareRemote() {
        final GoogleNowRemoteApi remoteApi = this.remoteClient.getRemoteApi();
        if (remoteApi != null) {
            // A null remote API skips the call. A thrown exception is logged and swallowed, so the
            // caller never learns that preparation failed.
            try {
                remoteApi.prepareInterest();
            }
            catch (Exception ex) {
                Logger2.logError("NowRemoteClient", ex, "Error making prepare interest request", new Object[0]);
            }
        }
    }
    
    @Override
    protected final String getActivityClassName() {
        return "com.google.android.apps.gsa.sidekick.main.training.InterestActivity";
    }
    
    @Override
    protected final DynamicActivityConfig getLogSource() {
        return TrainingConfigs.interestConfig;
    }
    
    public final void launch(final Context context, final Options options) {
        // checkState throws IllegalStateException while mInitialized is still false, before any
        // intent is built.
        Preconditions.checkState(this.mInitialized);
        context.startActivity(this.createIntent(context, options));
    }
    
    public static class Options implements Parcelable
    {
        public static final Creator CREATOR;
        public EntryTreeNode interestData;
        public boolean enabled;
        public int position;
        public int sourceType;
        public TrainingQuestion trainingQuestion;
        
        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            // Writes the proto, then enabled as 1 or 0, position, sourceType and trainingQuestion.
            // createFromParcel reads them in this exact order, and any change to one side misreads
            // every later field.
            ProtoParcelable.writeProto(this.interestData, parcel);
            parcel.writeInt(this.enabled ? 1 : 0);
            parcel.writeInt(this.position);
            parcel.writeInt(this.sourceType);
            parcel.writeParcelable(this.trainingQuestion, 0);
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        static {
            CREATOR = new Creator() {
                @Override
                public final Object createFromParcel(final Parcel parcel) {
                    final Options options = new Options();
                    options.interestData = ProtoParcelable.readProto(parcel, EntryTreeNode.class);
                    // Any nonzero int reads as true, so the 1 written for true comes back as true.
                    options.enabled = (parcel.readInt() != 0);
                    options.position = parcel.readInt();
                    options.sourceType = parcel.readInt();
                    // TrainingQuestion's own class loader is used so the parcelable class can be
                    // resolved when reading.
                    options.trainingQuestion = (TrainingQuestion)parcel.readParcelable(TrainingQuestion.class.getClassLoader());
                    return options;
                }
                
                @Override
                public final Object[] newArray(final int n) {
                    // Returns an array of n nulls typed as Options, which is what the
                    // Parcelable.Creator contract expects.
                    return new Options[n];
                }
            };
        }
    }
}
