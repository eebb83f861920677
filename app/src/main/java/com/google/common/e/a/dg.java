/*
 * Models one client event as a protobuf nano message. Each scalar field has a presence bit in UN
 * or, for fields 19, 20, 44, 46 and 47, in UO. Nested messages count as present when non-null, and
 * the hotword fields 80 to 87 count only when they hold a non-default value. Setters store a
 * value, raise its bit and return this, and several are aliases that forward to a shorter-named
 * setter. writeTo and computeSerializedSize must test the same condition for each field so that
 * the computed length matches the written bytes. mergeFrom walks tags until input ends, sets the
 * same bits, merges nested messages into any existing instance and keeps unknown tags for
 * re-emission.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client-logging message of the app (generated form; fields numbered in the order they were found). */
public final class dg extends ExtendableMessageNano<dg> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /** Presence bits of the fields that UN has no room for (valueNq 0x1, valueNr 0x2). */
    public int UO;
    /** The prompt type of the action's card decision (field 41, presence bit 0x40000 of UN). */
    public int hRD;
    /** How many providers matched the action: 0 none, 1 one, 2 several with a preferred one, 3 several (field 42, presence bit 0x80000 of UN). */
    public int hRF;
    /** A Velour feature-load event (field 40). */
    public com.google.common.e.b.a.f_2 hJQ;
    /**
     * Event code, field 1, bit 0x1 of UN. It is set by nq and tested by hasEGI.
     */
    public int eGI;
    /**
     * Request id, field 2, bit 0x2. clear and every string setter leave string fields empty rather
     * than null, and the isEmpty tests in writeTo and computeSerializedSize depend on that.
     */
    public String requestId;
    /**
     * Event time in milliseconds, field 3, bit 0x4, set by setTimeMs.
     */
    public long timestampMs;
    /**
     * Int64 field 4 under bit 0x8.
     */
    public long contextId;
    /**
     * Fields 5 through 16, from hKy to hRy, use bits 0x10 through 0x8000 of UN in declaration
     * order, one bit per field. For example, hRc is field 7 with bit 0x40 and hTo is field 14 with
     * bit 0x2000.
     */
    public int hKy;
    public int hRa;
    public String hRc;
    public long hSI;
    public int hSL;
    public String hSM;
    public String hSN;
    public String hRP;
    public int hRk;
    public boolean hTo;
    public int hTg;
    public String hRy;
    /**
     * Field 17, bit 0x10000, set by setId.
     */
    public long id;
    /**
     * Field 18, bit 0x20000, set by setLoggingCode.
     */
    public long loggingCode;
    /**
     * valueNq and valueNr are int32 fields 19 and 20, and their bits are 0x1 and 0x2 of UO.
     */
    public int valueNq;
    public int valueNr;
    /**
     * valueNt through valueNz are int32 fields 21 to 25 with UN bits 0x100000 to 0x1000000, rising
     * in that order.
     */
    public int valueNt;
    public int valueNv;
    public int valueNw;
    public int valueNy;
    public int valueNz;
    /**
     * valueBd through valueBi are int64 fields 26 to 29 with UN bits 0x2000000 to 0x10000000.
     */
    public long valueBd;
    public long valueBe;
    public long valueBh;
    public long valueBi;
    /**
     * String field 30 under bit 0x20000000. nu, setClientType and setClientInfo all store here, so
     * whichever of them runs last wins.
     */
    public String clientKey;
    /** The log source that ClientLogsBuilder stamps on events of loggable codes (field 35). */
    public String logSource;
    /**
     * Int32 field 36. Its presence bit is the sign bit of UN, and it is written only when that bit
     * is set.
     */
    public int logSourceId;
    /** The spoken language of the recognition that the event is about (field 44, presence bit 0x4 of UO). */
    public String language;
    /** The upload priority of the event: 2 sends it to the high-priority log (field 46, presence bit 0x8 of UO). */
    public int hTb;
    /** The event's number within the logging session (field 47, presence bit 0x10 of UO). */
    public int sessionSequence;
    /** The experiment or error detail of the event (field 37). */
    public d_2 hRI;
    /** Timing of the event, in elapsed-realtime nanoseconds. */
    public el hTn;
    /** The spoken-answer (TTS) part of the event. */
    public fa hWa;
    /** The widget topdeck impression (event 501). */
    public dj hSJ;
    /** A widget mistap (event 626). */
    public dl hTk;
    /** A widget topdeck feedback response (event 627). */
    public ef hTl;
    /**
     * Nested field 34, present when non-null.
     */
    public cy hTq;
    /** How the location sent with a search request was got (field 43). */
    public ds hTp;
    /** The outcome of an improve-location (location settings) request (field 45). */
    public dt hTr;
    /** How an intent was resolved for custom tabs. */
    public cx hTj;
    /**
     * Nested field 38, present when non-null.
     */
    public cd hRg;
    /** The contact disambiguation that a communication action card showed. */
    public ct hRp;
    /** The details of the action answer that the event is about. */
    public com.google.protos.actions.nano.ActionEventInfo actionDetails;
    /** What went wrong, for error events. */
    public com.google.logging.proto.client.errors.ErrorDetails errorDetails;
    /** The query and opt-in state that an overlay event reports. */
    public ce hRO;
    /** The Icing corpora's states at start (event 121, field 52). */
    public dm hRx;
    /** The searchbox's query state that a searchbox event is about (field 53). */
    public ce searchboxState;
    /** A check of the web view prober (event 611, field 54). */
    public com.google.common.e.b.a.m_2 hTd;
    /** What an opt-in screen did (event 163, field 63). */
    public com.google.proto.sidekick.logging.events.OptInLogEvent hRE;

    /** Whether a search widget is on the home screen while widget mode is on (field 80, hotword events). */
    public boolean hRT;
    /** The hotword score (field 81, hotword events). */
    public float hRW;
    /** The speaker verification score (field 82, hotword events). */
    public float hRR;
    /** The hotword confidence (field 83, hotword events). */
    public float hRQ;
    /** When the hotword was heard (field 84, hotword events). */
    public long hRX;
    /** Whether the DSP heard the hotword (field 85, hotword events). */
    public boolean hRS;
    /** Whether the locked device asked for speaker verification (field 86, hotword events). */
    public boolean hRU;
    /** Whether the speaker was verified above the threshold (field 87, hotword events). */
    public boolean hRV;

    /**
     * Starts from clear(), so no bit is set, every string is empty and the size cache is stale.
     */
    public dg() {
        clear();
    }

    /**
     * Resets every field to its proto default, zeroes both bit sets and drops unknown data, so a
     * reused instance serializes as empty. Nested messages are released by setting them to null,
     * not cleared in place, so another holder of the old object still sees its contents.
     */
    public dg clear() {
        UN = 0;
        UO = 0;
        hRT = false;
        hRW = 0.0f;
        hRR = 0.0f;
        hRQ = 0.0f;
        hRX = 0L;
        hRS = false;
        hRU = false;
        hRV = false;
        // hRD and hRF are reset here along with their bits in UN. Without those bits they are
        // never written, even if nonzero.
        hRD = 0;
        hRF = 0;
        eGI = 0;
        requestId = "";
        timestampMs = 0L;
        contextId = 0L;
        hKy = 0;
        hRa = 0;
        hRc = "";
        hSI = 0L;
        hSL = 0;
        hSM = "";
        hSN = "";
        hRP = "";
        hRk = 0;
        hTo = false;
        hTg = 0;
        hRy = "";
        id = 0L;
        loggingCode = 0L;
        valueNq = 0;
        logSource = "";
        logSourceId = 0;
        language = "";
        hTb = 0;
        sessionSequence = 0;
        // Setting the nested references to null removes those fields from output, because nested
        // presence means non-null.
        hRI = null;
        hTn = null;
        hWa = null;
        valueNr = 0;
        valueNt = 0;
        valueNv = 0;
        valueNw = 0;
        valueNy = 0;
        valueNz = 0;
        valueBd = 0L;
        valueBe = 0L;
        valueBh = 0L;
        valueBi = 0L;
        clientKey = "";
        hSJ = null;
        hTk = null;
        hTl = null;
        hTq = null;
        hTp = null;
        hTr = null;
        hTj = null;
        hRg = null;
        hRp = null;
        actionDetails = null;
        hRx = null;
        searchboxState = null;
        hTd = null;
        errorDetails = null;
        hRO = null;
        hRE = null;
        // Drops any fields that a previous mergeFrom kept as unknown.
        unknownFieldData = null;
        hJQ = null;
        // A cached size of -1 marks the size as stale, and the library recomputes it on the next
        // size request.
        cachedSize = -1;
        return this;
    }

    /**
     * Returns true once nq or a parsed field 1 has set bit 0x1, even when the code is 0.
     */
    public boolean hasEGI() {
        return (UN & 0x1) != 0;
    }

    /**
     * This is one of three setters for field 2, together with setRequestId and withRequestId, and
     * all three behave alike. A null value throws NullPointerException before the field or the bit
     * changes.
     */
    public dg mz(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        requestId = value;
        UN |= 0x2;
        return this;
    }

    /** Sets the second request id of the event (field 7), e.g. the start of the request it times. */
    public dg mA(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hRc = value;
        // Bit 0x40 makes field 7 go out even when the string is empty.
        UN |= 0x40;
        return this;
    }

    /** Sets the text of the query that the event is about (field 11). */
    public dg mC(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hSN = value;
        // Bit 0x400 sends field 11 even for an empty query text.
        UN |= 0x400;
        return this;
    }

    /** The device's lock state (DeviceLockState.getLockState), as nv. */
    public dg setDeviceState(int value) {
        // Forwarding keeps both names on the same field 22 and bit 0x200000.
        return nv(value);
    }

    /** The audio route type (AudioRouter.getRouteType), as nw. */
    public dg setRouteType(int value) {
        // Uses field 23 and bit 0x400000 through nw.
        return nw(value);
    }

    /** The query's trigger type (Query.getTriggerType), as bD. */
    public dg setTriggerType(long value) {
        // Uses int64 field 26 and bit 0x2000000 through bD, and stores the value unchanged.
        return bD(value);
    }

    /** The client details (EventLogger.createClientInfo), as the client key. */
    public dg setClientInfo(String value) {
        // Shares field 30 and bit 0x20000000 with nu and setClientType, including the null check.
        return nu(value);
    }

    /** Sets the text of the query that a hotword event started (field 11), as mC does. */
    public dg gr(String value) {
        // Uses the same field 11 and bit 0x400 as mC, so it overwrites any query text set earlier.
        return mC(value);
    }

    /**
     * Has the same effect as mz. A null value throws and leaves the message unchanged.
     */
    public dg setRequestId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        requestId = value;
        UN |= 0x2;
        return this;
    }

    /**
     * Has the same effect as mz and setRequestId.
     */
    public dg withRequestId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        requestId = value;
        UN |= 0x2;
        return this;
    }

    /**
     * Tests only the bit. It is true after an empty id is set or an empty field 2 is parsed, and
     * false for an id assigned straight to the field.
     */
    public boolean hasRequestId() {
        return (UN & 0x2) != 0;
    }

    /**
     * Sets field 3 under bit 0x4, so zero is still written once set.
     */
    public dg setTimeMs(long value) {
        timestampMs = value;
        UN |= 0x4;
        return this;
    }

    public boolean hasTimestampMs() {
        return (UN & 0x4) != 0;
    }

    /**
     * hasContextId through hasHRy each test one UN bit, 0x8 through 0x8000, which match fields 4
     * to 16.
     */
    public boolean hasContextId() {
        return (UN & 0x8) != 0;
    }

    public boolean hasHKy() {
        return (UN & 0x10) != 0;
    }

    public boolean hasHRa() {
        return (UN & 0x20) != 0;
    }

    public boolean hasHRc() {
        return (UN & 0x40) != 0;
    }

    public boolean hasHSI() {
        return (UN & 0x80) != 0;
    }

    public boolean hasHSL() {
        return (UN & 0x100) != 0;
    }

    public boolean hasHSM() {
        return (UN & 0x200) != 0;
    }

    public boolean hasHSN() {
        return (UN & 0x400) != 0;
    }

    public boolean hasHRP() {
        return (UN & 0x800) != 0;
    }

    public boolean hasHRk() {
        return (UN & 0x1000) != 0;
    }

    public boolean hasHTo() {
        return (UN & 0x2000) != 0;
    }

    public boolean hasHTg() {
        return (UN & 0x4000) != 0;
    }

    public boolean hasHRy() {
        return (UN & 0x8000) != 0;
    }

    /**
     * Sets int64 field 17. setId(0) still writes the field, because bit 0x10000 is set.
     */
    public dg setId(long value) {
        id = value;
        UN |= 0x10000;
        return this;
    }

    public boolean hasId() {
        return (UN & 0x10000) != 0;
    }

    /** Sets the type of the action that the event is about, in its action details. */
    public dg setActionType(int value) {
        // The details are created on first use so the type can be set without building them first.
        // A later setActionDetails replaces this instance, along with the type set in it.
        if (actionDetails == null) {
            actionDetails = new com.google.protos.actions.nano.ActionEventInfo();
        }
        actionDetails.actionType = value;
        return this;
    }

    public dg setActionDetails(com.google.protos.actions.nano.ActionEventInfo value) {
        // Stores the reference as given. Passing null drops field 60 from output.
        actionDetails = value;
        return this;
    }

    public dg setLoggingCode(long value) {
        // Sets int64 field 18 under bit 0x20000.
        loggingCode = value;
        UN |= 0x20000;
        return this;
    }

    public boolean hasLoggingCode() {
        return (UN & 0x20000) != 0;
    }

    /** Sets the event code, as EventLogger.createEvent does. */
    public dg nq(int value) {
        eGI = value;
        UN |= 0x1;
        return this;
    }

    public boolean hasLogSource() {
        // Field 35 is written only under this bit, so an empty logSource set through setLogSource
        // still counts as present.
        return (UN & 0x40000000) != 0;
    }

    /** The event already carries a session (request) id, which the logger keeps. */
    public boolean aLG() {
        // Uses the same bit test as hasRequestId, 0x2 of UN, so an empty id set by any request-id
        // setter still counts.
        return hasRequestId();
    }

    /** Sets the event's number within the logging session. */
    public dg ns(int value) {
        // Field 47 under UO bit 0x10. writeTo sends it only when this bit is set, so a value
        // assigned straight to the field is not sent.
        sessionSequence = value;
        UO |= 0x10;
        return this;
    }

    /** Sets the upload priority of the event. */
    public dg setPriority(int value) {
        // Field 46 under UO bit 0x8. Unlike field 47, it is also written whenever it is nonzero,
        // so assigning 2 straight to hTb still sends it.
        hTb = value;
        UO |= 0x8;
        return this;
    }

    public dg setLanguage(String value) {
        // Field 44 under UO bit 0x4, written only when the bit is set. A null value throws before
        // anything changes.
        if (value == null) {
            throw new NullPointerException();
        }
        language = value;
        UO |= 0x4;
        return this;
    }

    public dg setLogSource(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Field 35 is sent only when bit 0x40000000 is set, so the bit, not the string's content,
        // decides whether it goes out.
        logSource = value;
        UN |= 0x40000000;
        return this;
    }

    public dg setLogSourceId(int value) {
        // 0x80000000 is the sign bit, so UN turns negative once this runs. The != 0 tests in
        // writeTo and computeSerializedSize still work bitwise.
        logSourceId = value;
        UN |= 0x80000000;
        return this;
    }

    public boolean hasValueNq() {
        // Tests UO rather than UN, because valueNq's bit 0x1 lives there.
        return (UO & 0x1) != 0;
    }

    public dg nr(int value) {
        // Sets field 20 under UO bit 0x2.
        valueNr = value;
        UO |= 0x2;
        return this;
    }

    public boolean hasValueNr() {
        return (UO & 0x2) != 0;
    }

    public dg nt(int value) {
        // Sets field 21 under UN bit 0x100000. The setters from nt to bI each raise one bit,
        // doubling from 0x100000 up to 0x10000000 in field order.
        valueNt = value;
        UN |= 0x100000;
        return this;
    }

    public boolean hasValueNt() {
        return (UN & 0x100000) != 0;
    }

    public dg nv(int value) {
        // Sets field 22 under bit 0x200000.
        valueNv = value;
        UN |= 0x200000;
        return this;
    }

    public boolean hasValueNv() {
        return (UN & 0x200000) != 0;
    }

    public dg nw(int value) {
        // Sets field 23 under bit 0x400000.
        valueNw = value;
        UN |= 0x400000;
        return this;
    }

    public boolean hasValueNw() {
        return (UN & 0x400000) != 0;
    }

    public dg ny(int value) {
        // Sets field 24 under bit 0x800000.
        valueNy = value;
        UN |= 0x800000;
        return this;
    }

    public boolean hasValueNy() {
        return (UN & 0x800000) != 0;
    }

    public dg nz(int value) {
        // Sets field 25 under bit 0x1000000.
        valueNz = value;
        UN |= 0x1000000;
        return this;
    }

    public boolean hasValueNz() {
        return (UN & 0x1000000) != 0;
    }

    public dg bD(long value) {
        // Sets int64 field 26 under bit 0x2000000.
        valueBd = value;
        UN |= 0x2000000;
        return this;
    }

    public boolean hasValueBd() {
        return (UN & 0x2000000) != 0;
    }

    public dg bE(long value) {
        // Sets int64 field 27 under bit 0x4000000.
        valueBe = value;
        UN |= 0x4000000;
        return this;
    }

    public boolean hasValueBe() {
        return (UN & 0x4000000) != 0;
    }

    public dg bH(long value) {
        // Sets int64 field 28 under bit 0x8000000.
        valueBh = value;
        UN |= 0x8000000;
        return this;
    }

    public boolean hasValueBh() {
        return (UN & 0x8000000) != 0;
    }

    public dg bI(long value) {
        // Sets int64 field 29 under bit 0x10000000.
        valueBi = value;
        UN |= 0x10000000;
        return this;
    }

    public boolean hasValueBi() {
        return (UN & 0x10000000) != 0;
    }

    public dg nu(String value) {
        // A null value throws NullPointerException and leaves the previous key and bit in place.
        if (value == null) {
            throw new NullPointerException();
        }
        clientKey = value;
        UN |= 0x20000000;
        return this;
    }

    /** Sets the client key, as setClientType's callers name it. */
    public dg setClientType(String value) {
        // Forwards to nu, so the null check and bit 0x20000000 apply here too.
        return nu(value);
    }

    public boolean hasClientKey() {
        return (UN & 0x20000000) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A scalar goes out when its bit is set or it differs from its default. A value set
        // through a setter is sent even if zero, and one assigned directly is sent only if
        // nonzero. For example, nq(0) writes tag 8 followed by 0, while eGI = 0 with no bit writes
        // nothing.
        if ((UN & 0x1) != 0 || eGI != 0) {
            output.writeInt32(1, eGI);
        }
        // isEmpty throws if requestId is null, and clear and mz keep it non-null.
        if ((UN & 0x2) != 0 || !requestId.isEmpty()) {
            output.writeString(2, requestId);
        }
        if ((UN & 0x4) != 0 || timestampMs != 0) {
            output.writeInt64(3, timestampMs);
        }
        if ((UN & 0x8) != 0 || contextId != 0) {
            output.writeInt64(4, contextId);
        }
        if ((UN & 0x10) != 0 || hKy != 0) {
            output.writeInt32(5, hKy);
        }
        if ((UN & 0x20) != 0 || hRa != 0) {
            output.writeInt32(6, hRa);
        }
        if ((UN & 0x40) != 0 || !hRc.isEmpty()) {
            output.writeString(7, hRc);
        }
        if ((UN & 0x80) != 0 || hSI != 0) {
            output.writeInt64(8, hSI);
        }
        if ((UN & 0x100) != 0 || hSL != 0) {
            output.writeInt32(9, hSL);
        }
        if ((UN & 0x200) != 0 || !hSM.isEmpty()) {
            output.writeString(10, hSM);
        }
        if ((UN & 0x400) != 0 || !hSN.isEmpty()) {
            output.writeString(11, hSN);
        }
        if ((UN & 0x800) != 0 || !hRP.isEmpty()) {
            output.writeString(12, hRP);
        }
        if ((UN & 0x1000) != 0 || hRk != 0) {
            output.writeInt32(13, hRk);
        }
        if ((UN & 0x2000) != 0 || hTo) {
            output.writeBool(14, hTo);
        }
        if ((UN & 0x4000) != 0 || hTg != 0) {
            output.writeInt32(15, hTg);
        }
        if ((UN & 0x8000) != 0 || !hRy.isEmpty()) {
            output.writeString(16, hRy);
        }
        if ((UN & 0x10000) != 0 || id != 0) {
            output.writeInt64(17, id);
        }
        if ((UN & 0x20000) != 0 || loggingCode != 0) {
            output.writeInt64(18, loggingCode);
        }
        // Fields 19 and 20 test UO rather than UN.
        if ((UO & 0x1) != 0 || valueNq != 0) {
            output.writeInt32(19, valueNq);
        }
        if ((UO & 0x2) != 0 || valueNr != 0) {
            output.writeInt32(20, valueNr);
        }
        // Fields 41 and 42 are written only when their bit is set, so a nonzero value assigned
        // without the bit is dropped. They go out between fields 20 and 21, which protobuf parsers
        // accept because field order on the wire does not matter.
        if ((UN & 0x40000) != 0) {
            output.writeInt32(41, hRD);
        }
        if ((UN & 0x80000) != 0) {
            output.writeInt32(42, hRF);
        }
        if ((UN & 0x100000) != 0 || valueNt != 0) {
            output.writeInt32(21, valueNt);
        }
        if ((UN & 0x200000) != 0 || valueNv != 0) {
            output.writeInt32(22, valueNv);
        }
        if ((UN & 0x400000) != 0 || valueNw != 0) {
            output.writeInt32(23, valueNw);
        }
        if ((UN & 0x800000) != 0 || valueNy != 0) {
            output.writeInt32(24, valueNy);
        }
        if ((UN & 0x1000000) != 0 || valueNz != 0) {
            output.writeInt32(25, valueNz);
        }
        if ((UN & 0x2000000) != 0 || valueBd != 0) {
            output.writeInt64(26, valueBd);
        }
        if ((UN & 0x4000000) != 0 || valueBe != 0) {
            output.writeInt64(27, valueBe);
        }
        if ((UN & 0x8000000) != 0 || valueBh != 0) {
            output.writeInt64(28, valueBh);
        }
        if ((UN & 0x10000000) != 0 || valueBi != 0) {
            output.writeInt64(29, valueBi);
        }
        if ((UN & 0x20000000) != 0 || !clientKey.isEmpty()) {
            output.writeString(30, clientKey);
        }
        // A nested message goes out whenever it is non-null, even if empty. Its length prefix
        // comes from the size cached when sizes were computed, so the size pass must run before
        // writeTo, as MessageNano.toByteArray does.
        if (hSJ != null) {
            output.writeMessage(31, hSJ);
        }
        if (hTk != null) {
            output.writeMessage(32, hTk);
        }
        if (hTl != null) {
            output.writeMessage(33, hTl);
        }
        if (hTp != null) {
            output.writeMessage(43, hTp);
        }
        if (hTr != null) {
            output.writeMessage(45, hTr);
        }
        if (hTq != null) {
            output.writeMessage(34, hTq);
        }
        if (hTj != null) {
            output.writeMessage(39, hTj);
        }
        if (hRg != null) {
            output.writeMessage(38, hRg);
        }
        if (hRp != null) {
            // Field 64 goes out among lower-numbered fields. Only the shared presence rule matters
            // here, not the position.
            output.writeMessage(64, hRp);
        }
        if (actionDetails != null) {
            output.writeMessage(60, actionDetails);
        }
        if (hRx != null) {
            output.writeMessage(52, hRx);
        }
        if (searchboxState != null) {
            output.writeMessage(53, searchboxState);
        }
        if (hTd != null) {
            output.writeMessage(54, hTd);
        }
        if (errorDetails != null) {
            output.writeMessage(61, errorDetails);
        }
        if (hRO != null) {
            output.writeMessage(62, hRO);
        }
        if (hRE != null) {
            output.writeMessage(63, hRE);
        }
        // logSource and logSourceId depend on their bit alone. UN & 0x80000000 is nonzero exactly
        // when the sign bit is set.
        if ((UN & 0x40000000) != 0) {
            output.writeString(35, logSource);
        }
        if ((UN & 0x80000000) != 0) {
            output.writeInt32(36, logSourceId);
        }
        if (hRI != null) {
            output.writeMessage(37, hRI);
        }
        if (hTn != null) {
            output.writeMessage(50, hTn);
        }
        if (hWa != null) {
            output.writeMessage(51, hWa);
        }
        if (hJQ != null) {
            output.writeMessage(40, hJQ);
        }
        // language and sessionSequence are sent only when their UO bits are set. hTb is also sent
        // whenever it is nonzero.
        if ((UO & 0x4) != 0) {
            output.writeString(44, language);
        }
        if ((UO & 0x8) != 0 || hTb != 0) {
            output.writeInt32(46, hTb);
        }
        if ((UO & 0x10) != 0) {
            output.writeInt32(47, sessionSequence);
        }
        // The hotword fields have no bit and go out only when non-default, so false and 0.0f are
        // never sent. A float of -0.0f compares equal to 0.0f and is dropped too.
        if (hRT) {
            output.writeBool(80, hRT);
        }
        if (hRW != 0.0f) {
            output.writeFloat(81, hRW);
        }
        if (hRR != 0.0f) {
            output.writeFloat(82, hRR);
        }
        if (hRQ != 0.0f) {
            output.writeFloat(83, hRQ);
        }
        if (hRX != 0L) {
            output.writeInt64(84, hRX);
        }
        if (hRS) {
            output.writeBool(85, hRS);
        }
        if (hRU) {
            output.writeBool(86, hRU);
        }
        if (hRV) {
            output.writeBool(87, hRV);
        }
        // Unknown fields kept by mergeFrom are appended after all the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the same fields under the same conditions as writeTo, in a different order, which
        // is harmless because only the sum matters. A condition changed in one method must change
        // in the other. For example, hRW = 0.5f adds a 2-byte tag, 81 × 8 + 5 = 653, plus 4 float
        // bytes, 6 in all.
        if (hRT) {
            size += CodedOutputByteBufferNano.computeBoolSize(80, hRT);
        }
        if (hRW != 0.0f) {
            size += CodedOutputByteBufferNano.computeFloatSize(81, hRW);
        }
        if (hRR != 0.0f) {
            size += CodedOutputByteBufferNano.computeFloatSize(82, hRR);
        }
        if (hRQ != 0.0f) {
            size += CodedOutputByteBufferNano.computeFloatSize(83, hRQ);
        }
        if (hRX != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(84, hRX);
        }
        if (hRS) {
            size += CodedOutputByteBufferNano.computeBoolSize(85, hRS);
        }
        if (hRU) {
            size += CodedOutputByteBufferNano.computeBoolSize(86, hRU);
        }
        if (hRV) {
            size += CodedOutputByteBufferNano.computeBoolSize(87, hRV);
        }
        // For example, nq(300) adds 3 bytes: one for tag 8 and two for 300 as a varint.
        if ((UN & 0x1) != 0 || eGI != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, eGI);
        }
        if ((UN & 0x2) != 0 || !requestId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, requestId);
        }
        if ((UN & 0x4) != 0 || timestampMs != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestampMs);
        }
        if ((UN & 0x8) != 0 || contextId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, contextId);
        }
        if ((UN & 0x10) != 0 || hKy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, hKy);
        }
        if ((UN & 0x20) != 0 || hRa != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, hRa);
        }
        if ((UN & 0x40) != 0 || !hRc.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, hRc);
        }
        if ((UN & 0x80) != 0 || hSI != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, hSI);
        }
        if ((UN & 0x100) != 0 || hSL != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, hSL);
        }
        if ((UN & 0x200) != 0 || !hSM.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, hSM);
        }
        if ((UN & 0x400) != 0 || !hSN.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(11, hSN);
        }
        if ((UN & 0x800) != 0 || !hRP.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(12, hRP);
        }
        if ((UN & 0x1000) != 0 || hRk != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, hRk);
        }
        if ((UN & 0x2000) != 0 || hTo) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, hTo);
        }
        if ((UN & 0x4000) != 0 || hTg != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, hTg);
        }
        if ((UN & 0x8000) != 0 || !hRy.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(16, hRy);
        }
        if ((UN & 0x10000) != 0 || id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, id);
        }
        if ((UN & 0x20000) != 0 || loggingCode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, loggingCode);
        }
        if ((UO & 0x1) != 0 || valueNq != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, valueNq);
        }
        if ((UO & 0x2) != 0 || valueNr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, valueNr);
        }
        // There is no nonzero test here, which matches writeTo for fields 41 and 42.
        if ((UN & 0x40000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(41, hRD);
        }
        if ((UN & 0x80000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(42, hRF);
        }
        if ((UN & 0x100000) != 0 || valueNt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, valueNt);
        }
        if ((UN & 0x200000) != 0 || valueNv != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, valueNv);
        }
        if ((UN & 0x400000) != 0 || valueNw != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, valueNw);
        }
        if ((UN & 0x800000) != 0 || valueNy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, valueNy);
        }
        if ((UN & 0x1000000) != 0 || valueNz != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, valueNz);
        }
        if ((UN & 0x2000000) != 0 || valueBd != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(26, valueBd);
        }
        if ((UN & 0x4000000) != 0 || valueBe != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(27, valueBe);
        }
        if ((UN & 0x8000000) != 0 || valueBh != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(28, valueBh);
        }
        if ((UN & 0x10000000) != 0 || valueBi != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(29, valueBi);
        }
        if ((UN & 0x20000000) != 0 || !clientKey.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(30, clientKey);
        }
        // computeMessageSize adds the tag, the length varint and the nested size, and the nested
        // message caches that size for the write that follows.
        if (hSJ != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, hSJ);
        }
        if (hTk != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(32, hTk);
        }
        if (hTl != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, hTl);
        }
        if (hTp != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(43, hTp);
        }
        if (hTr != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(45, hTr);
        }
        if (hTq != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, hTq);
        }
        if (hTj != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, hTj);
        }
        if (hRg != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, hRg);
        }
        if (hRp != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(64, hRp);
        }
        if (actionDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(60, actionDetails);
        }
        if (hRx != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(52, hRx);
        }
        if (searchboxState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(53, searchboxState);
        }
        if (hTd != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(54, hTd);
        }
        if (errorDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(61, errorDetails);
        }
        if (hRO != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(62, hRO);
        }
        if (hRE != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(63, hRE);
        }
        if ((UN & 0x40000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(35, logSource);
        }
        // This sign-bit test matches the one in writeTo.
        if ((UN & 0x80000000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(36, logSourceId);
        }
        if (hRI != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(37, hRI);
        }
        if (hTn != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(50, hTn);
        }
        if (hWa != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(51, hWa);
        }
        if (hJQ != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(40, hJQ);
        }
        // These conditions copy writeTo's: the bit alone for fields 44 and 47, and the bit or a
        // nonzero value for field 46.
        if ((UO & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(44, language);
        }
        if ((UO & 0x8) != 0 || hTb != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(46, hTb);
        }
        if ((UO & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(47, sessionSequence);
        }
        return size;
    }

    @Override
    public dg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input. Any other tag is the field number times 8
            // plus the wire type. For example, 653 = 81 × 8 + 5, a 32-bit float, and 242 = 30 × 8
            // + 2, a length-delimited string.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The hotword tags set no bit, which matches how they are written, so a parsed
                // false or 0 leaves no trace when the message is serialized again.
                case 640:
                    hRT = input.readBool();
                    break;
                case 653:
                    hRW = input.readFloat();
                    break;
                case 661:
                    hRR = input.readFloat();
                    break;
                case 669:
                    hRQ = input.readFloat();
                    break;
                case 672:
                    hRX = input.readInt64();
                    break;
                case 680:
                    hRS = input.readBool();
                    break;
                case 688:
                    hRU = input.readBool();
                    break;
                case 696:
                    hRV = input.readBool();
                    break;
                // Each scalar sets the same bit its setter sets, so a parsed zero is written back
                // out.
                case 8:
                    eGI = input.readInt32();
                    UN |= 0x1;
                    break;
                // A string read here replaces the old value rather than appending to it.
                case 18:
                    requestId = input.readString();
                    UN |= 0x2;
                    break;
                case 24:
                    timestampMs = input.readInt64();
                    UN |= 0x4;
                    break;
                case 32:
                    contextId = input.readInt64();
                    UN |= 0x8;
                    break;
                case 40:
                    hKy = input.readInt32();
                    UN |= 0x10;
                    break;
                case 48:
                    hRa = input.readInt32();
                    UN |= 0x20;
                    break;
                case 58:
                    hRc = input.readString();
                    UN |= 0x40;
                    break;
                case 64:
                    hSI = input.readInt64();
                    UN |= 0x80;
                    break;
                case 72:
                    hSL = input.readInt32();
                    UN |= 0x100;
                    break;
                case 82:
                    hSM = input.readString();
                    UN |= 0x200;
                    break;
                case 90:
                    hSN = input.readString();
                    UN |= 0x400;
                    break;
                case 98:
                    hRP = input.readString();
                    UN |= 0x800;
                    break;
                case 104:
                    hRk = input.readInt32();
                    UN |= 0x1000;
                    break;
                case 112:
                    hTo = input.readBool();
                    UN |= 0x2000;
                    break;
                case 120:
                    hTg = input.readInt32();
                    UN |= 0x4000;
                    break;
                case 130:
                    hRy = input.readString();
                    UN |= 0x8000;
                    break;
                case 136:
                    id = input.readInt64();
                    UN |= 0x10000;
                    break;
                case 144:
                    loggingCode = input.readInt64();
                    UN |= 0x20000;
                    break;
                // Fields 19 and 20 mark their bits in UO.
                case 152:
                    valueNq = input.readInt32();
                    UO |= 0x1;
                    break;
                case 160:
                    valueNr = input.readInt32();
                    UO |= 0x2;
                    break;
                // Tags 328 and 336 are fields 41 and 42 as varints, and they raise the bits that
                // writeTo requires.
                case 328:
                    hRD = input.readInt32();
                    UN |= 0x40000;
                    break;
                case 336:
                    hRF = input.readInt32();
                    UN |= 0x80000;
                    break;
                case 168:
                    valueNt = input.readInt32();
                    UN |= 0x100000;
                    break;
                case 176:
                    valueNv = input.readInt32();
                    UN |= 0x200000;
                    break;
                case 184:
                    valueNw = input.readInt32();
                    UN |= 0x400000;
                    break;
                case 192:
                    valueNy = input.readInt32();
                    UN |= 0x800000;
                    break;
                case 200:
                    valueNz = input.readInt32();
                    UN |= 0x1000000;
                    break;
                case 208:
                    valueBd = input.readInt64();
                    UN |= 0x2000000;
                    break;
                case 216:
                    valueBe = input.readInt64();
                    UN |= 0x4000000;
                    break;
                case 224:
                    valueBh = input.readInt64();
                    UN |= 0x8000000;
                    break;
                case 232:
                    valueBi = input.readInt64();
                    UN |= 0x10000000;
                    break;
                case 242:
                    clientKey = input.readString();
                    UN |= 0x20000000;
                    break;
                // Nested fields merge into any existing instance instead of replacing it, so a
                // field that appears twice in the input is combined under protobuf merge rules.
                case 250:
                    if (hSJ == null) {
                        hSJ = new dj();
                    }
                    input.readMessage(hSJ);
                    break;
                case 258:
                    if (hTk == null) {
                        hTk = new dl();
                    }
                    input.readMessage(hTk);
                    break;
                case 266:
                    if (hTl == null) {
                        hTl = new ef();
                    }
                    input.readMessage(hTl);
                    break;
                case 346:
                    if (hTp == null) {
                        hTp = new ds();
                    }
                    input.readMessage(hTp);
                    break;
                case 362:
                    if (hTr == null) {
                        hTr = new dt();
                    }
                    input.readMessage(hTr);
                    break;
                case 274:
                    if (hTq == null) {
                        hTq = new cy();
                    }
                    input.readMessage(hTq);
                    break;
                case 314:
                    if (hTj == null) {
                        hTj = new cx();
                    }
                    input.readMessage(hTj);
                    break;
                case 306:
                    if (hRg == null) {
                        hRg = new cd();
                    }
                    input.readMessage(hRg);
                    break;
                case 514:
                    if (hRp == null) {
                        hRp = new ct();
                    }
                    input.readMessage(hRp);
                    break;
                case 482:
                    if (actionDetails == null) {
                        actionDetails = new com.google.protos.actions.nano.ActionEventInfo();
                    }
                    input.readMessage(actionDetails);
                    break;
                case 418:
                    if (hRx == null) {
                        hRx = new dm();
                    }
                    input.readMessage(hRx);
                    break;
                // Fields 53 and 62 share one message type but fill separate instances.
                case 426:
                    if (searchboxState == null) {
                        searchboxState = new ce();
                    }
                    input.readMessage(searchboxState);
                    break;
                case 434:
                    if (hTd == null) {
                        hTd = new com.google.common.e.b.a.m_2();
                    }
                    input.readMessage(hTd);
                    break;
                case 498:
                    if (hRO == null) {
                        hRO = new ce();
                    }
                    input.readMessage(hRO);
                    break;
                case 506:
                    if (hRE == null) {
                        hRE = new com.google.proto.sidekick.logging.events.OptInLogEvent();
                    }
                    input.readMessage(hRE);
                    break;
                case 490:
                    if (errorDetails == null) {
                        errorDetails = new com.google.logging.proto.client.errors.ErrorDetails();
                    }
                    input.readMessage(errorDetails);
                    break;
                // Tag 354 is field 44, length-delimited. Tags 368 and 376 are varint fields 46 and
                // 47.
                case 354:
                    language = input.readString();
                    UO |= 0x4;
                    break;
                case 368:
                    hTb = input.readInt32();
                    UO |= 0x8;
                    break;
                case 376:
                    sessionSequence = input.readInt32();
                    UO |= 0x10;
                    break;
                case 282:
                    logSource = input.readString();
                    UN |= 0x40000000;
                    break;
                // The int literal 0x80000000 is negative, but the OR sets only the sign bit.
                case 288:
                    logSourceId = input.readInt32();
                    UN |= 0x80000000;
                    break;
                case 402:
                    if (hTn == null) {
                        hTn = new el();
                    }
                    input.readMessage(hTn);
                    break;
                case 410:
                    if (hWa == null) {
                        hWa = new fa();
                    }
                    input.readMessage(hWa);
                    break;
                case 298:
                    if (hRI == null) {
                        hRI = new d_2();
                    }
                    input.readMessage(hRI);
                    break;
                case 322:
                    if (hJQ == null) {
                        hJQ = new com.google.common.e.b.a.f_2();
                    }
                    input.readMessage(hJQ);
                    break;
                // Unknown tags are stored for re-emission. storeUnknownField returns false for an
                // end-group tag, which ends this message's parse.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance. Malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static dg parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new dg(), data);
    }
}
