package com.google.android.apps.gsa.extradex.nowcards.knowledge;

/**
 * One item of the knowledge card set.
 */
public class KnowledgeSetItem {
}
