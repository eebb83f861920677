package com.google.android.apps.gsa.search.core.icingsync;

import android.provider.ContactsContract;

/**
 * How one on-device corpus is indexed: its name, the column that keys its rows, and the sections
 * that its table storage spec maps to columns.
 */
public abstract class IndexSpec {
    /** Installed apps, keyed by their launch uri. */
    public static final IndexSpec APPS_SPEC = new IndexSpec("apps", "uri") {
        @Override
        protected com.google.android.gms.appdatasearch.util.TableStorageSpec configure(com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder builder) {
            builder.fOw = "score";
            return builder.av("name", "display_name").av("package", "package_name").av("icon_uri", "icon_uri").build();
        }
    };
    public static final IndexSpec CONTACTS_SPEC = new ContactsSpec();
    public static final IndexSpec PHONES_SPEC = new ContactDataSpec("phones", ContactsContract.CommonDataKinds.Phone.NUMBER);
    public static final IndexSpec EMAILS_SPEC = new ContactDataSpec("emails", ContactsContract.CommonDataKinds.Email.ADDRESS);
    public static final IndexSpec POSTAL_ADDRESSES_SPEC = new ContactDataSpec("postal_addresses", ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);

    private final String corpusName;
    private final String keyColumn;

    protected IndexSpec(String corpusName, String keyColumn) {
        this.corpusName = corpusName;
        this.keyColumn = keyColumn;
    }

    public final String getCorpusName() {
        return this.corpusName;
    }

    public final String getKeyColumn() {
        return this.keyColumn;
    }

    /** The table storage spec of the corpus: its sections and score column. */
    public final com.google.android.gms.appdatasearch.util.TableStorageSpec getTableSpec() {
        return configure(new com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder(this.corpusName));
    }

    /** Adds the corpus's sections to the builder and builds the spec. */
    protected abstract com.google.android.gms.appdatasearch.util.TableStorageSpec configure(com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder builder);
}
