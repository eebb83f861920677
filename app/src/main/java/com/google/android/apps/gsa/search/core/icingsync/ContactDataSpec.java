/*
 * Index spec for a contact-data corpus keyed by "data_id": configure chains av with contact_id,
 * type and label pairs and a "data" pair bound to the column given at construction, sets fOw to
 * "score", then builds.
 */
package com.google.android.apps.gsa.search.core.icingsync;

public final class ContactDataSpec extends IndexSpec {
    private final String dataColumn;

    ContactDataSpec(String corpusName, String dataColumn) {
        super(corpusName, "data_id");
        this.dataColumn = dataColumn;
    }

    @Override
    protected final com.google.android.gms.appdatasearch.util.TableStorageSpec configure(com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder builder) {
        builder = builder.av("contact_id", "contact_id").av("type", "type").av("label", "label").av("data", this.dataColumn);
        builder.fOw = "score";
        return builder.build();
    }
}
