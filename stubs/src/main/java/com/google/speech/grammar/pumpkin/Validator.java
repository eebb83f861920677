// Stand-in for the on-device grammar engine's slot check, which the app cannot have: the engine
// asks it whether the words that fill a slot are a value of the slot's type.
package com.google.speech.grammar.pumpkin;

/** Checks the words of one slot type (a contact, an app, …) that a parse would fill in. */
public interface Validator {
    /** The value to put in the slot for these words, or null when they are not of this type. */
    String validate(String words);
}
