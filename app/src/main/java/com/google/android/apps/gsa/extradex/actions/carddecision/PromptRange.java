package com.google.android.apps.gsa.extradex.actions.carddecision;

/**
 * The half-open range [begin, end) of a prompt set's entries for one attempt.
 */
final class PromptRange {
    int begin;
    int end;
}
