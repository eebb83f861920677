package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

/**
 * A class used to represent strikethru spans. Strikethru spans are marked
 * by the presence of a zero-length span of this class and closed by the
 * absence of this span.
 */
class StrikeMarker {
}
