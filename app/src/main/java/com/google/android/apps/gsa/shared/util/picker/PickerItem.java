package com.google.android.apps.gsa.shared.util.picker;

/**
 * One entry of a picker list: the label it shows and the value it stands for. A custom entry has
 * no value of its own; picking it lets the user make one (such as a time of their own).
 */
public class PickerItem {
    public final String label;
    public final Object value;
    public final boolean custom;

    public PickerItem(String label, Object value, boolean custom) {
        this.label = label;
        this.value = value;
        this.custom = custom;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
