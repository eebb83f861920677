package com.google.android.apps.gsa.speech.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The biasing data of the voice requests of this app: the names of the user's contacts (one
 * "contacts" context, read when the app may read contacts). Nothing in the app sets generic
 * tokens, disambiguation, action, hands-free or timed phrases, or labeled places, so those lists
 * are empty, and the request carries no context for them.
 */
public class ContextDataProviderImpl implements ContextDataProvider {
  private static final Supplier NONE = Suppliers.ofInstance(Collections.emptyList());

  private final Context context;

  public ContextDataProviderImpl(Context context) {
    this.context = context;
  }

  @Override
  public Supplier getGenericTokens() {
    return NONE;
  }

  @Override
  public Supplier getContactDisambigPhrases() {
    return NONE;
  }

  @Override
  public Supplier getActionStatePhrases() {
    return NONE;
  }

  @Override
  public Supplier getHandsfreePhrases() {
    return NONE;
  }

  @Override
  public Supplier getTimedBiasingPhrases() {
    return NONE;
  }

  /** The user's contacts' display names as one context, or none without the permission. */
  @Override
  public List getContactContexts() {
    if (this.context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {
      return Collections.emptyList();
    }
    List<String> names = new ArrayList<>();
    try (Cursor cursor = this.context.getContentResolver().query(
        ContactsContract.Contacts.CONTENT_URI,
        new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
      while (cursor != null && cursor.moveToNext()) {
        if (cursor.getString(0) != null) {
          names.add(cursor.getString(0));
        }
      }
    }
    return names.isEmpty() ? Collections.emptyList()
        : Collections.singletonList(new ContactContext("contacts", names));
  }

  @Override
  public Supplier getLocationLabels() {
    return NONE;
  }
}
