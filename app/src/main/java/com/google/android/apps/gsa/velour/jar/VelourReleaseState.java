/*
 * Tracks which plugin-jar release is active and builds the plugin-to-jar map from it.
 * ensureInitialized loads a stored release from preferences once, chooses it or the bundled asset
 * release by release number, and rebuildReleaseMap layers main-dex defaults, the release or asset
 * mapping and dev manifests into a StaticPluginMapper. applyReleaseState swaps in a new release,
 * and onStoreChanged rebuilds when the jar store changes; both can notify the single ReadyListener
 * when the map changes. Mutable state is guarded by mLock, and a ClientVersionInfo describing
 * on-device jars is built on demand and cached until the next rebuild.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.common.collect.ImmutableSet;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.api.ApkBuild;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.JarLoadException;
import com.google.android.apps.gsa.shared.velour.ListenerRegistry;
import com.google.android.apps.gsa.shared.velour.LoadEventLogger;
import com.google.android.apps.gsa.shared.velour.PluginConfig;
import com.google.android.apps.gsa.shared.velour.ReadyListener;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.AssetJarState;
import com.google.android.apps.gsa.velour.BlobLobberFeatureState;
import com.google.android.apps.gsa.velour.JarStore;
import com.google.android.apps.gsa.velour.StaticPluginMapper;
import com.google.android.apps.gsa.velour.StoreChangeListener;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.common.base.Supplier;
import com.google.common.e.a.dg;
import com.google.common.e.b.a.f_2;
import com.google.config.proto.ProtoMessages;
import com.google.config.proto.ProtoParseException;
import com.google.release.proto.ReleaseProto;
import com.google.search.client.experiments.header.proto.AppVersionInfo;
import com.google.velour.client.plugin.version.proto.ClientPluginState;
import com.google.velour.client.plugin.version.proto.ClientVersionInfo;
import com.google.velour.client.plugin.version.proto.PluginVersionGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VelourReleaseState implements Dumpable, ListenerRegistry, StoreChangeListener {
   /**
    * Guards every mutable field below; rebuildReleaseMap and buildClientVersionInfo assume their
    * caller already holds it.
    */
   private final Object mLock;
   /**
    * Set once loading starts, or when applyReleaseState runs, so the stored release is read from
    * preferences at most once.
    */
   private boolean mInitialized;
   private final GsaConfigFlags configFlags;
   private final ConfigProvider config;
   private final BlobLobberFeatureState releaseConfigHelper;
   private final JarStore blobStore;
   public final AssetJarState assetJarState;
   public final DevJarState remoteJarSource;
   /**
    * Feature ids from the bundled manifest; each is mapped to defaultJarName unless a later
    * mapping source overrides it.
    */
   private final Set mainDexPlugins;
   private final String defaultJarName;
   private StaticPluginMapper currentRelease;
   private String releaseVersion;
   /**
    * Cache cleared on every rebuild and store change, rebuilt lazily by getClientVersionInfo.
    */
   private ClientVersionInfo clientVersionInfo;
   private ReadyListener readyListener;
   /**
    * Plugin-to-jar map of the applied release config, kept even when the asset mapping is in use
    * so jars can be compared against it.
    */
   private Map jarMapping;
   private boolean useDevReleaseConfig;
   private final BackgroundTaskScheduler taskScheduler;

   VelourReleaseState(ConfigProvider config, BlobLobberFeatureState releaseConfigHelper, JarStore blobStore, AssetJarState assetJarState, DevJarState remoteJarSource, BackgroundTaskScheduler taskScheduler, Set mainDexPlugins, String defaultJarName, GsaConfigFlags configFlags) {
      super();
      this.mLock = new Object();
      this.releaseVersion = "";
      this.config = config;
      this.releaseConfigHelper = releaseConfigHelper;
      this.blobStore = blobStore;
      this.assetJarState = assetJarState;
      this.remoteJarSource = remoteJarSource;
      this.taskScheduler = taskScheduler;
      this.mainDexPlugins = mainDexPlugins;
      this.defaultJarName = defaultJarName;
      this.configFlags = configFlags;
   }

   /**
    * The asset state gets preferences through a Supplier, so config.getPreferences is called on
    * each get rather than once here. Unlike the package-private constructor, this one also
    * registers with the dump registry.
    */
   public VelourReleaseState(Context context, ConfigProvider config, JarStore blobStore, DumpableRegistry registry, GsaConfigFlags flags, ImmutableSet packages, BackgroundTaskScheduler taskScheduler, JarManifest manifest) {
      this(config, new BlobLobberFeatureState(packages, flags.getBoolean(1192)), blobStore, new AssetJarState(context, blobStore, "velour_jars", new Supplier() {
         @Override
         public Object get() {
            return config.getPreferences();
         }
      }, "velour_asset_jar_state", true, packages), new DevJarState(config), taskScheduler, collectFeatureNames(manifest), manifest.defaultJarName, flags);
      registry.register(this);
   }

   /**
    * Only one listener is kept; a second call replaces the first.
    */
   @Override
   public final void addListener(ReadyListener listener) {
      synchronized (this.mLock) {
         this.readyListener = listener;
      }
   }

   /**
    * Entry point used by LazyPluginMapper; initializes if needed and returns the mapper built by
    * the last rebuild.
    */
   final PluginConfig getReleaseMap() {
      this.ensureInitialized();
      synchronized (this.mLock) {
         return this.currentRelease;
      }
   }

   public final void ensureInitialized() {
      synchronized (this.mLock) {
         if (this.mInitialized) {
            return;
         }

         // Set before the load, so a nested call on this thread (the lock is reentrant) or any
         // later call returns at once.
         this.mInitialized = true;
         PreferencesWrapper prefs = this.config.getPreferences();
         byte[] stored = prefs.getBytes("velour_release_state", null);
         String storedVersion = "";
         // With nothing stored this stays -1, letting any asset release number of at least -1 win
         // the comparison below.
         int storedReleaseNumber = -1;
         if (stored != null) {
            try {
               ReleaseProto release = ReleaseProto.parseFrom(stored);
               storedVersion = release.version;
               storedReleaseNumber = release.releaseNumber;
               // The helper receives the stored release even when the asset release is chosen
               // below.
               this.releaseConfigHelper.applyReleaseConfig(release);
            } catch (ProtoParseException e) {
               Logger2.warning("VelourReleaseState", "Read garbage jar mapping from prefs, clearing.");
               // Unparseable bytes are removed so later starts skip them; version stays empty and
               // the number -1, so the asset release is used.
               prefs.editPreferences().remove("velour_release_state").apply();
            }
         }

         // The bundled asset release wins unless the stored release is newer.
         boolean useAssetRelease = this.assetJarState.jarFilter.getReleaseNumber() >= storedReleaseNumber;
         // Example: asset number 7 and stored 5 selects the asset; equal numbers also select the
         // asset; stored 9 selects the stored version.
         if (useAssetRelease) {
            this.releaseVersion = this.assetJarState.jarFilter.getReleaseVersion();
            this.assetJarState.jarFilter.getReleaseNumber();
         } else {
            this.releaseVersion = storedVersion;
         }

         EventLogger.setReleaseVersion(this.releaseVersion);
         // No listener call during initial load; the map is being built for the first time.
         this.rebuildReleaseMap(false, useAssetRelease);
      }
   }

   /**
    * Must run off the main thread. A null release or state 1 clears the stored release and reverts
    * to the asset release; state 0 persists and adopts the new release; any other state skips the
    * rebuild but still clears the dev flag and marks the object initialized.
    */
   public final void applyReleaseState(com.google.velour.proto.ReleaseConfig release) {
      boolean usesAssetRelease = false;
      boolean shouldApply = true;
      DatabaseUtil.assertNotOnMainThread();
      PreferencesWrapper prefs = this.config.getPreferences();
      String oldVersion;
      String newVersion;
      synchronized (this.mLock) {
         // Any applied release turns off the dev release config, both in memory and in
         // preferences.
         if (this.useDevReleaseConfig || prefs.getBoolean("use_dev_release_config", false)) {
            this.useDevReleaseConfig = false;
            prefs.editPreferences().putBoolean("use_dev_release_config", false).apply();
         }

         oldVersion = this.releaseVersion;
         // Prevents a later ensureInitialized from reloading preferences over the state set here.
         this.mInitialized = true;
         if (release != null && release.state != 1) {
            if (release.state == 0) {
               byte[] bytes = ProtoMessages.toByteArray(release);
               prefs.editPreferences().putBytes("velour_release_state", bytes).apply();
               this.releaseVersion = release.version;
               this.releaseConfigHelper.applyReleaseConfig(release);
            } else {
               shouldApply = false;
            }
         } else {
            prefs.editPreferences().remove("velour_release_state").apply();
            this.releaseVersion = this.assetJarState.jarFilter.getReleaseVersion();
            this.releaseConfigHelper.applyReleaseConfig(null);
            usesAssetRelease = true;
         }

         if (shouldApply) {
            EventLogger.setReleaseVersion(this.releaseVersion);
            this.rebuildReleaseMap(true, usesAssetRelease);
         }

         newVersion = this.releaseVersion;
      }

      // Compared after leaving the lock, so logging runs unlocked; the event is logged only when
      // the active version string actually changed.
      if (!TextUtils.equals(oldVersion, newVersion)) {
         f_2 changeEvent = new f_2();
         changeEvent.nO(300);
         if (oldVersion == null) {
            throw new NullPointerException();
         }

         changeEvent.hWN = oldVersion;
         changeEvent.UN |= 4;
         if (newVersion == null) {
            throw new NullPointerException();
         }

         changeEvent.hWO = newVersion;
         changeEvent.UN |= 8;
         dg logEvent = EventLogger.createEvent(489);
         logEvent.hJQ = changeEvent;
         EventLogger.logEvent(logEvent);
         // Runs only alongside the version-change event, never when the version is unchanged.
         ConfigPreferences.markRegistered(prefs);
      }
   }

   public final String getReleaseVersion() {
      this.ensureInitialized();
      synchronized (this.mLock) {
         return this.releaseVersion;
      }
   }

   /** The app and plugin release that requests name: the app, the release version and SDK level. */
   public final AppVersionInfo getAppVersionInfo() {
      // The version comes from getReleaseVersion, so this also triggers initialization.
      return new AppVersionInfo().setAppName("gsa").setAppVersion(this.getReleaseVersion()).setSdkVersion(ApkBuild.VELOUR_SDK_INT);
   }

   public final ClientVersionInfo getClientVersionInfo() {
      this.ensureInitialized();
      synchronized (this.mLock) {
         ClientVersionInfo info;
         // buildClientVersionInfo stores its result, so later calls reuse it until a rebuild or
         // store change clears the field.
         if (this.clientVersionInfo == null) {
            info = this.buildClientVersionInfo();
         } else {
            info = this.clientVersionInfo;
         }

         return info;
      }
   }

   public final Set getPluginNames() {
      this.ensureInitialized();
      synchronized (this.mLock) {
         // Returns whatever the helper reports as forced plugins for the applied release.
         return this.releaseConfigHelper.getForcedPlugins();
      }
   }

   /**
    * Duplicate feature ids collapse into one set entry.
    */
   private static Set collectFeatureNames(JarManifest manifest) {
      Set names = new HashSet();
      FeatureEntry[] features = manifest.features;

      for (int i = 0; i < features.length; ++i) {
         names.add(features[i].id);
      }

      return names;
   }

   /**
    * Splits jarNames into jars the helper has a version for and jars it does not. If any are
    * known, info gets exactly one version group carrying the helper's release version and those
    * versions in iteration order. Example: jars {a, b} with versions {a: 3} yields a group [3] and
    * returns {b}.
    */
   private static Set applyKnownJarIds(BlobLobberFeatureState releaseConfigHelper, ClientVersionInfo info, Set jarNames) {
      Map jarVersions = releaseConfigHelper.getJarVersions();
      HashSet unknownJars = new HashSet();
      ArrayList knownVersions = new ArrayList();
      Iterator iterator = jarNames.iterator();

      while (iterator.hasNext()) {
         String jarName = (String) iterator.next();
         Integer version = (Integer) jarVersions.get(jarName);
         if (version != null) {
            knownVersions.add(version);
         } else {
            unknownJars.add(jarName);
         }
      }

      if (!knownVersions.isEmpty()) {
         PluginVersionGroup group = new PluginVersionGroup();
         int[] versions = new int[knownVersions.size()];

         for (int i = 0; i < knownVersions.size(); ++i) {
            versions[i] = ((Integer) knownVersions.get(i)).intValue();
         }

         String releaseVersion = releaseConfigHelper.getReleaseVersion();
         if (releaseVersion == null) {
            throw new NullPointerException();
         }

         group.version = releaseVersion;
         group.bitField0 |= 1;
         group.jarVersions = versions;
         info.versionGroups = new PluginVersionGroup[]{group};
      }

      return unknownJars;
   }

   /**
    * Called under mLock after initialization, so currentRelease is non-null. Available jars are
    * the asset jars plus blob-store jar ids; the read lock is held only while listing and released
    * in finally. If listing fails, only asset jars count.
    */
   private final ClientVersionInfo buildClientVersionInfo() {
      ClientVersionInfo info = new ClientVersionInfo();
      info.setSdkInt(ApkBuild.VELOUR_SDK_INT);
      info.setAppName("gsa");
      info.setVersion(this.currentRelease.getVersion());
      Set availableJars = new HashSet(this.assetJarState.storedJarNames);
      this.blobStore.acquireReadLock();

      try {
         availableJars.addAll(this.blobStore.listJarIds(null));
      } catch (JarLoadException e) {
         Logger2.error("VelourReleaseState", e, "Failed to get blobs, pretending we have none.", new Object[0]);
      } finally {
         this.blobStore.releaseReadLock();
      }

      // Keeps only release-mapped jars that are actually on the device.
      Set mappedJars = new HashSet();
      Iterator jarIterator = this.jarMapping.values().iterator();

      while (jarIterator.hasNext()) {
         String jarName = (String) jarIterator.next();
         if (availableJars.contains(jarName)) {
            mappedJars.add(jarName);
         }
      }

      Set unknownJars = applyKnownJarIds(this.releaseConfigHelper, info, mappedJars);
      List plugins = new ArrayList();
      Iterator unknownIterator = unknownJars.iterator();

      // Present jars the helper has no version for are reported by jar name only, with no plugin
      // name.
      while (unknownIterator.hasNext()) {
         String jarName = (String) unknownIterator.next();
         if (availableJars.contains(jarName)) {
            ClientPluginState plugin = new ClientPluginState();
            plugin.setJarName(jarName);
            plugin.setState(3);
            plugins.add(plugin);
         }
      }

      // Plugins whose current jar differs from the release mapping (from the asset map, a dev
      // manifest or the main-dex default) are reported per plugin when that jar is present.
      // Example: release maps p to j1, current map has p to j2 and j2 is available, giving an
      // entry for j2 and p.
      Iterator entryIterator = this.currentRelease.pluginMap.entrySet().iterator();

      while (entryIterator.hasNext()) {
         Map.Entry entry = (Map.Entry) entryIterator.next();
         String pluginName = (String) entry.getKey();
         String jarName = (String) entry.getValue();
         if (availableJars.contains(jarName) && (!this.jarMapping.containsKey(pluginName) || !jarName.equals(this.jarMapping.get(pluginName)))) {
            ClientPluginState plugin = new ClientPluginState();
            plugin.setJarName(jarName);
            plugin.setPluginName(pluginName);
            plugin.setState(3);
            plugins.add(plugin);
         }
      }

      info.plugins = (ClientPluginState[]) plugins.toArray(new ClientPluginState[plugins.size()]);
      this.clientVersionInfo = info;
      return this.clientVersionInfo;
   }

   @Override
   public final void onStoreChanged() {
      this.ensureInitialized();
      synchronized (this.mLock) {
         this.rebuildReleaseMap(true, TextUtils.equals(this.releaseVersion, this.assetJarState.jarFilter.getReleaseVersion()));
         this.clientVersionInfo = null;
         // Under the flag, also logs a load state and queues the background maintenance task,
         // still while holding mLock.
         if (this.configFlags.getBoolean(1244)) {
            new LoadEventLogger().logState(400);
            this.taskScheduler.runLater("velour_background_maintenance");
         }
      }
   }

   /**
    * Later puts override earlier ones: main-dex defaults first, then the asset or release mapping,
    * then dev manifests. Example: main-dex p to default, release p to j1, dev manifest p to j2
    * leaves p mapped to j2.
    */
   private final void rebuildReleaseMap(boolean notifyListener, boolean useAssetMapping) {
      if (this.currentRelease == null) {
         // The first rebuild subscribes to jar-store changes, so onStoreChanged only fires after
         // initialization.
         this.blobStore.listeners.add(this);
      }

      // Main-dex plugins default to the built-in jar.
      HashMap pluginToJar = new HashMap();
      Iterator pluginIterator = this.mainDexPlugins.iterator();

      while (pluginIterator.hasNext()) {
         pluginToJar.put((String) pluginIterator.next(), this.defaultJarName);
      }

      this.jarMapping = this.releaseConfigHelper.getPluginToJar();
      if (useAssetMapping) {
         Map assetMapping = this.assetJarState.jarFilter.getPluginToJar();
         // A null or empty asset mapping leaves only the main-dex defaults, which the dev
         // manifests can still override.
         if (assetMapping != null && !assetMapping.isEmpty()) {
            pluginToJar.putAll(assetMapping);
         }
      } else {
         pluginToJar.putAll(this.jarMapping);
      }

      Iterator remoteIterator = this.remoteJarSource.readManifests().entrySet().iterator();

      while (remoteIterator.hasNext()) {
         Map.Entry entry = (Map.Entry) remoteIterator.next();
         pluginToJar.put((String) entry.getKey(), ((JarManifest) entry.getValue()).defaultJarName);
      }

      // Counts as changed on the first build, on any different plugin map, or on a different
      // version with the same map.
      boolean changed = this.currentRelease == null || !pluginToJar.equals(this.currentRelease.pluginMap) || !TextUtils.equals(this.releaseVersion, this.currentRelease.getVersion());
      this.currentRelease = new StaticPluginMapper(pluginToJar, this.releaseVersion);
      // The listener runs while mLock is held, and only for callers that asked for notification.
      if (notifyListener && changed && this.readyListener != null) {
         this.readyListener.onReady();
      }

      this.clientVersionInfo = null;
   }

   @Override
   public void dump(Dumper dumper) {
      // Asset and helper sections are dumped before taking mLock; the fields below are read under
      // it.
      dumper.dumpTitle("Velour Release state");
      dumper.dumpSection("AssetJarState", this.assetJarState);
      dumper.dumpSection("ReleaseConfigHelper", this.releaseConfigHelper);
      synchronized (this.mLock) {
         dumper.forKey("Initialized").dumpValue(Redactable.sensitive(Boolean.valueOf(this.mInitialized)));
         dumper.forKey("Release version").dumpValue(Redactable.nonSensitive(this.releaseVersion));
         boolean useDevConfig = this.config.getPreferences().getBoolean("use_dev_release_config", false);
         dumper.forKey("Using dev release config").dumpValue(Redactable.sensitive(Boolean.valueOf(useDevConfig)));
         dumper.dumpTitle("Current release map");
         if (this.currentRelease == null) {
            dumper.dumpValue(Redactable.nonSensitive("<null>"));
         } else {
            dumper.forKey("Current release version").dumpValue(Redactable.nonSensitive(this.currentRelease.getVersion()));
            HashSet mainDexNames = new HashSet();
            Iterator entryIterator = this.currentRelease.pluginMap.entrySet().iterator();

            while (entryIterator.hasNext()) {
               Map.Entry entry = (Map.Entry) entryIterator.next();
               // Plugins on the default jar are gathered into one MainDex line instead of one key
               // each.
               if (((String) entry.getValue()).equals(this.defaultJarName)) {
                  mainDexNames.add((String) entry.getKey());
               } else {
                  dumper.forKey((String) entry.getKey()).dumpValue(Redactable.nonSensitive((CharSequence) entry.getValue()));
               }
            }

            dumper.forKey("MainDex Plugins").dumpValue(Redactable.nonSensitive(mainDexNames.toString()));
         }

         dumper.dumpTitle("Cached client version info");
         ClientVersionInfo info = this.clientVersionInfo;
         if (info == null) {
            dumper.dumpValue(Redactable.nonSensitive("<null>"));
         } else {
            if (info.plugins != null) {
               ClientPluginState[] plugins = info.plugins;

               for (int i = 0; i < plugins.length; ++i) {
                  ClientPluginState plugin = plugins[i];
                  String jarName = String.valueOf(plugin.jarName);
                  int state = plugin.state;
                  // Produces text like "name=jarA state=3"; String.valueOf turns a null jar name
                  // into "null".
                  String text = (new StringBuilder(String.valueOf(jarName).length() + 23)).append("name=").append(jarName).append(" state=").append(state).toString();
                  dumper.forKey(plugin.pluginName).dumpValue(Redactable.nonSensitive(text));
               }
            }

            dumper.forKey("Version").dumpValue(Redactable.nonSensitive(info.version));
            dumper.forKey("SDK_INT").dumpValue(Redactable.nonSensitive(Integer.valueOf(info.sdkInt)));
         }
      }
   }
}
