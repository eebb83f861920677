/*
 * Recency rater variant that widens maxAge to 60000 and adds a string-to-index map saved after the
 * parent's state. Its observe calls record for every index currently in lastSeen, without the
 * parent's recency filter, pruning or lastSeen update. swap either drops a named key and renumbers
 * the last index, or moves context entries.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class KeyedRecencyRater extends RecencyRater {
    private HashMap keyIndex = new HashMap();

    public KeyedRecencyRater() {
        this.maxAge = 60000;
    }

    @Override
    public final void observe(Event event) {
        Iterator it = this.lastSeen.keySet().iterator();
        while (it.hasNext()) {
            record(((Integer) it.next()).intValue(), event);
        }
    }

    @Override
    public final void save(DataOutputStream dataOutputStream) throws IOException {
        super.save(dataOutputStream);
        SerializationUtils.writeMap(dataOutputStream, this.keyIndex);
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        super.load(dataInputStream);
        this.keyIndex = SerializationUtils.readHashMap(dataInputStream, String.class, Integer.class);
    }

    @Override
    public final void swap(Integer num, Integer num2, String str) {
        if (num == null) {
            // Taken before the removal, this is the highest index when indices run densely from
            // zero; for example with {a:0, b:1, c:2} and str a, num is 2, index 0 is freed and c
            // is renumbered to 0.
            num = this.keyIndex.size() - 1;
            Integer num3 = (Integer) this.keyIndex.remove(str);
            if (num3 != null) {
                SerializationUtils.moveKey(this.lastSeen, num3, num);
                Iterator it = this.keyIndex.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if (num.equals(entry.getValue())) {
                        entry.setValue(num3);
                    }
                }
                this.table.swap(num3, num, 0);
            }
        } else {
            SerializationUtils.moveKey(this.lastContext, num, num2);
            this.table.swap(num, num2, 1);
        }
    }
}
