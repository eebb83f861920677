// Stand-in for Play services' client library (com.google.android.gms.common.data.DataBuffer): a list
// of results that is released once read.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataBuffer implements Iterable {
    private List items;

    public DataBuffer(List items) {
        this.items = new ArrayList(items);
    }

    public Object get(int position) {
        return this.items.get(position);
    }

    public int getCount() {
        return this.items.size();
    }

    @Override
    public Iterator iterator() {
        return this.items.iterator();
    }

    /** Drops the results; the buffer is empty afterwards. */
    public void release() {
        this.items = new ArrayList();
    }
}
