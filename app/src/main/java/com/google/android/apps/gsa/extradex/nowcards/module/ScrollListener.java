package com.google.android.apps.gsa.extradex.nowcards.module;

/**
 * The scroll listener that card factories are injected with and hand on to each card state they
 * build. The code names it only as a type; no caller invokes a member of it.
 */
public interface ScrollListener {
}
