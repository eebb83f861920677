package com.google.android.apps.gsa.speech.engine.types;

/** The grammar that a recognition request is biased with. */
public enum GrammarType {
  /** The names of the user's contacts, for calling and messaging. */
  CONTACT_DIALING
}
