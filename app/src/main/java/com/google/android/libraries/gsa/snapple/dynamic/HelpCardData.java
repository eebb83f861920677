/*
 * Holds a help card's title and up to a few description lines. It is built either directly from
 * strings or from a Bundle whose "example" entries are filtered by a version number. From the
 * Bundle, only the "query" strings of examples valid for that version are kept, in their input
 * order.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class HelpCardData {
    String[] descriptions;
    String title;

    public HelpCardData(String title, String[] descriptions) {
        this.title = title;
        this.descriptions = descriptions;
    }

    /**
     * A null Bundle leaves both fields null. If there are no examples, or none pass the filter,
     * descriptions stays null rather than becoming an empty array.
     */
    public HelpCardData(Bundle helpCardData, int version) {
        if (helpCardData != null) {
            this.title = helpCardData.getString("title");
            Parcelable[] examples = helpCardData.getParcelableArray("example");
            if (examples != null) {
                List<String> descriptionList = new LinkedList<>();
                for (Parcelable exampleBundle : examples) {
                    // Every entry is expected to be a Bundle; any other Parcelable throws
                    // ClassCastException here.
                    Bundle example = (Bundle) exampleBundle;
                    int minVersion = example.getInt("min_version");
                    int retireVersion = example.getInt("retire_version");
                    // An example is kept when version is non-zero, at least min_version (0 means
                    // no lower bound) and below retire_version (0 means no upper bound). For
                    // example, version 5 keeps min 3 / retire 6 but drops min 3 / retire 5, and
                    // version 0 drops everything.
                    boolean isSelected = (version == 0 || ((minVersion != 0 && version < minVersion) || (retireVersion != 0 && version >= retireVersion))) ? false : true;
                    if (isSelected) {
                        descriptionList.add(example.getString("query"));
                    }
                }
                if (!descriptionList.isEmpty()) {
                    this.descriptions = descriptionList.toArray(new String[descriptionList.size()]);
                }
            }
        }
    }
}
