package com.google.android.apps.gsa.speech.context;

import java.util.List;

/** A named set of contact names that recognition is biased towards (such as the user's contacts). */
public class ContactContext {
  public final String name;
  private final List<String> contactNames;

  public ContactContext(String name, List<String> contactNames) {
    this.name = name;
    this.contactNames = contactNames;
  }

  /** The names, or null when there are none. */
  public List<String> getContactNames() {
    return contactNames;
  }
}
