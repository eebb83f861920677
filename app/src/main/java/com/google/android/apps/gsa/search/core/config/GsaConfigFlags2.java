/*
 * Keeps default values for numbered configuration flags in static tables and serves typed reads of
 * them. During class initialization, values go into one of three tables: booleans, ints, or an
 * Object table for strings, arrays and maps. The speech defaults are imported first, sorted by
 * value type, then registerMoreDefaults runs, then the long inline list, so a later put for the
 * same id in the same table replaces an earlier one. Array and map values also get an integer type
 * tag in a side table, which getFlagType exposes. Each public getter looks the id up in its table
 * and throws GsaConfigFlags.FlagIdNotFoundException when the id is absent, or FlagTypeException
 * when the stored object has the wrong runtime type.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.common.collect.ImmutableMap;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.google.android.apps.gsa.speech.flags.SpeechFlagDefaults;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * All members are static, so the class works as one global registry. Ids form a single int space
 * shared across the tables, so one id can hold a boolean in one table and an int in another
 * without conflict; the getter a caller picks decides which table is searched.
 */
public class GsaConfigFlags2 {
  /**
   * Booleans and ints live in primitive sparse tables, not objectFlags, so they need no boxing.
   * Within this class these tables are written only from the static initializer, and JVM
   * class-initialization rules make those writes visible to any thread that later uses the class.
   */
  static final SparseBooleanArray booleanFlags = new SparseBooleanArray();
  static final SparseIntArray intFlags = new SparseIntArray();

  /** The value is an array, a String, or a Map. */
  static final SparseArray<Object> objectFlags = new SparseArray<>();

  /* If objectFlags value is an array or Map, the flag's type is stored in flagTypes. */
  private static final SparseIntArray flagTypes = new SparseIntArray();

  /**
   * Assigned after registerDefaults in the static block, so they are still null while defaults are
   * being registered. Each holds one exact runtime class, so an equality test against it matches
   * only that class: an int[][] value never equals intArrayClass, and stringMapClass is the class
   * of the empty map that ImmutableMap.of() returns.
   */
  static final Class<?> intArrayClass;
  static final Class<?> intArray2dClass;
  static final Class<?> longArrayClass;
  static final Class<?> stringArrayClass;
  static final Class<?> stringMapClass;

  static {
    // This works because Java runs static field initializers in textual order, so the four tables
    // above already exist when this call puts into them. Moving this block above their
    // declarations would make every put throw NullPointerException during class loading.
    registerDefaults();

    // Handy for comparing types.
    intArrayClass = new int[0].getClass();
    // A two-dimensional literal yields int[][].class; the zero sizes do not affect the class.
    intArray2dClass = new int[0][0].getClass();
    longArrayClass = new long[0].getClass();
    stringArrayClass = new String[0].getClass();
    stringMapClass = ImmutableMap.of().getClass();
  }

  /**
   * Call order sets precedence: speech defaults first, registerMoreDefaults next, then the inline
   * calls below. A sparse-table put on an existing key replaces its value, so the last write for
   * an id in a given table wins.
   */
  private static void registerDefaults() {
    importSpeechFlags();
    registerMoreDefaults();
    putBoolean(978, true);
    putBoolean(945, true);
    putBoolean(952, false);
    putBoolean(1167, false);
    putInt(505, 50);
    putBoolean(604, true);
    // Even a one-element array goes through putTagged, so id 718 gets type tag 1, and
    // getStringArray returns a one-element array.
    putStringArray(718, new String[] {"en-US"});
    putInt(1194, 5000);
    // TimeUnit returns a long. Seven days is 604,800,000 ms, which fits under the int maximum of
    // 2,147,483,647, so the cast keeps the value. Anything past about 24.8 days, such as 25 days
    // at 2,160,000,000 ms, would wrap to a negative int under the same cast.
    putInt(1049, (int) TimeUnit.DAYS.toMillis(7));
    putBoolean(538, true);
    putBoolean(630, true);
    putBoolean(825, false);
    putBoolean(965, false);
    putBoolean(1090, false);
    putBoolean(492, false);
    putBoolean(761, false);
    putBoolean(478, false);
    putBoolean(380, false);
    putInt(1, 5);
    putString(2, "%1$s://%2$s/search?");
    putInt(3, 3);
    putBoolean(861, false);
    putBoolean(1106, false);
    putStringArray(5, new String[] {"en-US", "en-GB", "en-001", "en-AU", "en-CA", "en-IN", "en-NZ", "en-ZA"});
    putInt(387, 5000);
    putInt(6, 0);
    putInt(7, 4607);
    putInt(584, 2093567);
    putInt(419, 4607);
    putStringArray(8, new String[] {"en-US", "en-GB", "en-001", "en-AU", "en-CA", "en-IN", "en-NZ", "en-ZA"});
    putBoolean(9, true);
    putBoolean(388, true);
    putInt(10, 1000);
    putInt(11, 24);
    putInt(12, 7);
    putInt(794, 5);
    putInt(13, 300000);
    putBoolean(816, false);
    putBoolean(16, true);
    putInt(17, 0);
    putInt(18, 10);
    putInt(19, 24);
    putBoolean(309, true);
    putBoolean(310, true);
    putBoolean(20, true);
    putBoolean(21, false);
    putBoolean(22, false);
    putBoolean(23, false);
    putBoolean(1217, true);
    putBoolean(24, false);
    putBoolean(248, false);
    putBoolean(437, false);
    putBoolean(25, false);
    putString(26, "https://www.googleapis.com/plus/v2whitelisted/people");
    putBoolean(27, true);
    putBoolean(969, true);
    putBoolean(970, true);
    putBoolean(988, true);
    putBoolean(989, true);
    // Empty arrays are stored as real zero-length arrays, so getStringArray returns an empty array
    // for these ids instead of throwing not-found.
    putStringArray(29, new String[] {});
    putStringArray(30, new String[] {});
    putStringArray(31, new String[] {
        "content://applications/search_suggest_query",
        "content://browser/bookmarks/search_suggest_query",
        "content://com.android.chrome.browser/search_suggest_query",
        "content://com.android.contacts/search_suggest_query",
        "content://com.google.android.videos/search_suggest_query",
        "content://com.google.android.music.MusicContent/search/search_suggest_query",
        "content://com.google.android.apps.books/search_suggest_query"});
    putInt(249, 5);
    putBoolean(247, false);
    putBoolean(1140, false);
    putBoolean(1202, false);
    // The JSON text is kept verbatim as a String, padding spaces included. Nothing in this class
    // parses or validates it, so malformed text would surface only where it is read.
    putString(34, "[ { \"package\" : \"com.google.android.googlequicksearchbox\",   \"corpus\" : \"applications_uri\", "
        + "\"weight\" : 3 }, { \"package\" : \"com.google.android.gms\",   \"corpus\" : \"apps\", \"weight\" : 3 }, { "
        + "\"package\" : \"com.google.android.googlequicksearchbox\",   \"corpus\" : \"contacts_contact_id\", "
        + "\"weight\" : 2 }, { \"package\" : \"com.google.android.gms\", \"corpus\" :    \"contacts_contact_id\", "
        + "\"weight\" : 2 } ]");
    putString(672, "[          { \"package\" : \"com.google.android.googlequicksearchbox\",             "
        + "\"corpus\"  : \"suggest_query\",             \"weight\"  : 5 },          "
        + "{ \"package\" : \"com.google.android.googlequicksearchbox\",             "
        + "\"corpus\"  : \".implicit:\",             \"weight\"  : 5 },          "
        + "{ \"package\" : \"com.google.android.gms\",             \"corpus\"  : \"apps\",             "
        + "\"weight\"  : 4 }        ]");
    putBoolean(35, false);
    putBoolean(36, true);
    putBoolean(37, true);
    putBoolean(38, true);
    putBoolean(64, false);
    // An entry holding an empty string is still a registered entry: getString returns the empty
    // string, unlike an id that was never put, which throws.
    putString(65, "");
    putString(66, "/ajax/pi/ar");
    // Stored in the order given, with no de-duplication or sorting, so callers see the entries
    // exactly as listed.
    putStringArray(363, new String[] {"agsa", "aq", "biv", "mip", "miuv", "mkp", "mldd", "qm", "mlpv", "rlfm", "async",
        "mhb", "zx", "rlst", "lrd", "mdp", "tduds", "tdusp", "fpstate", "istate", "imagekey", "agsasp", "agsacs",
        "imgrc", "facrc", "lr", "luac", "fie", "mie", "sie", "rlimm", "rltbs", "rlhd", "rlvp", "om", "tw", "fid",
        "twmlbx", "dnlb", "msldlg", "pdlg", "rrid", "spd", "spud", "sgro", "spsd", "eob", "aie", "duf3", "tdurt", "pie",
        "hlgstate", "rpd", "hlsdstate", "vto"});
    // ImmutableMap.of rejects duplicate keys, so these two keys must stay distinct or class
    // loading fails. The value is already an ImmutableMap before putStringMap copies it.
    putStringMap(877, ImmutableMap.of("WEBVIEW_LOAD_URL_TIMEOUT_UNRECOVERABLE",
        "You may have to kill the AGSA process to recover from this state.",
        "WEBVIEW_LOAD_URL_TIMEOUT_UNRECOVERABLE_REPEATED",
        "You may have to kill the AGSA process to recover from this state."));
    putBoolean(67, false);
    putInt(471, 10);
    putBoolean(440, false);
    putBoolean(636, false);
    putBoolean(664, true);
    putBoolean(940, false);
    putBoolean(68, true);
    putBoolean(69, false);
    putBoolean(70, false);
    putBoolean(72, false);
    putBoolean(73, false);
    putInt(74, 0);
    putBoolean(75, false);
    putBoolean(359, false);
    putBoolean(434, false);
    putBoolean(76, false);
    putStringArray(77, new String[] {"https://accounts.google.com/Login"});
    putString(78, "https://%2$s/history/edit");
    putBoolean(79, false);
    putInt(80, 1);
    putInt(81, 5);
    putBoolean(894, false);
    putBoolean(917, true);
    putStringArray(82,
        new String[] {"cs", "da", "de", "es", "fi", "fr", "id", "in", "it", "ja", "ko", "nb", "nl", "no", "pl", "ru",
            "sv", "th", "tr", "uk", "vi"});
    putStringArray(83, new String[] {"pt_BR", "zh_HK", "zh_TW"});
    putBoolean(84, true);
    putBoolean(86, false);
    putBoolean(87, false);
    putBoolean(510, false);
    putBoolean(1187, false);
    putBoolean(88, true);
    putBoolean(89, true);
    putString(90, "https://%1$s/gen_204?ct=android_gsa_url_query&q=%2$s&url=%3$s");
    putBoolean(91, false);
    putInt(392, 2);
    putInt(404, 1);
    putInt(383, 2);
    putInt(405, 1);
    putString(92, "%1$s://%2$s/search");
    putInt(94, 0);
    putInt(95, 0);
    putBoolean(96, true);
    putBoolean(97, false);
    putBoolean(641, true);
    putInt(921, 3);
    putInt(98, 3000);
    putBoolean(99, true);
    putBoolean(1184, false);
    putInt(105, 24);
    putBoolean(106, false);
    putInt(332, 3);
    putBoolean(311, true);
    putBoolean(336, false);
    putBoolean(608, false);
    putInt(569, 10);
    putInt(665, 86400000);
    putInt(787, 10000);
    putBoolean(107, false);
    putInt(108, 5);
    putBoolean(111, false);
    putBoolean(112, false);
    putBoolean(458, true);
    putBoolean(864, true);
    putString(116, "");
    putString(117, "%1$s://%2$s");
    putBoolean(301, false);
    putBoolean(265, false);
    putBoolean(372, false);
    putBoolean(241, false);
    putString(242, "/");
    putBoolean(281, false);
    putBoolean(318, false);
    putBoolean(375, true);
    putBoolean(647, true);
    putBoolean(120, false);
    putString(121, "GEL");
    putInt(122, 10000);
    putInt(123, 16384);
    putBoolean(131, true);
    putInt(132, 3000);
    putInt(133, 10000);
    putStringArray(134, new String[] {"text/html"});
    putStringArray(135, new String[] {"application/json", "x-application/json"});
    putStringArray(136, new String[] {"application/x-protobuffer", "application/protobuf"});
    putInt(137, 4194304);
    putString(138, "pp1");
    putBoolean(312, true);
    putBoolean(389, true);
    putBoolean(903, true);
    putStringArray(390,
        new String[] {"en_US", "en-US", "en_GB", "en-GB", "en_AU", "en-AU"});
    putBoolean(824, true);
    putBoolean(922, true);
    putBoolean(1062, false);
    putBoolean(1180, false);
    putInt(1175, 12000);
    putBoolean(1069, true);
    // A mutable list is built so one more pair can be appended below. Entries alternate name and
    // value, with 18 pairs here. Because List is used as a raw type, toArray's result comes back
    // as Object[] and needs the cast further down.
    List allTasks = Lists.newArrayList(new String[] {
        "refresh_search_history", "1h",
        "refresh_search_domain_then_send_gsa_home_request", "1d",
        "webview.prefetch_base_page_content", "1d",
        "update_gservices_config", "1d",
        "update_icing_corpora", "12h",
        "update_language_packs", "1d",
        "refresh_auth_tokens", "570m",
        "update_hotword_models", "2h",
        "log_contacts_to_clearcut_unconditionally", "7d",
        "log_applications_to_clearcut_unconditionally", "7d",
        "fetch_opt_in_statuses", "1d",
        "attemptedsearchhistory.log_attempted_searches_to_kansas", "2h",
        "throttling_logger_send_to_clearcut", "1d",
        "upload_audio_logs", "1d",
        "refresh_now_configuration", "1d",
        "check_search_widget_presence", "1d",
        "bloblobber.velour_blob_client_task", "1d",
        "telemetry.request_logging_by_intent", "1d"
    });
    // Appends a 19th pair, for 38 strings in total. The array is flat, so each name must be
    // followed directly by its value; an odd-length list would leave the last name without one.
    Collections.addAll(allTasks, new String[] {"custom_tabs_sync", "1d"});
    // toArray fills the presized String[38] and returns it, and that array, not the list, is what
    // the table keeps.
    putStringArray(143, (String[]) allTasks.toArray(new String[allTasks.size()]));
    putStringArray(539, new String[] {"log_attempted_searches_to_kansas", "15m"});
    // Each name is paired with Integer.toString(6), which is "6", across 29 pairs (58 strings).
    // Passing a zero-length array to toArray makes the list allocate a String[] of the exact size.
    putStringArray(1188, Lists.newArrayList(new String[] {
        "refresh_search_history", Integer.toString(6),
        "refresh_search_domain_and_cookies", Integer.toString(6),
        "update_gservices_config", Integer.toString(6),
        "send_gsa_home_request", Integer.toString(6),
        "send_gsa_home_request_then_crash", Integer.toString(6),
        "refresh_search_domain_then_send_gsa_home_request", Integer.toString(6),
        "update_language_packs", Integer.toString(6),
        "refresh_auth_tokens", Integer.toString(6),
        "send_training_answers", Integer.toString(6),
        "log_contacts_to_clearcut_unconditionally", Integer.toString(6),
        "log_contacts_to_clearcut_after_hash_check", Integer.toString(6),
        "log_contacts_to_clearcut_incrementally", Integer.toString(6),
        "log_applications_to_clearcut_unconditionally", Integer.toString(6),
        "log_applications_to_clearcut_after_hash_check", Integer.toString(6),
        "attemptedsearchhistory.log_attempted_searches_to_kansas", Integer.toString(6),
        "update_hotword_models", Integer.toString(6),
        "update_speech_models", Integer.toString(6),
        "silent_speakerid_enrollment", Integer.toString(6),
        "webview.prefetch_base_page_content", Integer.toString(6),
        "fetch_opt_in_statuses", Integer.toString(6),
        "fetch_location_reporting_state", Integer.toString(6),
        "refresh_now_configuration", Integer.toString(6),
        "prefetch_now_suw_opt_in_info", Integer.toString(6),
        "throttling_logger_send_to_clearcut", Integer.toString(6),
        "upload_audio_logs", Integer.toString(6),
        "predictive_card_preferences_sync", Integer.toString(6),
        "custom_tabs_sync", Integer.toString(6),
        "backgroundretry.attempt_background_retry_search", Integer.toString(6),
        "telemetry.request_logging_by_intent", Integer.toString(6)
    }).toArray(new String[0]));
    putInt(144, 120);
    putInt(145, 1);
    putInt(146, 14);
    putInt(147, 12);
    putBoolean(470, true);
    putBoolean(1144, false);
    putBoolean(1178, false);
    putInt(148, 3000);
    putInt(149, 200);
    putString(150, "hist");
    putInt(151, 7);
    putString(155, "oauth2:https://www.googleapis.com/auth/googlenow");
    putString(156, "oauth2:https://www.googleapis.com/auth/googlenow");
    putString(157, "mobilepersonalfeeds");
    putString(158, "GoogleLogin auth=");
    putInt(159, 300);
    putInt(160, 2);
    putInt(161, 5);
    putInt(162, 400);
    putBoolean(749, false);
    putBoolean(784, false);
    putBoolean(1191, false);
    putBoolean(853, false);
    putInt(163, 10);
    putInt(164, 200);
    putInt(165, 10);
    putString(166, "com.android.chrome");
    putString(167, "omnibox");
    putBoolean(275, true);
    putInt(168, 200);
    putInt(169, 50);
    putInt(170, 30000);
    putString(171, "android.googleapis.com");
    putString(172, "/proxy/gsasuggest/deleteitems");
    // Unlike putStringArray, this tags the id with type 2 instead of 1. getStringArray returns the
    // value the same way either way; only getFlagType tells the two apart.
    putStringArrayTyped(173, new String[] {});
    putString(174, "gs_pcr");
    putString(175, "t");
    putString(176, "qsb-android");
    putString(177, "qsb-android-external");
    putString(178, "qsb-android-asbl");
    putString(181, "/s");
    putInt(182, 3);
    putInt(183, 10);
    putString(184, "https://%2$s/searchdomaincheck?format=gsasearchparameters");
    putString(185, "%1$s://%2$s/complete/search");
    putString(416, "%1$s://%2$s/s");
    putBoolean(243, false);
    putInt(244, 3600);
    putBoolean(186, true);
    putInt(187, 2500);
    putInt(188, 5);
    putStringArray(535, new String[] {"en-US"});
    putBoolean(459, false);
    putBoolean(314, false);
    putBoolean(611, false);
    putString(1111, "");
    putBoolean(906, true);
    putBoolean(905, true);
    putInt(987, 30);
    putBoolean(652, false);
    putBoolean(345, false);
    putBoolean(475, false);
    putBoolean(340, true);
    putInt(995, 4);
    putBoolean(385, false);
    // A zero-length int[] is a valid value that getIntArray returns as stored, so callers get an
    // empty array rather than a not-found error.
    putIntArray(206, new int[] {});
    putIntArray(207, new int[] {});
    putIntArray(208, new int[] {});
    putIntArray(927, new int[] {576, 575});
    putBoolean(972, false);
    putInt(212, 0);
    putInt(213, 0);
    putInt(214, 0);
    putBoolean(215, false);
    putInt(579, 4);
    putInt(216, 2000);
    putBoolean(221, true);
    putBoolean(399, true);
    putBoolean(593, true);
    putString(1067, "");
    putString(1025, "");
    putBoolean(1039, false);
    putBoolean(674, true);
    putBoolean(701, true);
    putBoolean(1012, false);
    putBoolean(225, true);
    putStringArray(226, new String[] {"NID", "PREF"});
    putString(227, "");
    putBoolean(229, true);
    putString(230, ")]}'\n");
    putBoolean(357, false);
    putInt(358, 500);
    putString(424, "/gs");
    putString(328, "%1$s://%2$s/gs");
    putInt(715, 900000);
    putInt(716, 604800000);
    putBoolean(232, false);
    putBoolean(258, false);
    putBoolean(262, false);
    putInt(263, 0);
    putString(264, "dummy_header");
    putBoolean(245, false);
    putBoolean(256, true);
    putBoolean(334, false);
    putBoolean(335, true);
    putInt(398, 3);
    putInt(460, 10485760);
    putInt(461, 30000);
    putInt(462, 40000);
    // A stored -1 is an ordinary value. getInt finds the key through indexOfKey and returns -1, so
    // it cannot be confused with a missing flag, which throws instead.
    putInt(466, -1);
    putInt(467, 0);
    putBoolean(942, false);
    putBoolean(261, false);
    putInt(274, 5000);
    putInt(273, 5000);
    putBoolean(259, false);
    putInt(280, 5000);
    putBoolean(285, false);
    putBoolean(373, false);
    // Arrays of different element types sit side by side here. long[] and int[] both get tag 1, so
    // ids 288 and 290 must be read with getLongArray2 and id 289 with getIntArray; the wrong
    // getter throws a type exception.
    putLongArray(288, new long[] {200L, 500L, 1000L, 3000L});
    putIntArray(289, new int[] {3, 4, 5});
    putLongArray(290, new long[] {1400L, 1000L, 500L, 0L});
    // Tag 3 marks two-dimensional tables. getIntArray2d hands back these four rows of three as
    // stored, and nothing here enforces that the rows share a length.
    putIntArray2d(291, new int[][] {{1, 2, 2}, {2, 2, 3}, {2, 3, 4}, {3, 4, 5}});
    putBoolean(293, true);
    putBoolean(737, false);
    putBoolean(365, false);
    putBoolean(648, false);
    putBoolean(294, false);
    putIntArray(295, new int[] {10000, 10000, 5000});
    putIntArray(296, new int[] {10000, 10000, 5000});
    putIntArray(297, new int[] {10000, 10000, 5000});
    putIntArray(298, new int[] {10000, 10000, 5000});
    putIntArray(299, new int[] {10000, 10000, 5000});
    putBoolean(305, false);
    putBoolean(292, true);
    putString(306, "%1$s://%2$s/btf/%3$s.js");
    putInt(315, 10000);
    putString(549, "https://www.gstatic.com/gsa_dynamic_updates/");
    putInt(514, -1);
    putInt(764, 5);
    putBoolean(326, false);
    putBoolean(327, false);
    putBoolean(322, true);
    putBoolean(325, true);
    putBoolean(321, true);
    putInt(324, 150);
    putInt(323, 60000);
    putStringArrayTyped(320, new String[] {"/setprefs"});
    putInt(338, 10);
    putInt(339, 2);
    putInt(354, 10);
    putBoolean(677, false);
    putBoolean(1044, false);
    putBoolean(1045, false);
    putBoolean(348, true);
    putString(349, "velour");
    putBoolean(481, true);
    putBoolean(891, false);
    putInt(892, 10);
    putInt(893, 21);
    putBoolean(353, true);
    putInt(313, 0);
    putBoolean(371, false);
    putInt(632, 120);
    putBoolean(356, false);
    putBoolean(370, false);
    putInt(379, 10000);
    putBoolean(1228, false);
    putInt(1010, 3000);
    putBoolean(377, false);
    putBoolean(384, true);
    putBoolean(395, false);
    putBoolean(406, true);
    putInt(397, 4666);
    putInt(408, 700);
    putInt(410, 100);
    putInt(409, 600);
    putBoolean(412, false);
    // These patterns are stored as plain strings; nothing here compiles or checks them, so an
    // invalid one would fail only where a caller uses it.
    putStringArray(444, new String[] {".*/sorry/Captcha.*", ".*/sorry/IndexRedirect.*"});
    putString(1128, "google_abuse");
    putString(453, "");
    putString(452, "");
    putInt(393, 120);
    putBoolean(436, false);
    putBoolean(536, false);
    putBoolean(403, true);
    putBoolean(839, false);
    putBoolean(866, false);
    putBoolean(1075, false);
    putBoolean(1205, false);
    putInt(468, 20);
    putBoolean(488, false);
    putBoolean(480, false);
    putInt(489, 2000);
    putBoolean(502, false);
    putBoolean(464, false);
    putBoolean(515, true);
    putStringArray(635, new String[] {"en-US"});
    putIntArray(1030, new int[] {});
    putBoolean(526, false);
    putBoolean(684, false);
    putBoolean(525, true);
    putInt(521, 5000);
    putInt(522, 30000);
    putInt(523, 120000);
    putInt(524, 15);
    putInt(528, 720);
    putBoolean(253, false);
    putBoolean(554, true);
    putInt(530, 3600000);
    putBoolean(531, false);
    putBoolean(540, false);
    putBoolean(626, false);
    putInt(543, 1000);
    putInt(1027, 1000);
    putBoolean(738, false);
    putBoolean(1233, false);
    putIntArray(932, new int[] {-737672087, 1557861024, -1677827788});
    putIntArray(934, new int[] {-2068876854, -88222057, -75997448, -297942, 803772490, -1350089943, 1466432286,
        -1074497952, -1986361300, 980008079, -622337995, 1013059769, 1923449361, 453553574, -1112373064, 879368564,
        1639320143, -1465990332, 1071777558, -570045583, 141949565, 1346997700});
    putStringArray(1021, new String[] {});
    putBoolean(841, true);
    putBoolean(919, false);
    putBoolean(1271, false);
    putInt(933, 1000);
    putInt(935, 2000);
    putBoolean(930, true);
    putBoolean(931, true);
    putBoolean(928, false);
    putBoolean(929, false);
    putInt(936, 0);
    putInt(983, 50);
    putInt(985, 20);
    putInt(984, 50);
    putBoolean(1134, false);
    putInt(1161, 25);
    putString(1032, "");
    putString(1033, "");
    putString(1034, "");
    putString(1035, "");
    putString(1154, "");
    putString(1153, "");
    putString(1155, "");
    putBoolean(1162, false);
    putBoolean(1166, false);
    putString(1170, "");
    putBoolean(1165, false);
    putString(1163, "");
    putString(1164, "");
    putBoolean(1234, false);
    putString(1280, "");
    putBoolean(1146, false);
    putInt(1147, 4);
    putInt(1148, 4);
    putInt(1149, 4);
    putInt(1150, 4);
    putBoolean(1156, false);
    putBoolean(1181, false);
    putIntArray(1238, new int[] {});
    putBoolean(1201, false);
    putBoolean(1250, false);
    putBoolean(1257, false);
    putBoolean(550, true);
    putBoolean(547, false);
    putString(556, "");
    putBoolean(545, true);
    putString(752, "");
    putBoolean(813, false);
    putIntArray(821, new int[] {262160, 655360, 655362, 655363, 655367, 655371, 655379, 656393});
    putBoolean(1232, false);
    putBoolean(1231, false);
    putInt(559, 10000);
    putBoolean(812, false);
    putInt(548, 0);
    putBoolean(566, false);
    putBoolean(534, false);
    putBoolean(571, true);
    putBoolean(576, true);
    putInt(577, 5000);
    putBoolean(881, false);
    putBoolean(581, false);
    putBoolean(999, false);
    putInt(883, 100);
    putBoolean(869, false);
    putBoolean(1159, false);
    putBoolean(1080, false);
    putInt(1266, 0);
    putBoolean(992, false);
    putBoolean(1056, true);
    putInt(1126, 10);
    putInt(1279, 168);
    putInt(1002, 30000);
    putInt(1122, 2);
    putBoolean(898, false);
    putBoolean(1177, false);
    putInt(589, 10000);
    putInt(868, 2000);
    putInt(870, 500);
    putBoolean(595, false);
    putInt(602, 5000);
    putBoolean(552, false);
    putBoolean(605, false);
    putBoolean(612, false);
    putIntArray(1275, new int[] {});
    putInt(1289, 0);
    putBoolean(610, false);
    putInt(661, 0);
    putInt(606, 300);
    putBoolean(607, false);
    putBoolean(920, false);
    putInt(596, 0);
    putBoolean(603, false);
    putIntArray(615, new int[] {26});
    putInt(616, 10000);
    putBoolean(594, false);
    putBoolean(627, false);
    putBoolean(949, false);
    putBoolean(847, false);
    putBoolean(1064, false);
    putBoolean(614, false);
    putBoolean(629, true);
    putInt(625, 3000);
    putBoolean(659, true);
    putBoolean(660, true);
    putBoolean(668, true);
    putBoolean(634, false);
    putBoolean(1087, false);
    putBoolean(1088, false);
    putBoolean(1089, false);
    putString(308, "[          { \"p\" : \"com.google.android.googlequicksearchbox\",             "
        + "\"c\" : \"suggest_query\",             \"s\" : [ { \"u\" : 1 } ] }         ]");
    putBoolean(555, true);
    putBoolean(557, true);
    putString(572, "https://accounts.google.com/oauth/multilogin");
    putString(573, "oauth2:https://www.google.com/accounts/OAuthLogin");
    putString(574, "MultiBearer %1$s:%2$s");
    putString(575, "source=agsa&targetUrls=%1$s");
    putInt(890, 5000);
    putBoolean(733, false);
    putInt(597, 0);
    putBoolean(640, false);
    putBoolean(748, true);
    putInt(669, 1800000);
    putBoolean(1008, false);
    putBoolean(805, true);
    putBoolean(980, false);
    putInt(1245, 30000);
    putBoolean(1255, false);
    putBoolean(1091, false);
    putBoolean(1260, false);
    putBoolean(1095, false);
    putBoolean(1096, false);
    putInt(1099, 3);
    putInt(1101, 1);
    putInt(1102, 365);
    putString(1097, "");
    putString(1098, "");
    putBoolean(1218, false);
    putInt(621, 99);
    putBoolean(622, true);
    putIntArray(656, new int[] {});
    putBoolean(822, false);
    putBoolean(834, false);
    putBoolean(966, true);
    putBoolean(789, true);
    putInt(790, 300);
    putInt(791, 7200);
    putInt(657, 3);
    // Fifteen minutes converts to 900 seconds. The long from TimeUnit is cast to int, which is
    // exact for values this small.
    putInt(658, (int) TimeUnit.MINUTES.toSeconds(15));
    putBoolean(823, false);
    putInt(878, 120);
    // One and four minutes convert to 60 and 240 seconds, so ids 1051 and 939 hold those counts.
    putInt(1051, (int) TimeUnit.MINUTES.toSeconds(1));
    putInt(939, (int) TimeUnit.MINUTES.toSeconds(4));
    putString(667, "");
    putString(765, "");
    putString(678, "");
    putString(679, "");
    putString(680, "");
    putInt(714, 500);
    putStringArray(1235, new String[] {});
    putInt(697, 2);
    putInt(699, 5000);
    putBoolean(644, false);
    putBoolean(727, false);
    putBoolean(959, false);
    putInt(960, 5000);
    putBoolean(728, false);
    putBoolean(879, false);
    putBoolean(971, false);
    putBoolean(961, false);
    putBoolean(950, false);
    putBoolean(968, false);
    putBoolean(996, false);
    putInt(997, 500);
    putBoolean(1016, false);
    // An empty ImmutableMap is stored with tag 4, so getStringMap2 returns an empty map for id 993
    // instead of throwing.
    putStringMap(993, ImmutableMap.of());
    putBoolean(1190, false);
    // The trailing comma inside the array initializer is legal Java and adds no element, so this
    // array has eight entries.
    putStringArray(683, new String[] {
        "en*", "de*", "es*", "fr*", "it*", "ja*", "ko*", "ru*",
    });
    putBoolean(671, true);
    putStringArray(676, new String[] {});
    putBoolean(711, false);
    putInt(708, 5);
    putInt(709, 4);
    // Two rows of two ints, tagged 3; they can be read back only through getIntArray2d, because
    // getIntArray rejects int[][].
    putIntArray2d(710, new int[][] {{5, 1}, {35, 3}});
    putBoolean(743, true);
    putBoolean(682, false);
    putBoolean(751, false);
    putInt(792, 2000);
    putBoolean(750, false);
    putInt(760, 0);
    putBoolean(804, false);
    putBoolean(810, false);
    putBoolean(838, false);
    putBoolean(831, false);
    putBoolean(976, false);
    putBoolean(829, true);
    putBoolean(1014, false);
    putBoolean(807, false);
    putBoolean(854, false);
    putBoolean(896, true);
    putBoolean(654, false);
    putBoolean(561, false);
    putBoolean(782, false);
    putBoolean(800, false);
    putBoolean(744, false);
    putIntArray(757, new int[] {500, 10000, 600000, 1800000, 3600000, 7200000});
    putInt(837, 0);
    putBoolean(832, false);
    putBoolean(855, false);
    putInt(833, 5);
    putBoolean(871, false);
    putBoolean(793, false);
    putBoolean(888, false);
    putBoolean(874, false);
    putBoolean(899, false);
    putBoolean(717, false);
    putBoolean(1141, false);
    putBoolean(908, false);
    putBoolean(1143, false);
    putBoolean(846, false);
    putBoolean(1109, false);
    putBoolean(1225, false);
    putBoolean(851, false);
    putBoolean(1174, false);
    putString(1007, "searchcard-pa.googleapis.com");
    putInt(1261, 443);
    putBoolean(1073, true);
    putString(1074, "https://support.google.com/websearch?p=mobile_friendly_notification");
    putStringArray(1130, new String[] {"GOOGLE_ABUSE_EXEMPTION"});
    putInt(902, 0);
    putBoolean(910, false);
    putBoolean(909, false);
    putStringArray(1058, new String[] {});
    putBoolean(1078, false);
    putBoolean(914, false);
    putBoolean(937, false);
    putBoolean(958, false);
    putBoolean(962, false);
    putBoolean(963, true);
    putBoolean(951, false);
    putBoolean(915, false);
    putBoolean(986, false);
    putBoolean(1000, true);
    putBoolean(1124, false);
    putBoolean(1001, false);
    putBoolean(1022, false);
    putBoolean(991, false);
    putBoolean(1240, false);
    putBoolean(1024, false);
    putBoolean(1053, false);
    putInt(1038, 0);
    putBoolean(964, false);
    putBoolean(1054, false);
    // Read by the snapple voice session (enable the search service client at once); off by default.
    putBoolean(1055, false);
    // Read on the search service's state path (hotword controller, states); off by default.
    putBoolean(689, false);
    putBoolean(690, false);
    putBoolean(925, false);
    putBoolean(252, false);
    putBoolean(482, false);
    putBoolean(1132, false);
    putBoolean(1068, false);
    putBoolean(1071, false);
    putInt(1107, 32);
    // Color.rgb sets alpha to 255, so this stores 0xFFADADAD. As a signed int that is -5,395,027,
    // and getInt returns that negative value unchanged.
    putInt(1108, Color.rgb(173, 173, 173));
    putInt(1230, 3);
    putBoolean(1063, false);
    putString(1212, "pivotpanels");
    putString(1211, "PivotPanelsActivity");
    putInt(1118, 0);
    putBoolean(1125, false);
    putBoolean(1133, false);
    putInt(1115, 0);
    putBoolean(1123, false);
    putBoolean(1023, false);
    putInt(1113, 0);
    putBoolean(1142, false);
    putBoolean(1152, false);
    putInt(1160, 5000);
    putString(1241, "webviewprober");
    putBoolean(1186, false);
    putBoolean(1003, false);
    putInt(1005, 2);
    putInt(1004, 5);
    putInt(1006, 300000);
    putBoolean(1105, false);
    putInt(1185, 5);
    putBoolean(1183, false);
    putBoolean(1242, false);
    putBoolean(1215, false);
    putBoolean(1282, false);
    putBoolean(1207, false);
    putBoolean(1206, false);
    putBoolean(1136, false);
    putBoolean(1287, false);
    putBoolean(1253, false);
    putBoolean(1237, true);
    putBoolean(1192, false);
    putBoolean(1243, false);
    putBoolean(1244, false);
    putInt(741, 0);
    putBoolean(1246, false);
    putBoolean(1270, false);
    putBoolean(1259, false);
    putBoolean(1272, false);
    putInt(1288, 0);
    putBoolean(1269, false);
    putBoolean(1251, false);
  }

  /**
   * Runs after importSpeechFlags and before the inline defaults, so a later put for 1120, 788 or
   * 1017 in registerDefaults would override these values.
   */
  private static void registerMoreDefaults() {
    putBoolean(1120, false);
    putBoolean(788, false);
    putBoolean(1017, false);
  }

  /** Copies the speech flag defaults into the matching tables according to their value type. */
  private static void importSpeechFlags() {
    // The SparseArray clone is shallow, copying keys and value references. The loop therefore
    // walks a fixed snapshot of the speech defaults while storing the same value objects, not
    // copies of them.
    SparseArray<Object> clone = SpeechFlagDefaults.flagDefaults.clone();
    for (int i = 0; i < clone.size(); i++) {
      int id = clone.keyAt(i);
      Object value = clone.valueAt(i);

      // Only Boolean, Integer, String, long[], String[] and ImmutableMap values are accepted. Any other
      // type, including int[] or int[][], throws, and because this runs in static init, class
      // loading fails.
      if (value instanceof Boolean) {
        // The value is unboxed into booleanFlags. Speech ids share one id space with every other
        // flag, so an inline default with the same id and type, put later, overwrites this one.
        putBoolean(id, (Boolean) value);
      } else if (value instanceof Integer) {
        putInt(id, (Integer) value);
      } else if (value instanceof String) {
        putString(id, (String) value);
      } else if (value instanceof long[]) {
        // long[] and String[] values go straight to putTagged with tag 1, the same tag
        // putLongArray and putStringArray use, so getFlagType cannot tell speech arrays from the
        // others.
        putTagged(id, (long[]) value, 1);
      } else if (value instanceof String[]) {
        putTagged(id, (String[]) value, 1);
      } else if (value instanceof ImmutableMap) {
        // Routed through putStringMap so the value is copied with ImmutableMap.copyOf and tagged
        // 4, just like the inline maps.
        putStringMap(id, (ImmutableMap) value);
      } else {
        throw new IllegalArgumentException(
            "Unknown type: " + value.getClass().getName() + " for speech flag: " + id);
      }
    }
  }

  /**
   * A plain replace: putting an existing id again overwrites the earlier boolean without error,
   * and no type tag is recorded for it.
   */
  private static void putBoolean(int id, boolean value) {
    booleanFlags.put(id, value);
  }

  private static void putInt(int id, int value) {
    intFlags.put(id, value);
  }

  /**
   * Strings go into objectFlags without touching flagTypes, so getFlagType returns -1 for them. If
   * the same id was stored earlier through putTagged, its older tag stays in place.
   */
  private static void putString(int id, String value) {
    objectFlags.put(id, value);
  }

  /**
   * The array reference is stored as given, with no copy, so any later write through another
   * reference to it changes the flag's value.
   */
  private static void putIntArray(int id, int[] value) {
    putTagged(id, value, 1);
  }

  private static void putLongArray(int id, long[] value) {
    putTagged(id, value, 1);
  }

  private static void putIntArray2d(int id, int[][] value) {
    putTagged(id, value, 3);
  }

  private static void putStringArray(int id, String[] value) {
    putTagged(id, value, 1);
  }

  private static void putStringMap(int id, Map<String, String> value) {
    // getStringMap2 accepts only ImmutableMap instances, so maps are stored as the result of ImmutableMap.C rather
    // than as the Map passed in.
    putTagged(id, ImmutableMap.copyOf(value), 4);
  }

  private static void putStringArrayTyped(int id, String[] value) {
    putTagged(id, value, 2);
  }

  /**
   * Writes the value and its tag as a pair keyed on the same id; a later putTagged for that id
   * replaces both entries.
   */
  private static void putTagged(int id, Object value, int type) {
    objectFlags.put(id, value);
    flagTypes.put(id, type);
  }

  /**
   * SparseArray.get returns null for an absent key, so null is treated as not registered. Every
   * object getter calls this first, so their own null checks never see a null.
   */
  private static Object getObject(int id) {
    Object value = objectFlags.get(id);
    if (value == null) {
      throw new GsaConfigFlags.FlagIdNotFoundException(id);
    }
    return value;
  }

  /**
   * indexOfKey is used instead of get because get on a SparseBooleanArray returns false for a
   * missing key. Checking the index lets a missing id throw instead of reading as false.
   */
  public static boolean getBoolean(int id) {
    int index = booleanFlags.indexOfKey(id);
    if (index < 0) {
      throw new GsaConfigFlags.FlagIdNotFoundException(id);
    }
    return booleanFlags.valueAt(index);
  }

  /**
   * For the same reason, a missing int id throws instead of reading as 0. valueAt(index) then
   * reads the slot that the binary search found.
   */
  public static int getInt(int id) {
    int index = intFlags.indexOfKey(id);
    if (index < 0) {
      throw new GsaConfigFlags.FlagIdNotFoundException(id);
    }
    return intFlags.valueAt(index);
  }

  /**
   * A stored int[][] is not an int[], so asking for a two-dimensional flag here throws a type
   * exception. The stored array itself is returned, so writing into it changes what every later
   * caller sees.
   */
  public static int[] getIntArray(int id) {
    Object value = getObject(id);
    if (value == null || !(value instanceof int[])) {
      throw new GsaConfigFlags.FlagTypeException(id, "getIntArray()");
    }
    return (int[]) value;
  }

  /**
   * Only int[][] values pass, such as ids 291 and 710; a flat int[] stored under the id throws the
   * type exception.
   */
  public static int[][] getIntArray2d(int id) {
    Object value = getObject(id);
    if (value == null || !(value instanceof int[][])) {
      throw new GsaConfigFlags.FlagTypeException(id, "getIntArray()");
    }
    return (int[][]) value;
  }

  /**
   * Only long[] passes. An int[] flag such as 289 throws, because Java does not widen array types.
   */
  public static long[] getLongArray2(int id) {
    Object value = getObject(id);
    if (value == null || !(value instanceof long[])) {
      throw new GsaConfigFlags.FlagTypeException(id, "getLongArray()");
    }
    return (long[]) value;
  }

  /**
   * A String[] or a map stored under the id throws a type exception, not a not-found exception,
   * because getObject did find a value, just of the wrong type.
   */
  public static String getString(int id) {
    Object value = getObject(id);
    if (value == null || !(value instanceof String)) {
      throw new GsaConfigFlags.FlagTypeException(id, "getString()");
    }
    return (String) value;
  }

  /**
   * Serves ids tagged 1 and 2 alike, since the check looks only at the runtime class.
   */
  public static String[] getStringArray(int id) {
    Object value = getObject(id);
    if (value == null || !(value instanceof String[])) {
      throw new GsaConfigFlags.FlagTypeException(id, "getStringArray()");
    }
    return (String[]) value;
  }

  /**
   * Unlike the other getters, this checks only instanceof ImmutableMap and returns the raw type.
   * value cannot be null at the getClass call, because getObject has already thrown for absent
   * ids.
   */
  public static ImmutableMap getStringMap2(int id) {
    Object value = getObject(id);
    if (!(value instanceof ImmutableMap)) {
      throw new GsaConfigFlags.FlagTypeException(id, "getStringMap() class:" + value.getClass());
    }
    return (ImmutableMap) value;
  }

  /**
   * Never throws. Booleans, ints, strings and unknown ids all return -1 through the default
   * argument, so -1 cannot tell a missing id from an untagged one. The tags stored here are 1 for
   * flat arrays, 2 for arrays put with putStringArrayTyped, 3 for int[][] and 4 for maps.
   */
  public static int getFlagType(int id) {
    return flagTypes.get(id, -1);
  }
}
