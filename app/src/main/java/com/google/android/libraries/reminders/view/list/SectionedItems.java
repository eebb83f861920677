/*
 * Flattens sections into adapter positions, one title row per section followed by its items, and
 * caches the ListPosition worked out for each position.
 */
package com.google.android.libraries.reminders.view.list;

import com.google.android.libraries.reminders.view.list.section.ReminderSection;

final class SectionedItems {

    int[] sectionOffsets;

    ReminderSection[] sections;

    private ListPosition[] positionCache;

    SectionedItems(ReminderSection[] sections) {
        this.sections = sections;
        this.sectionOffsets = new int[(this.sections.length + 1)];
        this.sectionOffsets[0] = 0;
        for (int i = 0; i < this.sections.length; i++) {
            // Each section adds its size plus one title row; sizes 3 and 2 give offsets [0, 4, 7],
            // with position 4 being section 1's title.
            this.sectionOffsets[i + 1] = (this.sectionOffsets[i] + this.sections[i].getSize()) + 1;
        }
        this.positionCache = new ListPosition[this.sectionOffsets[this.sections.length]];
    }

    final ListPosition getPosition(int position) {
        // Valid positions run from 0 to the total minus one; each is resolved once and then served
        // from the cache.
        if (this.positionCache[position] == null) {
            this.positionCache[position] = new ListPosition(position, this.sectionOffsets);
        }
        return this.positionCache[position];
    }
}
