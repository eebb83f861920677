/*
 * Turns the Icing SearchResults for one request into a RootResponse with one RootSuggestion per
 * result, in the order the results are iterated. For each result, convertResults chooses a numeric
 * suggestion type from the package and corpus and fills an extras Bundle with text, icon, intent
 * and source fields. It relies on the private helpers to build resource and intent URIs, and on
 * addContactActions, which runs content-provider queries while the call is in progress. Finally,
 * createResponseBundle counts the suggestions of type 0 or 35 and may set the "gsa::c" parameter
 * on the response.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.icing.IcingNames;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.searchbox.root.sources.icing.IcingResultConverter;
import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;
import com.google.android.apps.gsa.shared.util.PackageUtil;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.appdatasearch.GlobalSearchApplicationInfo;
import com.google.android.gms.appdatasearch.SearchResults;
import com.google.android.googlequicksearchbox.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppSearchResultConverter
implements IcingResultConverter {
    private final ContentResolver contentResolver;
    private final String packageName;
    private final GsaConfigFlags configFlags;
    private final PreferencesWrapper prefs;
    private final PackageManager packageManager;
    /**
     * Only suggestions of type 0 or 35 use this formatter, to bold the request input inside the
     * display text.
     */
    private final SuggestionFormatter suggestionFormatter;

    /**
     * Takes the resolver, package name and package manager from the context once, here, and keeps
     * no reference to the Context itself.
     */
    public AppSearchResultConverter(Context context, GsaConfigFlags configFlags, PreferencesWrapper prefs) {
        this.contentResolver = context.getContentResolver();
        this.packageName = context.getPackageName();
        this.configFlags = configFlags;
        this.prefs = prefs;
        this.packageManager = context.getPackageManager();
        this.suggestionFormatter = new SuggestionFormatter(context);
    }

    @Override
    public final RootResponse convertResults(RootRequest request, SearchResults results, SuggestionGroupIdAssigner groupIdAssigner, ImmutableMap appInfoMap) {
        LinkedList<RootSuggestion> suggestions = new LinkedList();
        // The key is the suggestion type. Only type 0 writes to this cache, so the "odws_blob_id"
        // preference is read at most once per call, with "" when it is unset.
        SparseArray<String> sourceCache = new SparseArray<String>();
        if (results != null) {
            Iterator iter = results.avS();
            while (iter.hasNext()) {
                SearchResults.Result app = (SearchResults.Result)iter.next();
                String suggestionDisplay = app.jF("text1");
                String appName = app.getPackageName();
                String corpus = app.avT();
                // The score is scaled and rounded to an int: a value of 0.5 from avV() gives 750,
                // and 0.0004 gives 1.
                int score = (int)Math.round(app.avV() * 1500.0);
                UserHandleCompat networkHandle;
                // From API 21, the user handle carried by the result is put under USER_HANDLE_KEY
                // in a CorpusId bundle, read back out and wrapped. Older devices use the current
                // user's handle.
                if (Build.VERSION.SDK_INT >= 21) {
                    CorpusId corpusId;
                    if (com.google.android.gms.common.util.PlatformVersion.kV(21)) {
                        Parcelable[] array = app.fNO.fNK.getParcelableArray("USER_HANDLE_ARRAYS_KEY");
                        UserHandle parcelable = (UserHandle)array[app.fNO.fNG[app.fNN]];
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("USER_HANDLE_KEY", parcelable);
                        String corpusName = app.avU();
                        corpusId = new CorpusId("", corpusName, bundle);
                    } else {
                        String corpusName = app.avU();
                        corpusId = new CorpusId("", corpusName);
                    }
                    UserHandle userHandle = (UserHandle)corpusId.fLe.getParcelable("USER_HANDLE_KEY");
                    UserHandleCompat compat = new UserHandleCompat(userHandle);
                    networkHandle = compat;
                } else {
                    networkHandle = UserHandleCompat.myUserHandle();
                }
                // The same source name is used for the application-info lookup and for the group
                // id below.
                String sourceName = IcingNames.getSourceName(this.packageName, app);
                GlobalSearchApplicationInfo global_search_info;
                // Every later use of global_search_info first checks it for null, so a missing map
                // or key only drops the fallback values.
                if (appInfoMap != null && appInfoMap.containsKey(sourceName)) {
                    global_search_info = (GlobalSearchApplicationInfo)appInfoMap.get(sourceName);
                } else {
                    global_search_info = null;
                }
                // The first match wins: a search package gives 97 whatever its corpus, a contacts
                // corpus gives 85, an apps corpus gives 84, "suggest_query" gives 0, and the
                // navibox implicit corpus gives 35 when flag 641 is on; anything else gives 89.
                // For example, corpus "apps" from a non-search package gives 84.
                int suggestionType = PackageUtil.isSearchPackage(appName) ? 97 : ("contacts_contact_id".equals(corpus) || "contacts".equals(corpus) ? 85 : ("applications_uri".equals(corpus) || "apps".equals(corpus) ? 84 : ("suggest_query".equals(corpus) ? 0 : (this.configFlags.getBoolean(641) && this.isNaviboxImplicitAction(appName, corpus) ? 35 : 89))));
                String corpusVersion;
                // Only type 0 suggestions carry a corpus version, and it may be the empty string.
                if (suggestionType == 0) {
                    corpusVersion = sourceCache.get(suggestionType);
                    if (corpusVersion == null) {
                        corpusVersion = this.prefs.getString("odws_blob_id", "");
                        sourceCache.put(suggestionType, corpusVersion);
                    }
                } else {
                    corpusVersion = null;
                }
                // The assigner comes from the caller, so the same source name can land in
                // different groups for different sources.
                int suggestionGroupId = groupIdAssigner.getSuggestionGroupId(sourceName);
                Bundle suggestionExtras = new Bundle();
                String extra_text = app.jF("text2");
                suggestionExtras.putString("text2", extra_text);
                boolean typeIcons = this.configFlags.getBoolean(370);
                String icon_string = "icon";
                // With type icons on, contacts and apps still take the default icon logic below.
                iconSelection: {
                    if (typeIcons) {
                        switch (suggestionType) {
                            case 84:
                            case 85:
                                break;
                            case 89:
                                switch (appName) {
                                    case "com.google.android.music":
                                        suggestionExtras.putInt("icon1Id", R.drawable.ic_play_circle_outline);
                                        break;
                                    case "com.google.android.videos":
                                        suggestionExtras.putInt("icon1Id", R.drawable.ic_drive_video);
                                        break;
                                    case "com.google.android.apps.books":
                                        suggestionExtras.putInt("icon1Id", R.drawable.quantum_ic_book_white_24);
                                        break;
                                    default:
                                        suggestionExtras.putString("icon1", this.buildIconUri(appName, app.jF(icon_string)));
                                        break;
                                }
                                break iconSelection;
                            case 97:
                                suggestionExtras.putInt("icon1Id", R.drawable.ic_globe);
                                break iconSelection;
                            default:
                                suggestionExtras.putInt("icon1Id", R.drawable.ic_exit_to_app);
                                break iconSelection;
                        }
                    }
                    // Only a type 97 suggestion in the PRIMARY group gets the globe here. Every
                    // other suggestion gets "icon1" from buildIconUri, which passes non-numeric,
                    // empty or null strings through unchanged.
                    if (suggestionType == 97 && suggestionGroupId == SuggestionGroup.PRIMARY.intValue()) {
                        suggestionExtras.putInt("icon1Id", R.drawable.ic_globe);
                    } else {
                        String string = app.jF(icon_string);
                        String iconUri = this.buildIconUri(appName, string);
                        suggestionExtras.putString("icon1", iconUri);
                    }
                }
                // sourceIcon starts as the application-info icon, if there is one. It is replaced
                // when the result's own icon is an android.resource URI whose host resolves to an
                // installed package, in which case that package's application icon is used.
                String appIcon = app.jF(icon_string);
                String appIconUri = null;
                if (!TextUtils.isEmpty((CharSequence)appIcon)) {
                    appIconUri = this.getAppIconUri(appIcon);
                }
                String sourceIcon = null;
                if (global_search_info != null) {
                    sourceIcon = this.buildResourceUri(global_search_info.packageName, global_search_info.iconId);
                    suggestionExtras.putInt("sourceLabelId", global_search_info.labelId);
                }
                if (appIconUri != null) {
                    sourceIcon = appIconUri;
                }
                suggestionExtras.putString("sourceIcon", sourceIcon);
                // These contact queries run synchronously inside the conversion loop, once for
                // each contact suggestion, and only when flag 793 is on.
                if (this.configFlags.getBoolean(793) && suggestionType == 85) {
                    this.addContactActions(suggestionExtras, app, global_search_info);
                }
                // The result's own intent action takes priority, and global_search_info.fMa is
                // used only when the result has none.
                String icon_url = app.jF("intent_action");
                if (icon_url == null && global_search_info != null) {
                    icon_url = global_search_info.fMa;
                }
                String intentAction = icon_url;
                suggestionExtras.putString("intentAction", intentAction);
                String intent_data = this.buildIntentData(app, global_search_info);
                suggestionExtras.putString("intentData", intent_data);
                String extra_data = app.jF("intent_extra_data");
                suggestionExtras.putString("intentExtraData", extra_data);
                String intent_activity = "intentPackage";
                suggestionExtras.putString(intent_activity, appName);
                String intentClass = app.jF("intent_activity");
                if (intentClass == null && global_search_info != null) {
                    intentClass = global_search_info.fMc;
                }
                // An empty class name becomes null. A name starting with "." is prefixed with the
                // result's package name, so ".Main" from package "com.example" becomes
                // "com.example.Main". Any other name is kept as it is.
                if (TextUtils.isEmpty((CharSequence)intentClass)) {
                    intentClass = null;
                } else {
                    String open_web = app.getPackageName();
                    if (intentClass.startsWith(".")) {
                        String source = String.valueOf(open_web);
                        String source_package_name = String.valueOf(intentClass);
                        if (source_package_name.length() != 0) {
                            intentClass = source.concat(source_package_name);
                        } else {
                            String source_icon = new String(source);
                            intentClass = source_icon;
                        }
                    }
                }
                String icon_uri = "intentClass";
                suggestionExtras.putString(icon_uri, intentClass);
                String string = app.getUri();
                suggestionExtras.putString("icingUri", string);
                String icing_corpus = "icingCorpus";
                suggestionExtras.putString(icing_corpus, corpus);
                String source_package_key = "sourcePackageName";
                suggestionExtras.putString(source_package_key, appName);
                // The version key is left out entirely, rather than set to null, for types other
                // than 0.
                if (corpusVersion != null) {
                    String icing_corpus_version = "icingCorpusVersion";
                    suggestionExtras.putString(icing_corpus_version, corpusVersion);
                }
                String request_input = request.getInput();
                // Only query-like types, 0 and 35, have the typed input bolded. All other types
                // show the plain text.
                CharSequence display = suggestionType != 0 && suggestionType != 35
                        ? suggestionDisplay
                        : this.suggestionFormatter.bold(suggestionDisplay, request_input);
                // The subtype is chosen on the corpus alone, so a search package with corpus
                // "suggest_query" gets type 97 but subtype 134.
                List suggestionSubtypes = "suggest_query".equals(corpus) ? ImmutableList.of(Integer.valueOf(134))
                        : this.configFlags.getBoolean(641) && this.isNaviboxImplicitAction(appName, corpus) ? ImmutableList.of(Integer.valueOf(136))
                        : RootSuggestion.NO_SUBTYPES;
                // The identifier is built from the unbolded text, the finished extras bundle and
                // the user handle, so every extra is set before this call.
                String suggestionId = SuggestionUtil.createIdentifier(suggestionDisplay, suggestionExtras, networkHandle);
                Integer group_id = suggestionGroupId;
                RootSuggestion suggestion = new RootSuggestion(display, 3, suggestionType, suggestionSubtypes, suggestionExtras, suggestionId, group_id, score, false, networkHandle);
                suggestions.add(suggestion);
            }
        }
        Bundle response_bundle = this.createResponseBundle(suggestions);
        return new RootResponse(suggestions, response_bundle, false, false);
    }

    /**
     * Sets "gsa::c" to 1 only when flag 634 or 641 is on and the integer setting 760 is nonzero.
     * It then counts suggestions of type 0 or 35: with a minimum of 2, the types [0, 84, 35] count
     * 2 and the parameter is set. A negative minimum is met by any list.
     */
    private final Bundle createResponseBundle(List suggestions) {
        Bundle bundle;
        bundle = new Bundle();
        if (this.configFlags.getBoolean(634) || this.configFlags.getBoolean(641)) {
            int minSearchSuggestions = this.configFlags.getInteger(760);
            if (minSearchSuggestions != 0) {
                int search_suggestions_count = 0;
                Iterator<RootSuggestion> iter = suggestions.iterator();
                while (iter.hasNext()) {
                    int suggestion_type = iter.next().getType();
                    if (suggestion_type != 0 && suggestion_type != 35) {
                        suggestion_type = 0;
                    } else {
                        suggestion_type = 1;
                    }
                    search_suggestions_count += suggestion_type;
                }
                if (search_suggestions_count >= minSearchSuggestions) {
                    String network = "gsa::c";
                    int suggestion_count = 1;
                    bundle.putInt(network, suggestion_count);
                }
            }
        }
        return bundle;
    }

    private final String buildIntentData(SearchResults.Result app, GlobalSearchApplicationInfo global_search_info) {
        String intentData = app.jF("intent_data");
        if (intentData == null && global_search_info != null) {
            intentData = global_search_info.fMb;
        }
        if (intentData != null) {
            String dataId = app.jF("intent_data_id");
            if (dataId != null) {
                String encodedId = String.valueOf(Uri.encode(dataId));
                intentData = new StringBuilder(String.valueOf(intentData).length() + 1 + String.valueOf(encodedId).length())
                        .append(intentData).append("/").append(encodedId).toString();
            }
        }
        return intentData;
    }

    private final String buildIconUri(String packageName, String icon) {
        Object object;
        boolean bl2 = TextUtils.isEmpty((CharSequence)icon);
        if (!bl2) {
            int code_point = icon.charAt(0);
            bl2 = Character.isDigit((char)code_point);
            if (bl2) {
                object = "android.resource://";
                String string = String.valueOf((String)object);
                String string3 = String.valueOf(packageName);
                int n2 = string.length() + 1;
                n2 += string3.length();
                String icon2 = String.valueOf(icon);
                int n3 = n2 + icon2.length();
                StringBuilder stringBuilder = new StringBuilder(n3);
                stringBuilder.append((String)object).append(packageName);
                stringBuilder.append("/").append(icon);
                icon = stringBuilder.toString();
            }
        }
        return icon;
    }

    private final String buildResourceUri(String packageName, int iconId) {
        String template = "android.resource://";
        String string = String.valueOf(template);
        String string2 = String.valueOf(packageName);
        // The extra 12 characters of capacity cover the "/" separator plus at most 11 characters
        // for an int, sign included.
        int n2 = string.length() + 12;
        n2 += string2.length();
        StringBuilder builder = new StringBuilder(n2);
        builder.append(template).append(packageName);
        builder.append("/").append(iconId);
        return builder.toString();
    }

    /**
     * Returns null unless the scheme is "android.resource". The URI's host is taken as a package
     * name, and the result points at that package's application icon. A host that is not an
     * installed package gives null.
     */
    private final String getAppIconUri(String iconUri) {
        Uri uri = Uri.parse(iconUri);
        String uri_string = "android.resource";
        String string = uri.getScheme();
        boolean bl2 = uri_string.equals(string);
        if (bl2) {
            String host = uri.getHost();
            try {
                return this.buildResourceUri(host, this.packageManager.getApplicationInfo(host, 128).icon);
            }
            catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    private final boolean isNaviboxImplicitAction(String appPackage, String corpus) {
        // Both the package and the corpus must match exactly; there is no prefix or
        // case-insensitive match.
        return appPackage.equals("com.skt.rsm.navibox") && ".implicit:".equals(corpus);
    }

    /**
     * The action-button flag is set before any query, so it stays true even when every lookup
     * fails. Only the first row of the contact query is read. A has_phone_number value that fails
     * to parse throws, and that exception, caught below, also skips the email lookup.
     */
    private final void addContactActions(Bundle suggestionExtras, SearchResults.Result app, GlobalSearchApplicationInfo global_search_info) {
        DatabaseUtil.checkNotMainThread();
        suggestionExtras.putBoolean("showActionButtons", true);
        Cursor cursor = null;
        try {
            Uri contact = Uri.parse(this.buildIntentData(app, global_search_info));
            cursor = this.contentResolver.query(contact, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("has_phone_number"))) > 0) {
                    this.copyContactColumn(contactId, suggestionExtras, "phoneNum",
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "contact_id", "data1");
                }
                this.copyContactColumn(contactId, suggestionExtras, "emailAddress",
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, "contact_id", "data1");
            }
        }
        catch (Exception e) {
            // Contact details are optional; failed lookups are ignored.
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each matching row overwrites the same key, so when there are several rows the value from the
     * last one is what remains.
     */
    private final void copyContactColumn(String contactId, Bundle extras, String key, Uri uri, String selectionColumn, String valueColumn) {
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(uri, null, String.valueOf(selectionColumn).concat(" = ?"), new String[]{contactId}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    extras.putString(key, cursor.getString(cursor.getColumnIndex(valueColumn)));
                }
            }
        }
        catch (Exception e) {
            // Contact details are optional; failed lookups are ignored.
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
