/*
 * Keeps recent events in per-tag queues, trims events that fall outside a per-tag time window, and
 * serializes every queued event to a byte stream. add picks or creates the queue for the event's
 * tag, appends the event, then drops old entries. writeTo walks every queue and writes a total
 * count followed by each event's length-prefixed protobuf nano bytes. The dirty flag is raised by
 * add and cleared only after writeTo finishes without an IOException, so callers can tell whether
 * unsaved events exist.
 */
package com.google.cache;

import com.google.predict.core.util.Component;
import com.google.predict.core.util.proto.Event;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// 按标签分组的有限事件队列
public class EventStore {
    private HashMap queues = new HashMap();
    private boolean dirty;

    /**
     * Tag to timeout in milliseconds; tags absent here fall back to DEFAULT_TIMEOUT.
     */
    private static final HashMap timeouts = new HashMap();

    // 未配置的标签默认1小时失效
    private static final long DEFAULT_TIMEOUT = 60 * 60 * 1000; // 1 hour
    static {
        timeouts.put("app_install", 24 * DEFAULT_TIMEOUT); // 1 day
    }

    /**
     * Returns the queue for a tag, creating and storing a new Component on the first request, so
     * repeated calls with the same tag share one queue that is never removed.
     */
    final Component getQueue(String s) {
        Component queue = (Component) queues.get(s);
        if (queue == null) {
            queue = new Component(100, false);
            queues.put(s, queue);
        }
        return queue;
    }

    public final void add(Event event) {
        if (event.tag == null || event.tag.length() == 0) {
            event.tag = "app_launch";
        }
        Component component = this.getQueue(event.tag);
        long l;
        String string = event.tag;
        if (timeouts.containsKey(string)){
            l = (Long) timeouts.get(string);
        } else {
            l = DEFAULT_TIMEOUT; // 1 hour
        }

        component.push(event);
        // 丢弃与最新事件相隔超过失效时间的最早事件
        while (component.count > 0) {
            long _time = Long.MAX_VALUE;
            try {
                // If the difference cannot be computed, _time stays at Long.MAX_VALUE, which
                // exceeds every timeout, so that event is dropped.
                _time = TimeUtils.timeDifference((Event) component.get(0), event);
            } catch (TimeException ignored) {
                // ignore
            }
            if (_time <= l) {
                break;
            }
            if (component.count != 0) {
                int last = component.count - 1;
                // The slot to clear lies count - 1 places behind head, wrapped around the items
                // array; for example with 100 slots, head 3 and count 5, j = 3 - 4 = -1, which
                // becomes 99.
                int j = component.head - last;
                if (j < 0) {
                    j += component.items.length;
                }
                if (component.recycles()) {
                    component.recycled.add(component.items[j]);
                }
                component.items[j] = null;
                component.count--;
                component.position--;
            }
        }
        dirty = true;
    }

    public final void writeTo(DataOutputStream dataOutputStream) {
        try {
            int n = 0;
            Set entries = this.queues.entrySet();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                n = ((Component) ((Map.Entry) iterator.next()).getValue()).count + n;
            }
            // Format: one int with the total event count across all queues, then for each event an
            // int byte length and its serialized bytes; the queue keys themselves are not written.
            dataOutputStream.writeInt(n);
            for (Map.Entry entry : (Set<Map.Entry>) this.queues.entrySet()) {
                Component component = (Component) entry.getValue();
                for (int i = 0; i < component.count; i++) {
                    byte[] arrby = com.google.protobuf.nano.MessageNano.toByteArray((Event) component.get(i));
                    dataOutputStream.writeInt(arrby.length);
                    dataOutputStream.write(arrby, 0, arrby.length);
                }
            }
            dirty = false;
        } catch (IOException e) {
            // 方法不声明 IOException, 原样抛出
            throw sneakyThrow(e);
        }
    }

    public static byte[] toBytes(EventStore eventStore) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);;
            eventStore.writeTo(dos);
            dos.close();
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String toText(EventStore eventStore) {
        if (eventStore != null) {
            byte[] bytes = toBytes(eventStore);
            // ISO-8859-1 maps each byte to exactly one char, so the string carries the exact bytes
            // and can be turned back with the same charset.
            return new String(bytes, StandardCharsets.ISO_8859_1);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
