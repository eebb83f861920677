package com.google.android.libraries.reminders.view.list;

final class ListPosition {

    final int itemIndex;

    final int sectionIndex;

    // Finds the section holding the position; an item index of -1 marks the section header.
    ListPosition(int position, int[] sectionOffsets) {
        int section = 0;
        // Stops at the first offset above the position. The position must be below the last
        // offset, or this reads past the array.
        while (position >= sectionOffsets[section + 1]) {
            section++;
        }
        this.sectionIndex = section;
        // With offsets 0, 3 and 7, position 3 gives section 1 with item -1, a header, and position
        // 4 gives item 0.
        this.itemIndex = (position - sectionOffsets[this.sectionIndex]) - 1;
    }

    final boolean isSectionHeader() {
        return this.itemIndex == -1;
    }
}
