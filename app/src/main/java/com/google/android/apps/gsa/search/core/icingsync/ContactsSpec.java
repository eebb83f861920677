package com.google.android.apps.gsa.search.core.icingsync;

/**
 * Index spec for the "contacts" corpus, keyed by "contact_id". configure returns the result of build
 * on the builder.
 */
public final class ContactsSpec extends IndexSpec {
    ContactsSpec() {
        super("contacts", "contact_id");
    }

    @Override
    protected final com.google.android.gms.appdatasearch.util.TableStorageSpec configure(com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder builder) {
        builder.fOw = "score";
        return builder.av("lookup_key", "lookup_key").av("icon_uri", "icon_uri").av("name", "display_name").av("givennames", "given_names").av("email", "emails").av("nickname", "nickname").av("number", "phone_numbers").av("address", "postal_address").av("phoneticname", "phonetic_name").build();
    }
}
