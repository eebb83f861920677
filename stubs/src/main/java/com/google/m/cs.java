// Stand-in for descriptor.proto's UninterpretedOption message (obfuscated as com.google.m.cs): no caller reads its fields, so all of them are kept as unknown fields and written back.
package com.google.m;

import java.io.IOException;

public final class cs extends eh {
    static final cs DEFAULT_INSTANCE = new cs();
    private static final ep TABLE = new ep(new da("com.google.m.cs"));

    /** PARSER */
    public static final gv fng = new f_2() {
        @Override
        public Object d(n input, ed extensionRegistry) throws fr {
            return new cs(input, extensionRegistry);
        }
    };

    private cs() {
    }

    private cs(Builder builder) {
        super(builder);
    }

    private cs(n input, ed extensionRegistry) throws fr {
        hw unknownFields = hv.aZh();
        try {
            while (true) {
                int tag = input.aVD();
                if (tag == 0 || !a(input, unknownFields, extensionRegistry, tag)) {
                    break;
                }
            }
        } catch (fr e) {
            e.jIQ = this;
            throw e;
        } catch (IOException e) {
            fr wrapped = new fr(e.getMessage());
            wrapped.jIQ = this;
            throw wrapped;
        } finally {
            this.jGZ = unknownFields.aZi();
        }
    }

    @Override
    protected ep aVZ() {
        return TABLE.i(cs.class, Builder.class);
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public void a(p output) {
        jGZ.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        if (jyX == -1) {
            jyX = jGZ.getSerializedSize();
        }
        return jyX;
    }

    @Override
    public gv aWa() {
        return fng;
    }

    @Override
    public gg aWe() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public gh aWb() {
        return new Builder(null);
    }

    @Override
    public gj aWc() {
        return new Builder(null).c(this);
    }

    @Override
    public gj aWd() {
        return new Builder(null);
    }

    @Override
    protected gh a(ek parent) {
        return new Builder(parent);
    }

    /** The builder of cs: it merges unknown fields. */
    public static final class Builder extends ei {
        Builder(ek parent) {
            super(parent);
        }

        @Override
        protected ep aVZ() {
            return TABLE.i(cs.class, Builder.class);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public gg aWe() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public da aWg() {
            return TABLE.jHg;
        }

        @Override
        public Builder c(gg other) {
            if (!(other instanceof cs)) {
                super.a(other);
            } else {
                b(((cs) other).jGZ);
            }
            return this;
        }

        @Override
        public Builder a(gg other) {
            return c(other);
        }

        private Builder mergeFrom(n input, ed extensionRegistry) {
            try {
                return c((cs) fng.d(input, extensionRegistry));
            } catch (fr e) {
                if (e.jIQ != null) {
                    c((cs) e.jIQ);
                }
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Builder a(n input, ed extensionRegistry) {
            return mergeFrom(input, extensionRegistry);
        }

        @Override
        public Builder b(n input, ed extensionRegistry) {
            return mergeFrom(input, extensionRegistry);
        }

        @Override
        public Builder c(n input, ed extensionRegistry) {
            return mergeFrom(input, extensionRegistry);
        }

        @Override
        public cs aWs() {
            cs result = new cs(this);
            aYo();
            return result;
        }

        @Override
        public cs aWt() {
            return aWs();
        }

        @Override
        public cs aWu() {
            return aWs();
        }

        @Override
        public cs aWv() {
            return aWs();
        }
    }
}
