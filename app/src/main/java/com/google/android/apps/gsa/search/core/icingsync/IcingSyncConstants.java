/*
 * Describes each internal search corpus as a pairing of an IndexSpec, which supplies the corpus
 * name and table storage spec, with the GlobalSearchApplicationInfo (label, description, icon,
 * intent action) shown for it. The five indexed corpora in ALL_CORPORA feed
 * getCorpusTableMappings, while getDeviceCorpora offers apps, contacts and the web suggestions
 * corpus. WEB_SUGGEST_CORPUS has no IndexSpec and is recognised by identity in getCorpusName;
 * phones, emails and postal addresses have no application info. Several static fields read other
 * instances' corpus names during class initialization, so declaration order matters.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import com.google.common.collect.ImmutableSet;
import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.appdatasearch.GlobalSearchApplicationInfo;
import com.google.android.gms.appdatasearch.util.CorpusTableMappings;
import com.google.android.gms.appdatasearch.util.TableStorageSpec;
import com.google.android.googlequicksearchbox.R;

import java.util.HashSet;
import java.util.Set;

public final class IcingSyncConstants {
    public static final CorpusId APPS_CORPUS_ID = new CorpusId("com.google.android.gms", "apps");
    public static final IcingSyncConstants APPS_CORPUS = new IcingSyncConstants(IndexSpec.APPS_SPEC, new GlobalSearchApplicationInfo(R.string.icing_apps_corpus_label, R.string.icing_apps_corpus_description, R.drawable.ic_device_source_apps_normal, "android.intent.action.MAIN", null, null));
    /**
     * Reads APPS_CORPUS's name during static initialization, so APPS_CORPUS must stay declared
     * above this line.
     */
    public static final CorpusId NAVIBOX_CORPUS_ID = new CorpusId("com.skt.rsm.navibox", APPS_CORPUS.getCorpusName());
    public static final CorpusId CONTACTS_CORPUS_ID = new CorpusId("com.google.android.gms", "contacts_contact_id");
    public static final IcingSyncConstants CONTACTS_CORPUS = new IcingSyncConstants(IndexSpec.CONTACTS_SPEC, new GlobalSearchApplicationInfo(R.string.icing_contacts_corpus_label, R.string.icing_contacts_corpus_description, R.drawable.ic_device_source_contacts, "android.intent.action.VIEW", null, null));
    /**
     * With no IndexSpec, getTable cannot work on this instance, which is why it is left out of
     * ALL_CORPORA and given a fixed name in getCorpusName.
     */
    public static final IcingSyncConstants WEB_SUGGEST_CORPUS = new IcingSyncConstants(null, new GlobalSearchApplicationInfo(R.string.icing_on_device_web_suggest_corpus_label, R.string.icing_on_device_web_suggest_corpus_description, R.drawable.ic_device_source_apps_normal, "android.intent.action.MAIN", null, null));
    /** The apps corpus as the searchbox registers it under the app's own package. */
    public static final IcingSyncConstants NAVIBOX_CORPUS_INFO = APPS_CORPUS;
    /** The on-device web suggestions: the app's own, and the primary copy that Play services keeps. */
    public static final CorpusId ON_DEVICE_CORPUS = new CorpusId("com.skt.rsm.navibox", WEB_SUGGEST_CORPUS.getCorpusName());
    /**
     * Both on-device ids resolve to "suggest_query" only because WEB_SUGGEST_CORPUS is already
     * assigned when they initialize.
     */
    public static final CorpusId PRIMARY_ON_DEVICE_CORPUS = new CorpusId("com.google.android.gms", WEB_SUGGEST_CORPUS.getCorpusName());
    public static final IcingSyncConstants PHONES_CORPUS = new IcingSyncConstants(IndexSpec.PHONES_SPEC, null);
    public static final IcingSyncConstants EMAILS_CORPUS = new IcingSyncConstants(IndexSpec.EMAILS_SPEC, null);
    public static final IcingSyncConstants POSTAL_ADDRESSES_CORPUS = new IcingSyncConstants(IndexSpec.POSTAL_ADDRESSES_SPEC, null);
    /**
     * ImmutableSet keeps insertion order, which fixes the order of tables in
     * getCorpusTableMappings.
     */
    public static final ImmutableSet ALL_CORPORA = ImmutableSet.of(APPS_CORPUS, CONTACTS_CORPUS, PHONES_CORPUS, EMAILS_CORPUS, POSTAL_ADDRESSES_CORPUS);
    /** The four contacts tables, which a contacts update changes together. */
    public static final IcingSyncConstants FIRST_CONTACTS_TABLE = CONTACTS_CORPUS;
    public static final IcingSyncConstants SECOND_CONTACTS_TABLE = PHONES_CORPUS;
    public static final IcingSyncConstants THIRD_CONTACTS_TABLE = EMAILS_CORPUS;
    public static final IcingSyncConstants FOURTH_CONTACTS_TABLE = POSTAL_ADDRESSES_CORPUS;
    public final GlobalSearchApplicationInfo applicationInfo;
    final IndexSpec indexSpec;

    /**
     * Returns a fresh mutable HashSet on each call; with no equals override, membership is by
     * instance identity.
     */
    public static Set getDeviceCorpora() {
        Set hashSet = new HashSet();
        hashSet.add(APPS_CORPUS);
        hashSet.add(CONTACTS_CORPUS);
        hashSet.add(WEB_SUGGEST_CORPUS);
        return hashSet;
    }

    public IcingSyncConstants(IndexSpec indexSpec, GlobalSearchApplicationInfo globalSearchApplicationInfo) {
        this.indexSpec = indexSpec;
        this.applicationInfo = globalSearchApplicationInfo;
    }

    /** The tables that feed ALL_CORPORA, in its order, for icingcorpora.db. */
    public static CorpusTableMappings getCorpusTableMappings() {
        TableStorageSpec[] tables = new TableStorageSpec[ALL_CORPORA.size()];
        int i = 0;
        // Example: the first element, APPS_CORPUS, fills slot 0 and the last,
        // POSTAL_ADDRESSES_CORPUS, fills slot 4.
        for (Object corpus : ALL_CORPORA) {
            tables[i++] = ((IcingSyncConstants) corpus).getTable();
        }
        return new CorpusTableMappings(tables);
    }

    /** The table storage spec of this corpus. */
    public final TableStorageSpec getTable() {
        return this.indexSpec.getTableSpec();
    }

    public final String getCorpusName() {
        // Only the WEB_SUGGEST_CORPUS instance itself gets the fixed name; every other instance
        // must have an IndexSpec to be named.
        return this == WEB_SUGGEST_CORPUS ? "suggest_query" : this.indexSpec.getCorpusName();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(getCorpusName());
        // Both branches build "InternalCorpus[" + name + "]"; a null name prints as "null", and
        // WEB_SUGGEST_CORPUS gives "InternalCorpus[suggest_query]".
        return valueOf.length() != 0 ? "InternalCorpus[".concat(valueOf) + "]" : new String("InternalCorpus[") + "]";
    }
}
