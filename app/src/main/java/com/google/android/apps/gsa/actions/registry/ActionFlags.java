package com.google.android.apps.gsa.actions.registry;

import com.google.common.collect.ImmutableMap;

/**
 * The bit of each on-device action in the enabled-actions flags (7 for typed queries, 584 for
 * spoken ones, 419 for restricted ones). Undo and Redo hold 0x400 and 0x800, the bits that a query
 * with limited actions clears. A yes or no answers a card by voice, so only the spoken set holds it.
 */
public final class ActionFlags {
    public static final ImmutableMap<String, Integer> flagsByName = ImmutableMap.<String, Integer>builder()
            .put("CallContact", 0x1)
            .put("CallNumber", 0x2)
            .put("SendTextToContact", 0x4)
            .put("OpenApp", 0x8)
            .put("Selection", 0x10)
            .put("SelectRecipient", 0x20)
            .put("SetMessage", 0x40)
            .put("SetAlarm", 0x80)
            .put("SetReminder", 0x100)
            .put("AmbiguousCommunicationAction", 0x200)
            .put("Undo", 0x400)
            .put("Redo", 0x800)
            .put("Cancel", 0x1000)
            .put("ConfirmRelationship", 0x2000)
            .put("AddRelationship", 0x4000)
            .put("RemoveRelationship", 0x8000)
            .put("Affirmative", 0x10000)
            .put("Negative", 0x20000)
            .build();

    private ActionFlags() {
    }
}
