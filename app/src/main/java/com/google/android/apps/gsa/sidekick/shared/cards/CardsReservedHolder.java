/*
 * Declares an empty class with no fields, methods or state.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

public class CardsReservedHolder {}
