// Stand-in for gRPC's Metadata.Key (obfuscated as c.a.ap): a metadata header name with the marshaller of its value.
package c.a;

import java.util.Locale;

public final class ap {
    final String name;
    final ao marshaller;

    private ap(String name, ao marshaller) {
        this.name = name.toLowerCase(Locale.ROOT);
        this.marshaller = marshaller;
    }

    /** of(name, marshaller) */
    public static ap a(String name, ao marshaller) {
        return new ap(name, marshaller);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ap && name.equals(((ap) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
