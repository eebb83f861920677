/*
 * Times tasks dispatched on a message loop by acting as its android.util.Printer. A line that does
 * not start with '<' records a start time and a name, and the next '<' line closes that task.
 * Tasks of at least 2 ms are kept in a 200-slot ring of reused DebugPrinterEntry objects. Tasks
 * over 99999996 ns (just under 100 ms) are also logged at once. dump() turns the task still
 * running, plus the ring read oldest first, into labels through parseTaskLabel and appends them to
 * the dump data as one section.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.collect.Iterables;
import android.text.TextUtils;
import android.util.Printer;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.aj;
import com.google.common.e.a.k_2;
import com.google.common.e.a.q;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

class DebugPrinter implements Printer, Dumpable {
    /**
     * Next ring slot to overwrite; once the ring has wrapped, this is also the oldest slot.
     */
    private int entryIndex;
    /**
     * Start line of the task in progress, or null between an end line and the next start line.
     */
    private String pendingTaskName;
    // Ring buffer of the most recent UI tasks that took at least 2ms.
    private final DebugPrinterEntry[] entries = new DebugPrinterEntry[200];
    /**
     * System.nanoTime() taken when pendingTaskName was set.
     */
    private long lastStartNanos;

    DebugPrinter() {
        this.entryIndex = 0;
        // Slots are preallocated, so recording a task only overwrites fields and allocates
        // nothing.
        for (int i = 0; i < 200; i++) {
            this.entries[i] = new DebugPrinterEntry();
        }
    }

    @Override // android.util.Printer
    public void println(String message) {
        if (message != null) {
            long nanoTime = System.nanoTime();
            // '<' marks the end of a dispatched message, anything else its start.
            if (message.charAt(0) != '<') {
                this.lastStartNanos = nanoTime;
                this.pendingTaskName = message;
                return;
            }
            // An end line with no recorded start has no name or valid duration.
            if (this.pendingTaskName == null) {
                return;
            }
            long durationNanos = nanoTime - this.lastStartNanos;
            // Example: a start at 0 ns and an end at 5,000,000 ns gives 5 ms, which is stored. A
            // task of 150,000,000 ns is both stored and logged as 150.000ms.
            if (durationNanos >= 2000000) {
                DebugPrinterEntry debugPrinterEntry = this.entries[this.entryIndex];
                String taskName = this.pendingTaskName;
                debugPrinterEntry.durationNanos = durationNanos;
                debugPrinterEntry.taskName = taskName;
                this.entryIndex++;
                // After slot 199 the index goes back to slot 0, overwriting the oldest entry.
                if (this.entryIndex == 200) {
                    this.entryIndex = 0;
                }
            }
            if (durationNanos > 99999996) {
                // The end line is what gets parsed, so the log shows the handler and callback as
                // the end line names them.
                aj parseTaskLabel = parseTaskLabel(durationNanos, message);
                if (parseTaskLabel != null) {
                    // hMk is divided by 1e6 to print milliseconds with three decimals.
                    Logger2.log("DebugPrinter", String.format(Locale.US, "Long-running UI-thread task, %8.03fms: (%s) %s", Float.valueOf(((float) parseTaskLabel.hMk) / 1000000.0f), parseTaskLabel.hMm, parseTaskLabel.hMl));
                }
            }
            // Clearing the name makes a second end line with no new start line return early above.
            this.pendingTaskName = null;
        }
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public void dump(Dumper dumper) {
        q section = new q();
        section.mq("All UI Tasks");
        // A task that has started but not ended is reported with the time elapsed so far, measured
        // now.
        if (!TextUtils.isEmpty(this.pendingTaskName)) {
            aj parseTaskLabel = parseTaskLabel(System.nanoTime() - this.lastStartNanos, this.pendingTaskName);
            if (parseTaskLabel != null) {
                section.hJp = new aj[]{parseTaskLabel};
            }
        }
        int remaining;
        int index;
        // An empty slot at entryIndex means fewer than 200 tasks were ever stored, so slots 0 to
        // entryIndex-1 are read. Otherwise entryIndex holds the oldest entry and all 200 slots are
        // read from there. Example: after 203 stored tasks entryIndex is 3, so slots 3..199 and
        // then 0..2 are read.
        if (this.entries[this.entryIndex].taskName == null) {
            // The ring buffer has not wrapped yet.
            remaining = this.entryIndex;
            index = 0;
        } else {
            index = this.entryIndex;
            remaining = 200;
        }
        List<aj> tasks = new LinkedList<>();
        while (remaining-- != 0) {
            DebugPrinterEntry debugPrinterEntry = this.entries[index];
            index++;
            if (index == 200) {
                index = 0;
            }
            // Entries whose text cannot be parsed come back null and are left out.
            aj parseTaskLabel2 = parseTaskLabel(debugPrinterEntry.durationNanos, debugPrinterEntry.taskName);
            if (parseTaskLabel2 != null) {
                tasks.add(parseTaskLabel2);
            }
        }
        section.hJr = Iterables.toArray(tasks, aj.class);
        k_2 dumpData = dumper.dumpData;
        // The section is appended to the dumper's existing hIP array rather than replacing it.
        dumpData.hIP = ArrayUtil.append(dumpData.hIP, section);
    }

    /**
     * Builds a label from a start ('>') or end ('<') line; a line with any other first character
     * gives null. The duration, handler name and callback text are handed to the new aj. From a
     * fixed offset, the first word is the handler name and the second word is skipped. The rest is
     * the callback text, running to the end of the line for end lines or up to the last space for
     * start lines. Example: for text 'h1 t2 c3 c4' after the offset, the handler is 'h1', and the
     * callback is 'c3 c4' for an end line or 'c3' for a start line. A line too short or missing
     * spaces throws IndexOutOfBoundsException, which is logged and gives null.
     */
    protected static aj parseTaskLabel(long durationNanos, String line) {
        aj task = new aj();
        task.bC(durationNanos);
        try {
            int nameStart = 0;
            int end = 0;
            if (line.charAt(0) == '<') {
                nameStart = 26;
                int length = line.length();
                end = length;
            } else if (line.charAt(0) == '>') {
                nameStart = 29;
                end = line.lastIndexOf(32);
            } else {
                return null;
            }
            int indexOf = line.indexOf(32, nameStart);
            int indexOf2 = line.indexOf(32, indexOf + 1);
            String handlerName = line.substring(nameStart, indexOf);
            String callbackName = line.substring(indexOf2 + 1, end);
            task.mx(handlerName);
            task.mw(callbackName);
            // Three known handler class names are shortened. For FrameHandler, a callback naming a
            // Choreographer class is also replaced by 'Choreographer:'. Other handlers keep their
            // full text.
            if ("(android.view.Choreographer$FrameHandler)".equals(handlerName)) {
                if (callbackName.startsWith("android.view.Choreographer")) {
                    task.mw("Choreographer:");
                }
                task.mx("FrameHandler");
                return task;
            } else if ("(android.app.ActivityThread$H)".equals(handlerName)) {
                task.mx("ActivityThread");
                return task;
            } else if ("(android.os.Handler)".equals(handlerName)) {
                task.mx("Handler");
                return task;
            } else {
                return task;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger2.logException("DebugPrinter", e, "Problem parsing UI task name", new Object[0]);
            return null;
        }
    }
}
