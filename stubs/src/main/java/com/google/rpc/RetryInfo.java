// Stand-in for the Google API common protos' RetryInfo (google.rpc.RetryInfo): how long a client waits before it retries a failed request.
package com.google.rpc;

import com.google.config.ds;
import com.google.config.fa;
import com.google.config.fb;
import com.google.config.fc;
import com.google.config.fj;
import com.google.config.fr;
import com.google.config.ia;
import com.google.m.n;
import com.google.m.p;

import java.io.IOException;

public final class RetryInfo extends fa {
    /** The default instance, without a delay. */
    public static final RetryInfo DEFAULT_INSTANCE = new RetryInfo();

    /** retry_delay, field 1; null when the message has none. */
    public ds retryDelay_;

    public RetryInfo() {
    }

    @Override
    public void a(p output) {
        if (retryDelay_ != null) {
            output.pP(10);
            output.pP(retryDelay_.getSerializedSize());
            retryDelay_.a(output);
        }
        jIo.a(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (retryDelay_ != null) {
            int length = retryDelay_.getSerializedSize();
            size += 1 + p.pK(length) + length;
        }
        return size + jIo.getSerializedSize();
    }

    private void mergeFrom(n input) throws IOException {
        while (true) {
            int tag = input.aVD();
            switch (tag) {
                case 0:
                    return;
                case 10: {
                    int oldLimit = input.pA(input.aVH());
                    if (retryDelay_ == null) {
                        retryDelay_ = new ds();
                    }
                    retryDelay_.mergeFrom(input);
                    input.pB(oldLimit);
                    break;
                }
                default:
                    if (jIo == ia.jKs) {
                        jIo = new ia();
                    }
                    if ((tag & 7) == 4 || !jIo.a(tag, input)) {
                        return;
                    }
                    break;
            }
        }
    }

    @Override
    protected Object a(fj method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RetryInfo();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new fb(DEFAULT_INSTANCE) {
                };
            case MERGE_FROM_INSTANCE: {
                RetryInfo other = (RetryInfo) arg0;
                if (other.retryDelay_ != null) {
                    retryDelay_ = other.retryDelay_;
                }
                jIo = ia.a(jIo, other.jIo);
                return this;
            }
            case MERGE_FROM_STREAM:
                try {
                    mergeFrom((n) arg0);
                } catch (IOException e) {
                    throw new RuntimeException(e instanceof fr ? e : new fr(e.getMessage()));
                }
                return this;
            default:
                return new fc(DEFAULT_INSTANCE);
        }
    }
}
