// Stand-in for full protobuf's UnknownFieldSet.Field (obfuscated as com.google.m.hx): the values of one unknown field, by wire type.
package com.google.m;

import java.util.ArrayList;
import java.util.List;

public final class hx {
    /** varint values */
    public final List<Long> jKm = new ArrayList<>();
    /** fixed32 values */
    public final List<Integer> jKn = new ArrayList<>();
    /** fixed64 values */
    public final List<Long> jKo = new ArrayList<>();
    /** length-delimited values */
    public final List<h_2> jKp = new ArrayList<>();
    /** groups */
    public final List<hv> jKq = new ArrayList<>();

    void mergeFrom(hx other) {
        jKm.addAll(other.jKm);
        jKn.addAll(other.jKn);
        jKo.addAll(other.jKo);
        jKp.addAll(other.jKp);
        jKq.addAll(other.jKq);
    }

    int getSerializedSize(int number) {
        int size = 0;
        for (long v : jKm) size += p.p(number, v);
        for (int v : jKn) size += p.bK(number, v);
        for (long v : jKo) size += p.q(number, v);
        for (h_2 v : jKp) size += p.c(number, v);
        for (hv v : jKq) size += p.f(number, v);
        return size;
    }

    void writeTo(int number, p output) {
        for (long v : jKm) output.m(number, v);
        for (int v : jKn) output.bF(number, v);
        for (long v : jKo) output.n(number, v);
        for (h_2 v : jKp) output.a(number, v);
        for (hv v : jKq) output.e(number, v);
    }
}
