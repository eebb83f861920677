package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ah;
import com.google.common.collect.ai;

/**
 * Static lookup tables for the 74 features. In featureModuleMap, 25 features map to "" (main dex),
 * 22 map to a module named after themselves, and 27 map to "mergedextradex". The three feature
 * tables list the same names in the same alphabetical order. Add or rename a feature in all three
 * at once.
 */
public class ExtraDexTables {
  /**
   * Every name here is also a key of featureModuleMap and entryPointClasses.
   * ExtraDexRegistry.createFeature throws IllegalArgumentException ("Feature x doesn't exist") for
   * any name missing from the module map it is given.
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
   * This list holds module names, not feature names. It has "MAINDEX", the name
   * MainDexConfigProvider gives the main dex manifest, and "mergedextradex", plus the 22 features
   * whose module is their own name (for example "assist" maps to "assist"). That makes 24 entries.
   * Moving a feature into or out of its own module means editing this list as well.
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
  public static final ah featureModuleMap =
    new ai()
    .z("actions", "mergedextradex")
    .z("actionsui", "mergedextradex")
    .z("actionvelogging", "mergedextradex")
    .z("assist", "assist")
    .z("attemptedsearchhistory", "mergedextradex")
    .z("audio", "")
    .z("auth", "")
    .z("autoretry", "autoretry")
    .z("backgroundretry", "backgroundretry")
    .z("backgroundtasks", "backgroundtasks")
    .z("bloblobber", "mergedextradex")
    .z("cardsync", "mergedextradex")
    .z("chromeprerender", "mergedextradex")
    .z("clockwork", "clockwork")
    .z("commitgsaconfig", "")
    .z("conversation", "mergedextradex")
    .z("customtabs", "mergedextradex")
    .z("debug", "mergedextradex")
    .z("discreetvoice", "mergedextradex")
    .z("doodledata", "")
    .z("doodleshared", "mergedextradex")
    .z("embedded", "embedded")
    .z("emulatormicrophone", "emulatormicrophone")
    .z("externalquery", "")
    .z("feedback", "feedback")
    .z("googletagmanager", "googletagmanager")
    .z("handsfree", "")
    .z("handsfreelegacy", "handsfreelegacy")
    .z("hotwordenrollment", "mergedextradex")
    .z("icingsync", "mergedextradex")
    .z("imageviewer", "mergedextradex")
    .z("inappwebpage", "inappwebpage")
    .z("intentapi", "intentapi")
    .z("kato", "mergedextradex")
    .z("kontiki", "")
    .z("location", "")
    .z("mediacontrol", "")
    .z("microdetection", "")
    .z("nativesrp", "nativesrp")
    .z("networkmonitor", "")
    .z("networkprobe", "mergedextradex")
    .z("nowcards", "mergedextradex")
    .z("nowdev", "nowdev")
    .z("nowservice", "")
    .z("nowwidget", "mergedextradex")
    .z("offline", "mergedextradex")
    .z("ondevicewebsuggest", "ondevicewebsuggest")
    .z("phenotype", "")
    .z("preferences", "mergedextradex")
    .z("primes", "primes")
    .z("projectedmode", "projectedmode")
    .z("pumpkin", "")
    .z("recognizer", "")
    .z("reflection", "mergedextradex")
    .z("reminders", "mergedextradex")
    .z("searchboxroot", "")
    .z("searchgraph", "mergedextradex")
    .z("searchplate", "")
    .z("searchwidget", "")
    .z("secondscreen", "secondscreen")
    .z("soundsearch", "")
    .z("streamparsing", "streamparsing")
    .z("telemetry", "telemetry")
    .z("textsearch", "")
    .z("training", "training")
    .z("transcription", "")
    .z("tts", "")
    .z("tvdetect", "mergedextradex")
    .z("uitools", "mergedextradex")
    .z("voiceime", "voiceime")
    .z("voiceonboarding", "mergedextradex")
    .z("voicesearch", "")
    .z("watchdog", "")
    .z("webview", "")
    .aKc();
  /**
   * Each value is "com.google.android.apps.gsa.extradex." + feature name + ".EntryPoint", so "tts"
   * gives "com.google.android.apps.gsa.extradex.tts.EntryPoint". MainDexConfigProvider throws
   * NullPointerException if a feature mapped to "" in featureModuleMap has no entry here.
   */
  static final ah entryPointClasses =
    new ai()
    .z("actions", "com.google.android.apps.gsa.extradex.actions.EntryPoint")
    .z("actionsui", "com.google.android.apps.gsa.extradex.actionsui.EntryPoint")
    .z("actionvelogging", "com.google.android.apps.gsa.extradex.actionvelogging.EntryPoint")
    .z("assist", "com.google.android.apps.gsa.extradex.assist.EntryPoint")
    .z("attemptedsearchhistory", "com.google.android.apps.gsa.extradex.attemptedsearchhistory.EntryPoint")
    .z("audio", "com.google.android.apps.gsa.extradex.audio.EntryPoint")
    .z("auth", "com.google.android.apps.gsa.extradex.auth.EntryPoint")
    .z("autoretry", "com.google.android.apps.gsa.extradex.autoretry.EntryPoint")
    .z("backgroundretry", "com.google.android.apps.gsa.extradex.backgroundretry.EntryPoint")
    .z("backgroundtasks", "com.google.android.apps.gsa.extradex.backgroundtasks.EntryPoint")
    .z("bloblobber", "com.google.android.apps.gsa.extradex.bloblobber.EntryPoint")
    .z("cardsync", "com.google.android.apps.gsa.extradex.cardsync.EntryPoint")
    .z("chromeprerender", "com.google.android.apps.gsa.extradex.chromeprerender.EntryPoint")
    .z("clockwork", "com.google.android.apps.gsa.extradex.clockwork.EntryPoint")
    .z("commitgsaconfig", "com.google.android.apps.gsa.extradex.commitgsaconfig.EntryPoint")
    .z("conversation", "com.google.android.apps.gsa.extradex.conversation.EntryPoint")
    .z("customtabs", "com.google.android.apps.gsa.extradex.customtabs.EntryPoint")
    .z("debug", "com.google.android.apps.gsa.extradex.debug.EntryPoint")
    .z("discreetvoice", "com.google.android.apps.gsa.extradex.discreetvoice.EntryPoint")
    .z("doodledata", "com.google.android.apps.gsa.extradex.doodledata.EntryPoint")
    .z("doodleshared", "com.google.android.apps.gsa.extradex.doodleshared.EntryPoint")
    .z("embedded", "com.google.android.apps.gsa.extradex.embedded.EntryPoint")
    .z("emulatormicrophone", "com.google.android.apps.gsa.extradex.emulatormicrophone.EntryPoint")
    .z("externalquery", "com.google.android.apps.gsa.extradex.externalquery.EntryPoint")
    .z("feedback", "com.google.android.apps.gsa.extradex.feedback.EntryPoint")
    .z("googletagmanager", "com.google.android.apps.gsa.extradex.googletagmanager.EntryPoint")
    .z("handsfree", "com.google.android.apps.gsa.extradex.handsfree.EntryPoint")
    .z("handsfreelegacy", "com.google.android.apps.gsa.extradex.handsfreelegacy.EntryPoint")
    .z("hotwordenrollment", "com.google.android.apps.gsa.extradex.hotwordenrollment.EntryPoint")
    .z("icingsync", "com.google.android.apps.gsa.extradex.icingsync.EntryPoint")
    .z("imageviewer", "com.google.android.apps.gsa.extradex.imageviewer.EntryPoint")
    .z("inappwebpage", "com.google.android.apps.gsa.extradex.inappwebpage.EntryPoint")
    .z("intentapi", "com.google.android.apps.gsa.extradex.intentapi.EntryPoint")
    .z("kato", "com.google.android.apps.gsa.extradex.kato.EntryPoint")
    .z("kontiki", "com.google.android.apps.gsa.extradex.kontiki.EntryPoint")
    .z("location", "com.google.android.apps.gsa.extradex.location.EntryPoint")
    .z("mediacontrol", "com.google.android.apps.gsa.extradex.mediacontrol.EntryPoint")
    .z("microdetection", "com.google.android.apps.gsa.extradex.microdetection.EntryPoint")
    .z("nativesrp", "com.google.android.apps.gsa.extradex.nativesrp.EntryPoint")
    .z("networkmonitor", "com.google.android.apps.gsa.extradex.networkmonitor.EntryPoint")
    .z("networkprobe", "com.google.android.apps.gsa.extradex.networkprobe.EntryPoint")
    .z("nowcards", "com.google.android.apps.gsa.extradex.nowcards.EntryPoint")
    .z("nowdev", "com.google.android.apps.gsa.extradex.nowdev.EntryPoint")
    .z("nowservice", "com.google.android.apps.gsa.extradex.nowservice.EntryPoint")
    .z("nowwidget", "com.google.android.apps.gsa.extradex.nowwidget.EntryPoint")
    .z("offline", "com.google.android.apps.gsa.extradex.offline.EntryPoint")
    .z("ondevicewebsuggest", "com.google.android.apps.gsa.extradex.ondevicewebsuggest.EntryPoint")
    .z("phenotype", "com.google.android.apps.gsa.extradex.phenotype.EntryPoint")
    .z("preferences", "com.google.android.apps.gsa.extradex.preferences.EntryPoint")
    .z("primes", "com.google.android.apps.gsa.extradex.primes.EntryPoint")
    .z("projectedmode", "com.google.android.apps.gsa.extradex.projectedmode.EntryPoint")
    .z("pumpkin", "com.google.android.apps.gsa.extradex.pumpkin.EntryPoint")
    .z("recognizer", "com.google.android.apps.gsa.extradex.recognizer.EntryPoint")
    .z("reflection", "com.google.android.apps.gsa.extradex.reflection.EntryPoint")
    .z("reminders", "com.google.android.apps.gsa.extradex.reminders.EntryPoint")
    .z("searchboxroot", "com.google.android.apps.gsa.extradex.searchboxroot.EntryPoint")
    .z("searchgraph", "com.google.android.apps.gsa.extradex.searchgraph.EntryPoint")
    .z("searchplate", "com.google.android.apps.gsa.extradex.searchplate.EntryPoint")
    .z("searchwidget", "com.google.android.apps.gsa.extradex.searchwidget.EntryPoint")
    .z("secondscreen", "com.google.android.apps.gsa.extradex.secondscreen.EntryPoint")
    .z("soundsearch", "com.google.android.apps.gsa.extradex.soundsearch.EntryPoint")
    .z("streamparsing", "com.google.android.apps.gsa.extradex.streamparsing.EntryPoint")
    .z("telemetry", "com.google.android.apps.gsa.extradex.telemetry.EntryPoint")
    .z("textsearch", "com.google.android.apps.gsa.extradex.textsearch.EntryPoint")
    .z("training", "com.google.android.apps.gsa.extradex.training.EntryPoint")
    .z("transcription", "com.google.android.apps.gsa.extradex.transcription.EntryPoint")
    .z("tts", "com.google.android.apps.gsa.extradex.tts.EntryPoint")
    .z("tvdetect", "com.google.android.apps.gsa.extradex.tvdetect.EntryPoint")
    .z("uitools", "com.google.android.apps.gsa.extradex.uitools.EntryPoint")
    .z("voiceime", "com.google.android.apps.gsa.extradex.voiceime.EntryPoint")
    .z("voiceonboarding", "com.google.android.apps.gsa.extradex.voiceonboarding.EntryPoint")
    .z("voicesearch", "com.google.android.apps.gsa.extradex.voicesearch.EntryPoint")
    .z("watchdog", "com.google.android.apps.gsa.extradex.watchdog.EntryPoint")
    .z("webview", "com.google.android.apps.gsa.extradex.webview.EntryPoint")
    .aKc();
}
