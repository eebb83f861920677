/*
 * Parses stored bytes as a CachedResponse for one account and, if the owner judges it valid,
 * applies its response to the owner. The owner's initializedLatch is counted down in the finally
 * block, so anything waiting on it is released even when parsing fails. Each case that does not
 * reach a valid cache asks the owner for a refresh with reason 30.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import android.accounts.Account;

import com.google.android.apps.gsa.shared.util.LocaleUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.proto.CachedResponse;
import com.google.common.base.Function;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Locale;

class EntryProvider$3 implements Function {
    final EntryProvider owner;
    final Account account;

    EntryProvider$3(EntryProvider entryProvider, Account account) {
        this.owner = entryProvider;
        this.account = account;
    }

    @Override
    public Object apply(Object data) {
        return parseFile((byte[]) data);
    }

    public final Void parseFile(byte[] data) {
        // Cleared once a valid cached response has been read.
        boolean needsRefresh = true;
        try {
            if (data != null) {
                CachedResponse storedData = new CachedResponse();
                MessageNano.mergeFrom(storedData, data);
                // Null bytes go straight to the refresh. Bytes that parse but fail isCacheValid
                // also leave needsRefresh true.
                if (this.owner.isCacheValid(storedData, this.account)) {
                    Locale locale = null;
                    if ((storedData.bitField0_ & 2) != 0) {
                        locale = LocaleUtil.toLocale(storedData.locale, null);
                    }
                    this.owner.initializedLatch.countDown();
                    // A valid cache lacking a response or location is only logged, yet still
                    // counts as loaded, so no refresh is requested.
                    if (storedData.response != null && storedData.location != null) {
                        this.owner.applyResponse(storedData.response, storedData.uploadKeys, storedData.location, storedData.fetchTimeMillis, 2, locale, null, storedData.partialResponse, storedData.completeResponse, storedData.accountName, Long.valueOf(storedData.changeCounter));
                    } else {
                        Logger2.warn("EntryProvider", "file contents incomplete", new Object[0]);
                    }
                    needsRefresh = false;
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.error("EntryProvider", "File storage contained invalid data", new Object[0]);
        } finally {
            this.owner.initializedLatch.countDown();
        }
        if (needsRefresh) {
            this.owner.refreshIfEnabled(30);
        }
        return null;
    }
}
