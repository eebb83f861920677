package com.google.android.apps.gsa.extradex.nowcards.knowledge;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

/**
 * The card module of the knowledge cards.
 */
public class KnowledgeCardSource implements CardModule {
}
