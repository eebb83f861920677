/*
 * Value key pairing a jar with a provider authority. Equality and hashing both use exactly these
 * two fields, so equal ids share a hash code.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.base.Objects;

import java.util.Arrays;

public class DynamicProviderId {
    public final String authority;
    public final ClassKey jar;

    public DynamicProviderId(ClassKey jar, String authority) {
        this.jar = jar;
        this.authority = authority;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = false;
        if (other != null) {
            if (other instanceof DynamicProviderId) {
                DynamicProviderId sameUri = (DynamicProviderId) other;
                if (Objects.equal(this.jar, sameUri.jar) && Objects.equal(this.authority, sameUri.authority)) {
                    z = true;
                }
                return z;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.jar, this.authority});
    }

    @Override
    public String toString() {
        // Prints only the jar's name. Capacity 34 is the fixed text: 22 for
        // "DynamicProviderId{jar=", 11 for ";authority=" and 1 for the closing brace.
        String str = this.jar.name;
        String str2 = this.authority;
        StringBuilder stringBuilder = new StringBuilder(((String.valueOf(str).length() + 34) + String.valueOf(str2).length()));
        stringBuilder.append("DynamicProviderId{jar=").append(str);
        stringBuilder.append(";authority=").append(str2);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
