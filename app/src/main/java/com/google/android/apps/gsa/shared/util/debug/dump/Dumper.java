package com.google.android.apps.gsa.shared.util.debug.dump;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.common.e.a.k_2;
import com.google.common.e.a.z;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects a tree of titles, values and child sections that Dumpables write, and prints it with
 * one level of indent per section. Sensitive Redactable values are hidden unless the dump is a
 * full one (setFullDump).
 */
public class Dumper {
    /**
     * The part of a Dumper that a ValueDumpable writes into, as forKey and forLabel give it: one
     * value or one formatted value under a key, whose Redactable arguments are hidden unless the dump
     * is a full one.
     */
    public static class ValueDumper extends Dumper {
        ValueDumper(String key, Dumper parent) {
            super(key, parent);
        }
    }

    private String title;
    private final String key;
    private final List<Object> lines = new ArrayList<>();
    private final List<Dumper> children = new ArrayList<>();
    /**
     * The structured form of the dump, which dumpables fill beside the text. The three names are
     * one message, shared by every section of a dump.
     */
    public final k_2 dumpData;
    public final k_2 dumpProto;
    public final k_2 dumpErrors;
    public final k_2 structuredDump;
    /** The same message under the name that dump results give it. */
    public final k_2 errors;
    /** Attributes and extras that dumpables add by name, shared by every section of a dump. */
    public final java.util.Map<String, Object> attributes;
    public final java.util.Map<String, Object> extras;
    private boolean fullDump;
    private boolean structured;

    public Dumper() {
        this(null, null);
    }

    private Dumper(String key, Dumper parent) {
        this.key = key;
        this.dumpData = parent != null ? parent.dumpData : new k_2();
        this.dumpProto = dumpData;
        this.dumpErrors = dumpData;
        this.structuredDump = dumpData;
        this.errors = dumpData;
        this.attributes = parent != null ? parent.attributes : new java.util.LinkedHashMap<>();
        this.extras = parent != null ? parent.extras : new java.util.LinkedHashMap<>();
        if (parent != null) {
            this.fullDump = parent.fullDump;
            this.structured = parent.structured;
        }
    }

    /** Flag of create: the dump is also filled in structured form. */
    public static final int FLAG_STRUCTURED = 1;
    /** Flag of create: sensitive values are shown. */
    public static final int FLAG_FULL = 2;

    /** A new root dumper with the given FLAG_* flags. */
    public static Dumper create(long flags) {
        Dumper dumper = new Dumper();
        if ((flags & FLAG_STRUCTURED) != 0) {
            dumper.useStructuredDump();
        }
        dumper.setFullDump((flags & FLAG_FULL) != 0);
        return dumper;
    }

    public static Dumper newInstance(int flags) {
        return create(flags);
    }

    public void setFullDump(boolean fullDump) {
        this.fullDump = fullDump;
    }

    public boolean isFullDump() {
        return fullDump;
    }

    /** Marks the dump structured; its message then holds the Velour state section to fill. */
    public void useStructuredDump() {
        structured = true;
        if (dumpData.hIQ == null) {
            dumpData.hIQ = new z();
        }
    }

    public void beginDump() {
        useStructuredDump();
    }

    public void beginProtoDump() {
        useStructuredDump();
    }

    public void initProto() {
        useStructuredDump();
    }

    public void prepare() {
        useStructuredDump();
    }

    public boolean isStructuredDump() {
        return structured;
    }

    public void dumpTitle(String title) {
        this.title = title;
    }

    /** A child section that shows "key: value" for what is dumped into it. */
    public ValueDumper forKey(String key) {
        ValueDumper child = new ValueDumper(key, this);
        children.add(child);
        return child;
    }

    public ValueDumper forKeyNoWrap(String key) {
        return forKey(key);
    }

    public ValueDumper forLabel(String label) {
        return forKey(label);
    }

    /** A new child section under the given title (none when null). */
    public Dumper createChild(String title) {
        Dumper child = new Dumper(null, this);
        child.title = title;
        children.add(child);
        return child;
    }

    public Dumper childDumper(String title) {
        return createChild(title);
    }

    public Dumper child(String title) {
        return createChild(title);
    }

    public Dumper section(String title) {
        return createChild(title);
    }

    public Dumper newSection(String title) {
        return createChild(title);
    }

    public void dumpValue(Object value) {
        lines.add(value);
    }

    public void dumpFormatted(String format, Object... args) {
        lines.add(new Formatted(format, args));
    }

    public void dumpValue(String format, Object... args) {
        dumpFormatted(format, args);
    }

    public void appendFormatted(String format, Object... args) {
        dumpFormatted(format, args);
    }

    public void format(String format, Object... args) {
        dumpFormatted(format, args);
    }

    /** Dumps the dumpable into a new child section; a dumpable that throws is noted, not thrown. */
    public void dumpChild(Dumpable dumpable) {
        Dumper child = createChild(null);
        if (dumpable == null) {
            child.dumpValue(Redactable.nonSensitive("null"));
            return;
        }
        try {
            dumpable.dump(child);
        } catch (RuntimeException e) {
            Logger2.logError("Dumper", e, "Failed to dump %s", dumpable.getClass().getName());
            child.dumpValue(Redactable.nonSensitive("dump failed: " + e));
        }
    }

    public void dumpChild(String key, Dumpable dumpable) {
        forKey(key).dumpChild(dumpable);
    }

    /** The same as dump, under the name the search service's worker calls. */
    public void dumpComponent(Dumpable dumpable) {
        dump(dumpable);
    }

    public void dump(Dumpable dumpable) {
        dumpChild(dumpable);
    }

    public void dumpNested(Dumpable dumpable) {
        dumpChild(dumpable);
    }

    public void dumpItem(Dumpable dumpable) {
        dumpChild(dumpable);
    }

    public void dumpObject(Dumpable dumpable) {
        dumpChild(dumpable);
    }

    public void add(Dumpable dumpable) {
        dumpChild(dumpable);
    }

    public void dumpField(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpEntry(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpObject(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpKeyed(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpKeyValue(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpSection(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void dumpDumpable(String key, Dumpable dumpable) {
        dumpChild(key, dumpable);
    }

    public void printTo(PrintWriter writer, String prefix) {
        String indent = prefix == null ? "" : prefix;
        String head = key != null ? key + ": " : "";
        boolean inline = key != null && children.isEmpty() && lines.size() <= 1 && title == null;
        if (inline) {
            writer.println(indent + head + (lines.isEmpty() ? "" : text(lines.get(0))));
            return;
        }
        String childIndent = indent;
        if (title != null || key != null) {
            writer.println(indent + head + (title != null ? title : ""));
            childIndent = indent + "  ";
        }
        for (Object line : lines) {
            writer.println(childIndent + text(line));
        }
        for (Dumper child : children) {
            child.printTo(writer, childIndent);
        }
    }

    public void dumpTo(PrintWriter writer, String prefix) {
        printTo(writer, prefix);
    }

    public void writeTo(PrintWriter writer, String prefix) {
        printTo(writer, prefix);
    }

    public String dumpToString() {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        printTo(writer, "");
        writer.flush();
        return out.toString();
    }

    public String getOutput() {
        return dumpToString();
    }

    private String text(Object value) {
        if (value instanceof Formatted) {
            Formatted f = (Formatted) value;
            Object[] args = new Object[f.args.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = f.args[i] instanceof Redactable ? ((Redactable) f.args[i]).toString(!fullDump) : f.args[i];
            }
            return Logger2.format(f.format, args);
        }
        if (value instanceof Redactable) {
            return ((Redactable) value).toString(!fullDump);
        }
        return String.valueOf(value);
    }

    private static final class Formatted {
        final String format;
        final Object[] args;

        Formatted(String format, Object[] args) {
            this.format = format;
            this.args = args == null ? new Object[0] : args;
        }
    }
}
