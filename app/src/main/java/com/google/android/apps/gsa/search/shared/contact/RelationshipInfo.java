package com.google.android.apps.gsa.search.shared.contact;

/**
 * The relationship a person query named, if any.
 */
public class RelationshipInfo {
    public final Relationship relationship;

    public RelationshipInfo(Relationship relationship) {
        this.relationship = relationship;
    }

    public final boolean hasRelationship() {
        return relationship != null;
    }
}
