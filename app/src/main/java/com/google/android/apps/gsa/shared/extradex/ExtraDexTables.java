/*
 * Holds static tables that describe the feature modules: a list of feature names, a list of module
 * names, a map from each feature to the dex module that holds it, and a map from each feature to
 * its entry-point class. The tables hold no logic. FeatureNamesProvider reads featureModuleMap
 * directly, and the two maps have the shapes that MainDexConfigProvider and ExtraDexRegistry read:
 * name to module, with "" for the main dex, and name to class name. Every feature name appears, in
 * the same alphabetical order, in featureNames and as a key of both maps.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ImmutableMap;


/**
 * Has only static fields, set up in declaration order when the class is first used.
 * ImmutableMap.Builder rejects a duplicate key or a null at build time, so a repeated feature name
 * makes class initialization fail with ExceptionInInitializerError rather than silently overwrite
 * an entry. Of the 74 features, 25 map to "" (the main dex), 22 to a module of their own name, and
 * 27 share "mergedextradex". A MainDexConfigProvider fed these two maps therefore builds a
 * manifest with 25 FeatureEntry objects, one for each "" entry.
 */
public class ExtraDexTables {
  /**
   * Holds 74 feature names in alphabetical order, the same names in the same order as the keys of
   * featureModuleMap and entryPointClasses. Unlike the maps, this array can be changed: any code
   * in the package can reassign its elements, because final fixes only the reference. A feature
   * added to the maps but not here, or the reverse, is not detected by anything in this class, so
   * all three tables need the same change.
   */
  static final String[] featureNames = {
    "actions",
    "actionsui",
    "actionvelogging",
    "assist",
    "attemptedsearchhistory",
    "audio",
    "auth",
    "autoretry",
    "backgroundretry",
    "backgroundtasks",
    "bloblobber",
    "cardsync",
    "chromeprerender",
    "clockwork",
    "commitgsaconfig",
    "conversation",
    "customtabs",
    "debug",
    "discreetvoice",
    "doodledata",
    "doodleshared",
    "embedded",
    "emulatormicrophone",
    "externalquery",
    "feedback",
    "googletagmanager",
    "handsfree",
    "handsfreelegacy",
    "hotwordenrollment",
    "icingsync",
    "imageviewer",
    "inappwebpage",
    "intentapi",
    "kato",
    "kontiki",
    "location",
    "mediacontrol",
    "microdetection",
    "nativesrp",
    "networkmonitor",
    "networkprobe",
    "nowcards",
    "nowdev",
    "nowservice",
    "nowwidget",
    "offline",
    "ondevicewebsuggest",
    "phenotype",
    "preferences",
    "primes",
    "projectedmode",
    "pumpkin",
    "recognizer",
    "reflection",
    "reminders",
    "searchboxroot",
    "searchgraph",
    "searchplate",
    "searchwidget",
    "secondscreen",
    "soundsearch",
    "streamparsing",
    "telemetry",
    "textsearch",
    "training",
    "transcription",
    "tts",
    "tvdetect",
    "uitools",
    "voiceime",
    "voiceonboarding",
    "voicesearch",
    "watchdog",
    "webview",
  };
  /**
   * The entries are module names rather than feature names: "MAINDEX" comes first, since upper
   * case sorts before lower case, then, in alphabetical order, each non-empty module that appears
   * as a value in featureModuleMap, "mergedextradex" included, each listed once. "MAINDEX" is also
   * the name that MainDexConfigProvider gives the main-dex manifest. Every module here except
   * "mergedextradex" holds exactly one feature, of the same name; for example, "assist" maps to
   * "assist". "mergedextradex" holds the other jar-backed features, such as "actions" and
   * "uitools".
   */
  static final String[] standaloneFeatures = {
    "MAINDEX",
    "assist",
    "autoretry",
    "backgroundretry",
    "backgroundtasks",
    "clockwork",
    "embedded",
    "emulatormicrophone",
    "feedback",
    "googletagmanager",
    "handsfreelegacy",
    "inappwebpage",
    "intentapi",
    "mergedextradex",
    "nativesrp",
    "nowdev",
    "ondevicewebsuggest",
    "primes",
    "projectedmode",
    "secondscreen",
    "streamparsing",
    "telemetry",
    "training",
    "voiceime",
  };
  // Feature name to the dex module holding it; an empty module means the main dex.
  public static final ImmutableMap featureModuleMap =
    new ImmutableMap.Builder()
    .put("actions", "mergedextradex")
    .put("actionsui", "mergedextradex")
    .put("actionvelogging", "mergedextradex")
    .put("assist", "assist")
    .put("attemptedsearchhistory", "mergedextradex")
    .put("audio", "")
    .put("auth", "")
    .put("autoretry", "autoretry")
    .put("backgroundretry", "backgroundretry")
    .put("backgroundtasks", "backgroundtasks")
    .put("bloblobber", "mergedextradex")
    .put("cardsync", "mergedextradex")
    .put("chromeprerender", "mergedextradex")
    .put("clockwork", "clockwork")
    .put("commitgsaconfig", "")
    .put("conversation", "mergedextradex")
    .put("customtabs", "mergedextradex")
    .put("debug", "mergedextradex")
    .put("discreetvoice", "mergedextradex")
    .put("doodledata", "")
    .put("doodleshared", "mergedextradex")
    .put("embedded", "embedded")
    .put("emulatormicrophone", "emulatormicrophone")
    .put("externalquery", "")
    .put("feedback", "feedback")
    .put("googletagmanager", "googletagmanager")
    .put("handsfree", "")
    .put("handsfreelegacy", "handsfreelegacy")
    .put("hotwordenrollment", "mergedextradex")
    .put("icingsync", "mergedextradex")
    .put("imageviewer", "mergedextradex")
    .put("inappwebpage", "inappwebpage")
    .put("intentapi", "intentapi")
    .put("kato", "mergedextradex")
    .put("kontiki", "")
    .put("location", "")
    .put("mediacontrol", "")
    .put("microdetection", "")
    .put("nativesrp", "nativesrp")
    .put("networkmonitor", "")
    .put("networkprobe", "mergedextradex")
    .put("nowcards", "mergedextradex")
    .put("nowdev", "nowdev")
    .put("nowservice", "")
    .put("nowwidget", "mergedextradex")
    .put("offline", "mergedextradex")
    .put("ondevicewebsuggest", "ondevicewebsuggest")
    .put("phenotype", "")
    .put("preferences", "mergedextradex")
    .put("primes", "primes")
    .put("projectedmode", "projectedmode")
    .put("pumpkin", "")
    .put("recognizer", "")
    .put("reflection", "mergedextradex")
    .put("reminders", "mergedextradex")
    .put("searchboxroot", "")
    .put("searchgraph", "mergedextradex")
    .put("searchplate", "")
    .put("searchwidget", "")
    .put("secondscreen", "secondscreen")
    .put("soundsearch", "")
    .put("streamparsing", "streamparsing")
    .put("telemetry", "telemetry")
    .put("textsearch", "")
    .put("training", "training")
    .put("transcription", "")
    .put("tts", "")
    .put("tvdetect", "mergedextradex")
    .put("uitools", "mergedextradex")
    .put("voiceime", "voiceime")
    .put("voiceonboarding", "mergedextradex")
    .put("voicesearch", "")
    .put("watchdog", "")
    .put("webview", "")
    .build();
  /**
   * Maps each feature to the fully qualified name of its entry-point class, always
   * com.google.android.apps.gsa.extradex.<feature>.EntryPoint, whether the feature lives in the
   * main dex or in a jar. MainDexConfigProvider looks up only the features whose module is empty.
   * For example, "audio" gives a FeatureEntry with id "audio" and className
   * com.google.android.apps.gsa.extradex.audio.EntryPoint. The class names are plain strings, so a
   * misspelled one is not caught when this class initializes. Keys follow featureModuleMap's
   * order, so iterating either map visits the features alphabetically.
   */
  static final ImmutableMap entryPointClasses =
    new ImmutableMap.Builder()
    .put("actions", "com.google.android.apps.gsa.extradex.actions.EntryPoint")
    .put("actionsui", "com.google.android.apps.gsa.extradex.actionsui.EntryPoint")
    .put("actionvelogging", "com.google.android.apps.gsa.extradex.actionvelogging.EntryPoint")
    .put("assist", "com.google.android.apps.gsa.extradex.assist.EntryPoint")
    .put("attemptedsearchhistory", "com.google.android.apps.gsa.extradex.attemptedsearchhistory.EntryPoint")
    .put("audio", "com.google.android.apps.gsa.extradex.audio.EntryPoint")
    .put("auth", "com.google.android.apps.gsa.extradex.auth.EntryPoint")
    .put("autoretry", "com.google.android.apps.gsa.extradex.autoretry.EntryPoint")
    .put("backgroundretry", "com.google.android.apps.gsa.extradex.backgroundretry.EntryPoint")
    .put("backgroundtasks", "com.google.android.apps.gsa.extradex.backgroundtasks.EntryPoint")
    .put("bloblobber", "com.google.android.apps.gsa.extradex.bloblobber.EntryPoint")
    .put("cardsync", "com.google.android.apps.gsa.extradex.cardsync.EntryPoint")
    .put("chromeprerender", "com.google.android.apps.gsa.extradex.chromeprerender.EntryPoint")
    .put("clockwork", "com.google.android.apps.gsa.extradex.clockwork.EntryPoint")
    .put("commitgsaconfig", "com.google.android.apps.gsa.extradex.commitgsaconfig.EntryPoint")
    .put("conversation", "com.google.android.apps.gsa.extradex.conversation.EntryPoint")
    .put("customtabs", "com.google.android.apps.gsa.extradex.customtabs.EntryPoint")
    .put("debug", "com.google.android.apps.gsa.extradex.debug.EntryPoint")
    .put("discreetvoice", "com.google.android.apps.gsa.extradex.discreetvoice.EntryPoint")
    .put("doodledata", "com.google.android.apps.gsa.extradex.doodledata.EntryPoint")
    .put("doodleshared", "com.google.android.apps.gsa.extradex.doodleshared.EntryPoint")
    .put("embedded", "com.google.android.apps.gsa.extradex.embedded.EntryPoint")
    .put("emulatormicrophone", "com.google.android.apps.gsa.extradex.emulatormicrophone.EntryPoint")
    .put("externalquery", "com.google.android.apps.gsa.extradex.externalquery.EntryPoint")
    .put("feedback", "com.google.android.apps.gsa.extradex.feedback.EntryPoint")
    .put("googletagmanager", "com.google.android.apps.gsa.extradex.googletagmanager.EntryPoint")
    .put("handsfree", "com.google.android.apps.gsa.extradex.handsfree.EntryPoint")
    .put("handsfreelegacy", "com.google.android.apps.gsa.extradex.handsfreelegacy.EntryPoint")
    .put("hotwordenrollment", "com.google.android.apps.gsa.extradex.hotwordenrollment.EntryPoint")
    .put("icingsync", "com.google.android.apps.gsa.extradex.icingsync.EntryPoint")
    .put("imageviewer", "com.google.android.apps.gsa.extradex.imageviewer.EntryPoint")
    .put("inappwebpage", "com.google.android.apps.gsa.extradex.inappwebpage.EntryPoint")
    .put("intentapi", "com.google.android.apps.gsa.extradex.intentapi.EntryPoint")
    .put("kato", "com.google.android.apps.gsa.extradex.kato.EntryPoint")
    .put("kontiki", "com.google.android.apps.gsa.extradex.kontiki.EntryPoint")
    .put("location", "com.google.android.apps.gsa.extradex.location.EntryPoint")
    .put("mediacontrol", "com.google.android.apps.gsa.extradex.mediacontrol.EntryPoint")
    .put("microdetection", "com.google.android.apps.gsa.extradex.microdetection.EntryPoint")
    .put("nativesrp", "com.google.android.apps.gsa.extradex.nativesrp.EntryPoint")
    .put("networkmonitor", "com.google.android.apps.gsa.extradex.networkmonitor.EntryPoint")
    .put("networkprobe", "com.google.android.apps.gsa.extradex.networkprobe.EntryPoint")
    .put("nowcards", "com.google.android.apps.gsa.extradex.nowcards.EntryPoint")
    .put("nowdev", "com.google.android.apps.gsa.extradex.nowdev.EntryPoint")
    .put("nowservice", "com.google.android.apps.gsa.extradex.nowservice.EntryPoint")
    .put("nowwidget", "com.google.android.apps.gsa.extradex.nowwidget.EntryPoint")
    .put("offline", "com.google.android.apps.gsa.extradex.offline.EntryPoint")
    .put("ondevicewebsuggest", "com.google.android.apps.gsa.extradex.ondevicewebsuggest.EntryPoint")
    .put("phenotype", "com.google.android.apps.gsa.extradex.phenotype.EntryPoint")
    .put("preferences", "com.google.android.apps.gsa.extradex.preferences.EntryPoint")
    .put("primes", "com.google.android.apps.gsa.extradex.primes.EntryPoint")
    .put("projectedmode", "com.google.android.apps.gsa.extradex.projectedmode.EntryPoint")
    .put("pumpkin", "com.google.android.apps.gsa.extradex.pumpkin.EntryPoint")
    .put("recognizer", "com.google.android.apps.gsa.extradex.recognizer.EntryPoint")
    .put("reflection", "com.google.android.apps.gsa.extradex.reflection.EntryPoint")
    .put("reminders", "com.google.android.apps.gsa.extradex.reminders.EntryPoint")
    .put("searchboxroot", "com.google.android.apps.gsa.extradex.searchboxroot.EntryPoint")
    .put("searchgraph", "com.google.android.apps.gsa.extradex.searchgraph.EntryPoint")
    .put("searchplate", "com.google.android.apps.gsa.extradex.searchplate.EntryPoint")
    .put("searchwidget", "com.google.android.apps.gsa.extradex.searchwidget.EntryPoint")
    .put("secondscreen", "com.google.android.apps.gsa.extradex.secondscreen.EntryPoint")
    .put("soundsearch", "com.google.android.apps.gsa.extradex.soundsearch.EntryPoint")
    .put("streamparsing", "com.google.android.apps.gsa.extradex.streamparsing.EntryPoint")
    .put("telemetry", "com.google.android.apps.gsa.extradex.telemetry.EntryPoint")
    .put("textsearch", "com.google.android.apps.gsa.extradex.textsearch.EntryPoint")
    .put("training", "com.google.android.apps.gsa.extradex.training.EntryPoint")
    .put("transcription", "com.google.android.apps.gsa.extradex.transcription.EntryPoint")
    .put("tts", "com.google.android.apps.gsa.extradex.tts.EntryPoint")
    .put("tvdetect", "com.google.android.apps.gsa.extradex.tvdetect.EntryPoint")
    .put("uitools", "com.google.android.apps.gsa.extradex.uitools.EntryPoint")
    .put("voiceime", "com.google.android.apps.gsa.extradex.voiceime.EntryPoint")
    .put("voiceonboarding", "com.google.android.apps.gsa.extradex.voiceonboarding.EntryPoint")
    .put("voicesearch", "com.google.android.apps.gsa.extradex.voicesearch.EntryPoint")
    .put("watchdog", "com.google.android.apps.gsa.extradex.watchdog.EntryPoint")
    .put("webview", "com.google.android.apps.gsa.extradex.webview.EntryPoint")
    .build();
}
