/*
 * Builds and launches the second-screen cards activity for card actions. buildOptions turns a
 * ScreenLaunchAction and the listener's rendering state into an Options parcel. launch then either
 * starts an intent built from those Options or, when they carry a url, opens that url instead.
 * getIntentFlags and findActivity derive the task, recents and document flags from the Options and
 * the calling context, and prepareRemote asks the remote API to prepare the second screen. launch,
 * createTvIntent and buildOptions each require the helper to be initialized first.
 */
package com.google.android.apps.gsa.sidekick.shared.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.SecondScreenConfigs;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.sidekick.proto.module.ScreenLaunchAction;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.proto.sidekick.nano.CardQuery;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.nano.EntryGroup;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.nano.QueryParams;

import java.util.List;

public class SecondScreenLaunchHelper extends BaseLauncherHelper
{
    public SecondScreenLaunchHelper(final NowRemoteClient nowRemoteClient) {
        super(nowRemoteClient);
    }
    
    @TargetApi(value = 21)
    @Override
    protected final int getIntentFlags(final Context context, final Parcelable parcelable) {
        // The Parcelable passed in must be an Options; any other type fails this cast.
        final Options options = (Options)parcelable;
        final Context activity = this.findActivity(context);
        // FLAG_ACTIVITY_NEW_TASK unless launched from an activity in the same task
        int n = options.newTask ? 268435456 : (activity instanceof Activity ? 0 : 268435456);
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        int n2 = n | 0x800000;
        // Below API 21 only the task and exclude-from-recents flags apply. Example: newTask false,
        // a context wrapping an Activity, API 21 and fullscreen give 0 | 0x800000 | 0x80000 |
        // 0x8000 = 0x888000; the same call without fullscreen gives 0x800000.
        if (AndroidVersion.SDK_INT >= 21) {
            int n3 = n2;
            if (options.isFullscreen) {
                // FLAG_ACTIVITY_NEW_DOCUMENT | FLAG_ACTIVITY_CLEAR_TASK
                n3 = (n2 | 0x80000 | 0x8000);
            }
            n2 = n3;
        }
        return n2;
    }
    
    @Override
    protected final synchronized void prepareRemote() {
        // With no remote API the prepare step is skipped without notice; exceptions are logged and
        // not rethrown.
        final GoogleNowRemoteApi remoteApi = this.remoteClient.getRemoteApi();
        if (remoteApi != null) {
            try {
                remoteApi.prepareSecondScreen();
            }
            catch (Exception ex) {
                Logger2.logError("NowRemoteClient", ex, "Error making prepare second screen request", new Object[0]);
            }
        }
    }
    
    @Override
    protected final String getActivityClassName() {
        // The target is a class in the main sidekick package, referenced by its name only.
        return "com.google.android.apps.gsa.sidekick.main.secondscreen.SecondScreenCardsActivity";
    }
    
    private final Context findActivity(Context baseContext) {
        // Unwraps ContextWrapper layers until it reaches an Activity; if none appears, the
        // innermost non-wrapper context is returned, and getIntentFlags then adds the new-task
        // flag.
        while (!(baseContext instanceof Activity) && baseContext instanceof ContextWrapper) {
            baseContext = ((ContextWrapper)baseContext).getBaseContext();
        }
        return baseContext;
    }
    
    @Override
    protected final DynamicActivityConfig getLogSource() {
        return SecondScreenConfigs.secondScreenConfig;
    }
    
    public final void launch(final Context context, final ActionHelperSpec actionHelperSpec, final Options options) {
        // checkState throws IllegalStateException when the helper has not been initialized.
        Preconditions.checkState(this.mInitialized);
        // A non-empty url takes priority: the second screen is skipped and the url is opened with
        // an ACTION_VIEW intent.
        if (TextUtils.isEmpty((CharSequence)options.url)) {
            Bundle bundle;
            // When useAnimation is false, a custom animation with resource ids 0 turns off the
            // transition; when it is true, passing no options bundle keeps the default transition.
            if (!options.useAnimation) {
                bundle = ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle();
            }
            else {
                bundle = null;
            }
            context.startActivity(this.createIntent(context, options), bundle);
            return;
        }
        actionHelperSpec.launchIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(options.url)));
    }
    
    public final Intent createTvIntent(final Context context, final String s) {
        Preconditions.checkState(this.mInitialized);
        final CardQuery card = new CardQuery().setQueryType(7);
        final QueryParams queryParams = new QueryParams();
        // An explicit null check before storing the query text, so a null string fails here with
        // NullPointerException.
        if (s == null) {
            throw new NullPointerException();
        }
        queryParams.queryText = s;
        // Sets bit 0x1 to record queryText as present, the same presence-bit scheme that
        // buildOptions reads for url.
        queryParams.presenceBits |= 0x1;
        card.queryParams = queryParams;
        card.entryTypes = new int[] { 65 };
        // Unlike buildOptions, this adds no entries, content or rendering context; the activity
        // gets only the query, title, tag and flags.
        final Options options = new Options();
        options.card = card;
        options.title = context.getString(R.string.tv_results_title);
        options.tag = "tv";
        options.mFlags = 3;
        return this.createIntent(context, options);
    }
    
    public final Options buildOptions(final CardActionListener cardActionListener, final ScreenLaunchAction spec) {
        Preconditions.checkState(this.mInitialized);
        final EntryGroup group = spec.group;
        String title;
        // Title precedence is the spec's own title, then the group's title, then null; a spec with
        // no title and a group titled Traffic yields Traffic.
        if (spec.hasTitle()) {
            title = spec.title;
        }
        else if (group != null) {
            title = group.title;
        }
        else {
            title = null;
        }
        Entry entry;
        if (group != null) {
            entry = group.entry;
        }
        else {
            entry = null;
        }
        final Options options = new Options();
        options.card = spec.cardQuery;
        options.title = title;
        // The group's entry goes first and spec.entries are appended after it below; addEntry
        // drops nulls, so a missing group adds nothing.
        options.addEntry(entry);
        final EntryTreeNode content = spec.content;
        final CardRenderingContext renderingContext = cardActionListener.getRenderingContext();
        // The spec content becomes the single child of a new root node rather than being used
        // directly.
        final EntryTreeNode cardContent = new EntryTreeNode();
        cardContent.children = new EntryTreeNode[] { content };
        options.cardContent = cardContent;
        options.renderingContext = renderingContext;
        // A compact listener gives a launch that is neither fullscreen nor animated. A full-size
        // one gives a fullscreen, animated launch, which on API 21 and up also turns on the
        // document flags in getIntentFlags.
        options.isFullscreen = !cardActionListener.isCompact();
        if (spec.primaryAction != null) {
            options.primaryAction = spec.primaryAction;
        }
        if (spec.hasSubtitle()) {
            options.subtitle = spec.subtitle;
        }
        if (spec.secondaryAction != null) {
            options.secondaryAction = spec.secondaryAction;
        }
        if (spec.entries != null) {
            final Entry[] entries = spec.entries;
            for (int length = entries.length, i = 0; i < length; ++i) {
                options.addEntry(entries[i]);
            }
        }
        // Presence bit of the url field
        final boolean b = (spec.presenceBits & 0x8) != 0x0;
        // Without the presence bit, url stays null, so launch starts the second screen instead of
        // opening a link.
        if (b) {
            options.url = spec.url;
        }
        options.newTask = spec.newTask;
        options.animate = !cardActionListener.isCompact();
        // mFlags stays 0 unless primaryFlag is set, in which case it becomes 1.
        if (spec.primaryFlag) {
            options.mFlags = 1;
        }
        return options;
    }
    
    /**
     * Launch parameters for the second screen, made Parcelable so they can travel inside an
     * intent. writeToParcel and createFromParcel must keep the same field order, because the
     * parcel stores values by position with no field tags.
     */
    public static class Options implements Parcelable
    {
        public static final Creator CREATOR;
        public CardQuery card;
        public int mFlags;
        public String title;
        public ClientAction primaryAction;
        public String subtitle;
        public ClientAction secondaryAction;
        String url;
        public String tag;
        /**
         * Raw list of Entry protos; setEntries replaces it with a copy, and addEntry appends only
         * non-null entries.
         */
        public List entries;
        EntryTreeNode cardContent;
        CardRenderingContext renderingContext;
        public boolean isFullscreen;
        public int variant;
        /** The style of the card that launched the screen; 0 leaves the screen's own. */
        public int cardStyle;
        public boolean animate;
        public boolean useAnimation;
        boolean newTask;
        
        public Options() {
            super();
            // Defaults: no entries, animated, with the default transition, not fullscreen and not
            // forced into a new task.
            this.entries = Lists.newArrayList();
            this.isFullscreen = false;
            this.animate = true;
            this.useAnimation = true;
            this.newTask = false;
        }
        
        public final Options setEntries(final List list) {
            // Rejects null with IllegalArgumentException, then copies the list so later addEntry
            // calls never modify the caller's list.
            Preconditions.checkArgument(list != null);
            this.entries = Lists.newArrayList(list);
            return this;
        }
        
        public final Options addEntry(final Entry entry) {
            if (entry != null) {
                this.entries.add(entry);
            }
            return this;
        }
        
        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            parcel.writeInt(this.mFlags);
            ProtoParcelable.writeProto(this.card, parcel);
            parcel.writeString(this.title);
            ProtoParcelable.writeProto(this.primaryAction, parcel);
            parcel.writeString(this.subtitle);
            ProtoParcelable.writeProto(this.secondaryAction, parcel);
            parcel.writeString(this.url);
            parcel.writeString(this.tag);
            ProtoParcelable.writeProtoList(this.entries, parcel);
            ProtoParcelable.writeProto(this.cardContent, parcel);
            parcel.writeParcelable(this.renderingContext, 0);
            parcel.writeInt(this.isFullscreen ? 1 : 0);
            parcel.writeInt(this.variant);
            parcel.writeInt(this.animate ? 1 : 0);
            parcel.writeInt(this.useAnimation ? 1 : 0);
            parcel.writeInt(this.newTask ? 1 : 0);
            parcel.writeInt(this.cardStyle);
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
                    options.mFlags = parcel.readInt();
                    options.card = ProtoParcelable.readProto(parcel, CardQuery.class);
                    options.title = parcel.readString();
                    options.primaryAction = ProtoParcelable.readProto(parcel, ClientAction.class);
                    options.subtitle = parcel.readString();
                    options.secondaryAction = ProtoParcelable.readProto(parcel, ClientAction.class);
                    options.url = parcel.readString();
                    options.tag = parcel.readString();
                    // Goes through setEntries, so the list read back is copied into a fresh
                    // ArrayList.
                    options.setEntries(ProtoParcelable.readProtoList(parcel, Entry.class));
                    options.cardContent = ProtoParcelable.readProto(parcel, EntryTreeNode.class);
                    options.renderingContext = (CardRenderingContext)parcel.readParcelable(CardRenderingContext.class.getClassLoader());
                    boolean b;
                    // Any non-zero int reads back as true, matching the 1 or 0 written for each
                    // boolean.
                    if (parcel.readInt() != 0) {
                        b = true;
                    }
                    else {
                        b = false;
                    }
                    options.isFullscreen = b;
                    options.variant = parcel.readInt();
                    boolean animate;
                    if (parcel.readInt() != 0) {
                        animate = true;
                    }
                    else {
                        animate = false;
                    }
                    options.animate = animate;
                    boolean useAnimation;
                    if (parcel.readInt() != 0) {
                        useAnimation = true;
                    }
                    else {
                        useAnimation = false;
                    }
                    options.useAnimation = useAnimation;
                    boolean newTask;
                    if (parcel.readInt() != 0) {
                        newTask = true;
                    }
                    else {
                        newTask = false;
                    }
                    options.newTask = newTask;
                    // Read last because writeToParcel writes it last.
                    options.cardStyle = parcel.readInt();
                    return options;
                }
                
                @Override
                public final Object[] newArray(final int n) {
                    return new Options[n];
                }
            };
        }
    }
}
