// Stand-in for full protobuf's descriptor holder of the in-tree option messages (obfuscated as com.google.m.r): their descriptors and accessor tables.
package com.google.m;

public final class r {
    static final da jzU = new da("com.google.m.bj");
    static final ep jzV = new ep(jzU);
    static final da jAg = new da("com.google.m.bp");
    static final ep jAh = new ep(jAg);
    static final da jzQ = new da("com.google.m.cl");
    static final ep jzR = new ep(jzQ);
    static final ep jzH = new ep(new da("com.google.m.bw"));
    static final ep jAj = new ep(new da("com.google.m.co"));

    private r() {
    }
}
