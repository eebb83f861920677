/*
 * Builds a read-only table that maps 32-bit error keys to a pair of a symbolic name and a small
 * integer, and fills it once, when the class is first initialized. The static initializer creates
 * one builder, calls put for each entry in ascending key order, and then publishes the result
 * through a single build call into errorCodes. The class defines no methods, so callers read the
 * map directly: a stored key yields a Pair whose first field is the name and whose second is the
 * integer, and a key that was never put yields null. The map is built during class initialization,
 * so any failure in build shows up as an initialization error of the class itself rather than as
 * an empty table.
 */
package com.google.android.apps.gsa.shared.logger.errors;

import com.google.common.collect.ImmutableMap;
import android.util.Pair;


/**
 * Table of every logged error code, keyed by a 32-bit int. The upper 16 bits of a key pick a group
 * and the lower 16 bits pick an entry inside it. For example, 0x0005002a splits into group 0x0005
 * (the OKHTTP entries) and index 0x002a = 42, which is OKHTTP_UNKNOWN_HOST. Each group opens with
 * an entry whose lower half is 0x0000 and whose name is the group's own name.
 */
public final class ErrorCodes {
  /**
   * Assigned exactly once, at the end of the static initializer, after every entry below has been
   * added. Nothing else in this class writes to it.
   */
  public static final ImmutableMap errorCodes;   /* error code => Pair(name, int) */

  static {
    // All entries go through this one builder, and the table is only published once the last entry
    // is in. New entries must be added before the final build call.
    ImmutableMap.Builder errorCodesBuilder = ImmutableMap.builder();
    // Key 0 is the only key with both halves zero, and it sits outside every named group. Keep it
    // unique when adding groups: no group may use 0x0000 in its upper half.
    errorCodesBuilder.put(
        0x00000000, Pair.create("UNKNOWN", 0));
    // Group keys run upward without gaps, from 0x0001 here to 0x0019 for GRPC. A new group would
    // take the next upper half, 0x001a. Every key in this file is distinct and appears in
    // ascending order; keep both properties when inserting.
    errorCodesBuilder.put(
        0x00010000, Pair.create("S3", 0));
    // Each key is computed the same way: the group number is shifted left by 16 bits and combined
    // with the index. Group 0x0001 shifted gives 0x00010000, and OR-ing in index 1 gives this key,
    // 0x00010001.
    errorCodesBuilder.put(
        0x00010001, Pair.create("S3_MALFORMED_DOWN_URL", 0));
    // errorCodes is a raw ImmutableMap, so get returns Object. A caller casts the result to Pair
    // and reads first as the String name and second as a boxed Integer. Lookups match by Integer
    // equality, so get(0x00010002) finds this pair, while a Long holding the same number does not.
    errorCodesBuilder.put(
        0x00010002, Pair.create("S3_MALFORMED_UP_URL", 0));
    // The second element of each pair is not derived from the key or the name. Only 0, 1, 3, 4, 6,
    // 7, 9 and 10 are used, and 2, 5 and 8 never occur. Every group-opening entry carries 0.
    errorCodesBuilder.put(
        0x00010003, Pair.create("S3_OPEN_CONNECTION_FAILED", 9));
    // Within S3, the value 9 recurs on connection, stream and read failures, while response-code,
    // redirect and log-sender failures carry 0. Neighbouring names therefore do not predict each
    // other's values.
    errorCodesBuilder.put(
        0x00010004, Pair.create("S3_CONNECT_FAILED", 9));
    // ImmutableMap.Builder.build rejects a repeated key with IllegalArgumentException. That throw
    // happens inside the static initializer, so a copied-and-pasted duplicate such as a second
    // 0x00010004 makes class initialization fail and leaves errorCodes unpublished.
    errorCodesBuilder.put(
        0x00010005, Pair.create("S3_GET_OUTPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00010006, Pair.create("S3_WRITE_HEADER_FAILED", 9));
    // Look up the second element rather than inferring it from the name. S3_CONNECT_TIMEOUT
    // carries 7, but HTTP_ASYNC_GET_CONNECTION_TIMED_OUT and HTTP_EXECUTE_TIMED_OUT carry 0.
    errorCodesBuilder.put(
        0x00010007, Pair.create("S3_CONNECT_TIMEOUT", 7));
    // S3_UPLOAD_BAD_RESPONSE_CODE carries 0, even though the connection and stream steps just
    // before it carry 9. The value changes from one entry to the next inside a run of related
    // names.
    errorCodesBuilder.put(
        0x00010008, Pair.create("S3_UPLOAD_BAD_RESPONSE_CODE", 0));
    errorCodesBuilder.put(
        0x00010009, Pair.create("S3_GET_UP_RESPONSE_CODE_FAILED", 0));
    errorCodesBuilder.put(
        0x0001000a, Pair.create("S3_SEND_REQUEST_FAILED", 9));
    errorCodesBuilder.put(
        0x0001000b, Pair.create("S3_STREAM_FLUSH_FAILED", 9));
    errorCodesBuilder.put(
        0x0001000c, Pair.create("S3_STATE_ERROR_WHILE_READING_DOWN", 9));
    errorCodesBuilder.put(
        0x0001000d, Pair.create("S3_ERROR_WHILE_READING_UP", 9));
    errorCodesBuilder.put(
        0x0001000e, Pair.create("S3_ERROR_WHILE_READING_DOWN", 9));
    // The redirect-related keys in this group, 0x0001000f, 0x00010011 and 0x0001002e, all carry 0.
    errorCodesBuilder.put(
        0x0001000f, Pair.create("S3_UNEXPECTED_REDIRECT", 0));
    errorCodesBuilder.put(
        0x00010010, Pair.create("S3_GET_DOWN_RESPONSE_CODE_FAILED", 0));
    errorCodesBuilder.put(
        0x00010011, Pair.create("S3_DOWN_REDIRECTED", 0));
    errorCodesBuilder.put(
        0x00010012, Pair.create("S3_NO_RESPONSE_BODY", 0));
    errorCodesBuilder.put(
        0x00010013, Pair.create("S3_NO_RESPONSE_PRODUCER", 0));
    // S3_CANCELLED carries 0 and sits at index 0x0014 = 20. Its key is 0x00010000 + 20 =
    // 0x00010014.
    errorCodesBuilder.put(
        0x00010014, Pair.create("S3_CANCELLED", 0));
    errorCodesBuilder.put(
        0x00010015, Pair.create("S3_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00010016, Pair.create("S3_CREATE_INPUT_STREAM_FAILED", 9));
    // Every S3 name containing TIMEOUT carries 7. That covers this entry, 0x00010018, 0x00010007
    // and the four TIMEOUT_ entries at 0x0001001c through 0x0001001f.
    errorCodesBuilder.put(
        0x00010017, Pair.create("S3_INITIAL_RESPONSE_TIMEOUT", 7));
    errorCodesBuilder.put(
        0x00010018, Pair.create("S3_NEXT_RESPONSE_TIMEOUT", 7));
    errorCodesBuilder.put(
        0x00010019, Pair.create("S3_RETRY", 9));
    // Value 3 appears here and on HTTP_CONNECT_FAILED, HTTP_NO_CONNECTIVITY, OKHTTP_NPN_TRANSPORT,
    // OKHTTP_SHUTDOWN, OKHTTP_NO_ROUTE, OKHTTP_NO_CONNECTIVITY and CRONET_NO_CONNECTIVITY. No
    // other entry uses it.
    errorCodesBuilder.put(
        0x0001001a, Pair.create("S3_NO_CONNECTION", 3));
    errorCodesBuilder.put(
        0x0001001b, Pair.create("S3_CLOSE_UPLOAD_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x0001001c, Pair.create("S3_TIMEOUT_CONNECT", 7));
    errorCodesBuilder.put(
        0x0001001d, Pair.create("S3_TIMEOUT_READ", 7));
    // The two warning variants share the value 7 with the plain entries at 0x0001001c and
    // 0x0001001d. Only the key or the name tells a warning apart from the plain case; the second
    // element does not.
    errorCodesBuilder.put(
        0x0001001e, Pair.create("S3_TIMEOUT_CONNECT_WARNING", 7));
    errorCodesBuilder.put(
        0x0001001f, Pair.create("S3_TIMEOUT_READ_WARNING", 7));
    errorCodesBuilder.put(
        0x00010020, Pair.create("S3_UNRELIABLE_CONNECTION", 9));
    errorCodesBuilder.put(
        0x00010021, Pair.create("S3_UNPARSABLE_RESPONSE_HEADERS", 0));
    errorCodesBuilder.put(
        0x00010022, Pair.create("S3_CONNECT_INTERRUPTED", 9));
    errorCodesBuilder.put(
        0x00010023, Pair.create("S3_DOWN_CONNECT_FAILED", 9));
    errorCodesBuilder.put(
        0x00010024, Pair.create("S3_DOWN_FAILED", 9));
    // The three READING_DOWN subcases at 0x00010025 to 0x00010027 carry 0. The general
    // S3_ERROR_WHILE_READING_DOWN at 0x0001000e carries 9, so a more specific key does not inherit
    // its parent's value.
    errorCodesBuilder.put(
        0x00010025, Pair.create("S3_ERROR_WHILE_READING_DOWN_EOF", 0));
    errorCodesBuilder.put(
        0x00010026, Pair.create("S3_ERROR_WHILE_READING_DOWN_BAD_LENGTH", 0));
    errorCodesBuilder.put(
        0x00010027, Pair.create("S3_ERROR_WHILE_READING_DOWN_INVALID_PROTOBUF", 0));
    // The log-sender keys occupy 0x00010028 through 0x0001002f and also 0x00010031. Index 0x0030
    // between them holds S3_UNEXPECTED_RESULT_GROUP, so entries sharing a name prefix are not
    // always adjacent.
    errorCodesBuilder.put(
        0x00010028, Pair.create("S3_LOG_SENDER_READ_RESPONSE", 0));
    errorCodesBuilder.put(
        0x00010029, Pair.create("S3_LOG_SENDER_MALFORMED_URL", 0));
    errorCodesBuilder.put(
        0x0001002a, Pair.create("S3_LOG_SENDER_WRITE_INITIAL", 0));
    errorCodesBuilder.put(
        0x0001002b, Pair.create("S3_LOG_SENDER_WRITE_LOGS", 0));
    errorCodesBuilder.put(
        0x0001002c, Pair.create("S3_LOG_SENDER_WRITE_END_OF_DATA", 0));
    errorCodesBuilder.put(
        0x0001002d, Pair.create("S3_LOG_SENDER_HTTP_RESPONSE", 0));
    errorCodesBuilder.put(
        0x0001002e, Pair.create("S3_LOG_SENDER_REDIRECT", 0));
    errorCodesBuilder.put(
        0x0001002f, Pair.create("S3_LOG_SENDER_WRONG_RESPONSE", 0));
    errorCodesBuilder.put(
        0x00010030, Pair.create("S3_UNEXPECTED_RESULT_GROUP", 0));
    errorCodesBuilder.put(
        0x00010031, Pair.create("S3_LOG_SENDER_MISSING_HTTP_SERVER_INFO", 0));
    errorCodesBuilder.put(
        0x00010032, Pair.create("S3_GET_UP_RESPONSE_EXECUTION_FAILED", 0));
    // This is the last S3 entry, at index 0x0033 = 51. A new S3 entry would take 0x00010034 and
    // goes here, before the 0x00020000 opener, so the order stays ascending.
    errorCodesBuilder.put(
        0x00010033, Pair.create("S3_DOWN_RESPONSE_EXECUTION_FAILED", 0));
    // Second group, upper half 0x0002. Its indices run contiguously from 0x0000 to 0x000f, so the
    // next free key is 0x00020010.
    errorCodesBuilder.put(
        0x00020000, Pair.create("S3REQUEST", 0));
    // All sixteen entries of this group, 0x00020000 through 0x0002000f, carry 0 as their second
    // element.
    errorCodesBuilder.put(
        0x00020001, Pair.create("S3REQUEST_BUILD_PINHOLE_PARAMS_FAILED", 0));
    errorCodesBuilder.put(
        0x00020002, Pair.create("S3REQUEST_BUILD_RECOGNIZER_VOCABULARY_CONTEXT_FAILED", 0));
    errorCodesBuilder.put(
        0x00020003, Pair.create("S3REQUEST_BUILD_MOBILE_USER_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x00020004, Pair.create("S3REQUEST_BUILD_S3_USER_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x00020005, Pair.create("S3REQUEST_BUILD_S3_CLIENT_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x00020006, Pair.create("S3REQUEST_BUILD_SOUND_SEARCH_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x00020007, Pair.create("S3REQUEST_BUILD_CLOCKWORK_PARAMS_FAILED", 0));
    errorCodesBuilder.put(
        0x00020008, Pair.create("S3REQUEST_BUILD_PINHOLE_UPDATE_COOKIES_FAILED", 0));
    errorCodesBuilder.put(
        0x00020009, Pair.create("S3REQUEST_BUILD_PINHOLE_UPDATE_LAST_LOCATION_FAILED", 0));
    errorCodesBuilder.put(
        0x0002000a, Pair.create("S3REQUEST_BUILD_PINHOLE_UPDATE_FRESH_LOCATION_FAILED", 0));
    // Keys are literals, not computed from position. A new entry takes an unused index instead of
    // shifting neighbours, because shifting would change which name an existing key maps to.
    errorCodesBuilder.put(
        0x0002000b, Pair.create("S3REQUEST_BUILD_AMR_AUDIO_DATA_FAILED", 0));
    errorCodesBuilder.put(
        0x0002000c, Pair.create("S3REQUEST_BUILD_AAC_AUDIO_DATA_FAILED", 0));
    errorCodesBuilder.put(
        0x0002000d, Pair.create("S3REQUEST_BUILD_S3_RECOGNIZER_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x0002000e, Pair.create("S3REQUEST_BUILD_S3_DEBUG_INFO_FAILED", 0));
    errorCodesBuilder.put(
        0x0002000f, Pair.create("S3REQUEST_BUILD_CARD_PARAMS_FAILED", 0));
    // Indices in this group run without gaps up to 0x0020. GWS_UNKNOWN_HOST carries 0 here, while
    // OKHTTP_UNKNOWN_HOST carries 1.
    errorCodesBuilder.put(
        0x00030000, Pair.create("GWS", 0));
    // GWS_FETCH_INTERRUPTED carries 9, while GWS_ASYNC_FETCHER_INTERRUPTED at 0x0003001e carries
    // 0. Only 0 and 9 occur in this group, and 9 only at indices 1, 9 and 10.
    errorCodesBuilder.put(
        0x00030001, Pair.create("GWS_FETCH_INTERRUPTED", 9));
    errorCodesBuilder.put(
        0x00030002, Pair.create("GWS_RESPONSE_SIZE_EXCEEDED", 0));
    errorCodesBuilder.put(
        0x00030003, Pair.create("GWS_RESPONSE_EMPTY", 0));
    errorCodesBuilder.put(
        0x00030004, Pair.create("GWS_IO_EXCEPTION", 0));
    // Looking up 0x00030005 returns the pair (GWS_UNKNOWN_HOST, 0). Here upper half 3 selects the
    // group and lower half 5 the entry.
    errorCodesBuilder.put(
        0x00030005, Pair.create("GWS_UNKNOWN_HOST", 0));
    errorCodesBuilder.put(
        0x00030006, Pair.create("GWS_MALFORMED_JSON", 0));
    errorCodesBuilder.put(
        0x00030007, Pair.create("GWS_FILE_NOT_FOUND", 0));
    errorCodesBuilder.put(
        0x00030008, Pair.create("GWS_UNKNOWN_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00030009, Pair.create("GWS_CHUNK_NOT_ACCEPTED", 9));
    errorCodesBuilder.put(
        0x0003000a, Pair.create("GWS_NULL_INPUT_STREAM", 9));
    errorCodesBuilder.put(
        0x0003000b, Pair.create("GWS_CHUNK_PRODUCER_STOPPED", 0));
    errorCodesBuilder.put(
        0x0003000c, Pair.create("GWS_INVALID_JSON_ESCAPE", 0));
    errorCodesBuilder.put(
        0x0003000d, Pair.create("GWS_INIT_JSON_PARSER", 0));
    errorCodesBuilder.put(
        0x0003000e, Pair.create("GWS_PARSING_JSON", 0));
    errorCodesBuilder.put(
        0x0003000f, Pair.create("GWS_READ_RAW_STREAM", 0));
    // The XSSI, pellet-proto, peanut and preload entries interleave between 0x00030010 and
    // 0x00030019. Membership in a group comes only from the upper 16 bits, never from the name
    // prefix after GWS_.
    errorCodesBuilder.put(
        0x00030010, Pair.create("GWS_READ_XSSI_PREFIX", 0));
    errorCodesBuilder.put(
        0x00030011, Pair.create("GWS_READ_PELLET_PROTO_SIZE", 0));
    errorCodesBuilder.put(
        0x00030012, Pair.create("GWS_READ_PELLET_PROTO_CONTENT", 0));
    errorCodesBuilder.put(
        0x00030013, Pair.create("GWS_BAD_PELLET_PROTO_SIZE", 0));
    errorCodesBuilder.put(
        0x00030014, Pair.create("GWS_BAD_PELLET_PROTO_CONTENT", 0));
    errorCodesBuilder.put(
        0x00030015, Pair.create("GWS_BAD_BASE64_STRING", 0));
    errorCodesBuilder.put(
        0x00030016, Pair.create("GWS_BAD_PEANUT_CONTENT", 0));
    errorCodesBuilder.put(
        0x00030017, Pair.create("GWS_BAD_CARDMETADATA_PROTO_CONTENT", 0));
    errorCodesBuilder.put(
        0x00030018, Pair.create("GWS_READ_PRELOAD_STREAM", 0));
    errorCodesBuilder.put(
        0x00030019, Pair.create("GWS_BAD_PEANUT_PROTO_CONTENT", 0));
    errorCodesBuilder.put(
        0x0003001a, Pair.create("GWS_INTERNAL_SERVER_ERROR", 0));
    errorCodesBuilder.put(
        0x0003001b, Pair.create("GWS_JSON_EOF", 0));
    errorCodesBuilder.put(
        0x0003001c, Pair.create("GWS_MISSING_REQUIRED_DATA", 0));
    errorCodesBuilder.put(
        0x0003001d, Pair.create("GWS_MISSING_CONTENT_TYPE", 0));
    errorCodesBuilder.put(
        0x0003001e, Pair.create("GWS_ASYNC_FETCHER_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x0003001f, Pair.create("GWS_ASYNC_FETCHER_FAILED", 0));
    // This is the last GWS entry, at index 0x0020 = 32. The next GWS key would be 0x00030021.
    errorCodesBuilder.put(
        0x00030020, Pair.create("GWS_RENDERED_CARDS_KILL_SWITCH", 0));
    // The largest regular group, with indices 0x0000 through 0x0038 (56). The next free key is
    // 0x00040039.
    errorCodesBuilder.put(
        0x00040000, Pair.create("HTTP", 0));
    // Every malformed-URL entry in the table carries 0. That covers the two S3 URL keys,
    // S3_LOG_SENDER_MALFORMED_URL, this entry, the rewritten and redirect variants at 0x00040011
    // and 0x00040035, and CRONET_MALFORMED_URL.
    errorCodesBuilder.put(
        0x00040001, Pair.create("HTTP_MALFORMED_URL", 0));
    // HTTP_CONNECT_FAILED carries 3, unlike S3_CONNECT_FAILED at 0x00010004, which carries 9.
    // Entries with matching suffixes in different groups can hold different values.
    errorCodesBuilder.put(
        0x00040002, Pair.create("HTTP_CONNECT_FAILED", 3));
    // Value 6 appears only on this entry, HTTP_SSL_NOT_SUPPORTED, OKHTTP_TLS_TUNNEL,
    // OKHTTP_AUTHENTICATE_WITH_PROXY and OKHTTP_PEER_UNVERIFIED.
    errorCodesBuilder.put(
        0x00040003, Pair.create("HTTP_SECURITY_EXCEPTION", 6));
    errorCodesBuilder.put(
        0x00040004, Pair.create("HTTP_FETCH_RESPONSE_CODE_FAILED", 0));
    errorCodesBuilder.put(
        0x00040005, Pair.create("HTTP_BAD_RESPONSE_CODE_NUMBER_FORMAT", 0));
    // The four input-stream get and read failures at 0x00040006 through 0x00040009 all carry 9.
    // The unsupported-encoding entry directly after them carries 0.
    errorCodesBuilder.put(
        0x00040006, Pair.create("HTTP_BYTE_ARRAY_CONNECTION_GET_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00040007, Pair.create("HTTP_BYTE_ARRAY_WITH_HEADERS_CONNECTION_GET_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00040008, Pair.create("HTTP_STRING_CONNECTION_GET_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00040009, Pair.create("HTTP_STRING_CONNECTION_READ_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x0004000a, Pair.create("HTTP_STRING_CONNECTION_UNSUPPORTED_ENCODING", 0));
    // The three unsupported-request-method entries are 0x0004000b, 0x0004000c and 0x0004000f.
    // Between them sit two unrelated keys, and all five carry 0 or 9 individually.
    errorCodesBuilder.put(
        0x0004000b, Pair.create("HTTP_GET_UNSUPPORTED_REQUEST_METHOD", 0));
    errorCodesBuilder.put(
        0x0004000c, Pair.create("HTTP_POST_UNSUPPORTED_REQUEST_METHOD", 0));
    errorCodesBuilder.put(
        0x0004000d, Pair.create("HTTP_NO_INPUT_STREAM", 9));
    errorCodesBuilder.put(
        0x0004000e, Pair.create("HTTP_CONNECT_PROTOCOL_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x0004000f, Pair.create("HTTP_OTHER_UNSUPPORTED_REQUEST_METHOD", 0));
    // The key for index 16 is 0x00040000 + 0x10 = 0x00040010. Index 16 in hexadecimal is 0x10, not
    // 0x16, so take care when converting decimal positions to keys.
    errorCodesBuilder.put(
        0x00040010, Pair.create("HTTP_NO_CONNECTIVITY", 3));
    errorCodesBuilder.put(
        0x00040011, Pair.create("HTTP_MALFORMED_REWRITTEN_URL", 0));
    errorCodesBuilder.put(
        0x00040012, Pair.create("HTTP_URL_OPEN_CONNECTION_FAILED", 0));
    errorCodesBuilder.put(
        0x00040013, Pair.create("HTTP_HELPER_READ_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00040014, Pair.create("HTTP_GET_OUTPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00040015, Pair.create("HTTP_FIXED_UPLOAD_FAILED", 9));
    errorCodesBuilder.put(
        0x00040016, Pair.create("HTTP_CHUNKED_UPLOAD_FAILED", 9));
    errorCodesBuilder.put(
        0x00040017, Pair.create("HTTP_OTHER_IO_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00040018, Pair.create("HTTP_PAGE_NOT_IN_CACHE", 0));
    errorCodesBuilder.put(
        0x00040019, Pair.create("HTTP_NO_ERROR_STREAM", 9));
    errorCodesBuilder.put(
        0x0004001a, Pair.create("HTTP_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x0004001b, Pair.create("HTTP_TOO_MANY_REDIRECTS", 0));
    errorCodesBuilder.put(
        0x0004001c, Pair.create("HTTP_REDIRECT_FAILED", 0));
    errorCodesBuilder.put(
        0x0004001d, Pair.create("HTTP_UNEXPECTED_EXCEPTION_TYPE", 0));
    errorCodesBuilder.put(
        0x0004001e, Pair.create("HTTP_SSL_NOT_SUPPORTED", 6));
    errorCodesBuilder.put(
        0x0004001f, Pair.create("HTTP_ASYNC_GET_CONNECTION_INTERRUPTED", 0));
    // The async, execute, legacy, stream and unwrap timeouts between 0x00040020 and 0x00040034 all
    // carry 0. In the whole HTTP group, no entry carries 7.
    errorCodesBuilder.put(
        0x00040020, Pair.create("HTTP_ASYNC_GET_CONNECTION_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x00040021, Pair.create("HTTP_ASYNC_UPLOAD_DATA_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x00040022, Pair.create("HTTP_ASYNC_UPLOAD_DATA_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00040023, Pair.create("HTTP_ASYNC_UPLOAD_SOURCE_IO_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00040024, Pair.create("HTTP_ASYNC_GET_RESPONSE_DATA_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00040025, Pair.create("HTTP_ASYNC_GET_RESPONSE_DATA_TIMED_OUT", 0));
    // Value 10 appears only here, on HTTP_CONNECTION_CLOSED, RECOGNIZER_CANCELED,
    // RECOGNIZER_IN_PROGRESS and CRONET_REQUEST_CANCELLED. S3_CANCELLED and OKHTTP_CANCELED carry
    // 0, so similar names do not imply the same value.
    errorCodesBuilder.put(
        0x00040026, Pair.create("HTTP_DATA_SOURCE_ABORTED", 10));
    // The execute run at 0x00040027 to 0x0004002a covers interrupted, failed, timed-out and I/O
    // cases. The legacy-response and stream runs after it repeat the same kinds of names, and
    // every entry in all three runs carries 0.
    errorCodesBuilder.put(
        0x00040027, Pair.create("HTTP_EXECUTE_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00040028, Pair.create("HTTP_EXECUTE_FAILED", 0));
    errorCodesBuilder.put(
        0x00040029, Pair.create("HTTP_EXECUTE_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x0004002a, Pair.create("HTTP_EXECUTE_IO_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x0004002b, Pair.create("HTTP_LEGACY_RESPONSE_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x0004002c, Pair.create("HTTP_LEGACY_RESPONSE_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x0004002d, Pair.create("HTTP_LEGACY_RESPONSE_FAILED", 0));
    // HTTP_CONNECTION_CLOSED carries 10, while HTTP_STREAM_ALREADY_CLOSED at the very next key
    // carries 0.
    errorCodesBuilder.put(
        0x0004002e, Pair.create("HTTP_CONNECTION_CLOSED", 10));
    errorCodesBuilder.put(
        0x0004002f, Pair.create("HTTP_STREAM_ALREADY_CLOSED", 0));
    errorCodesBuilder.put(
        0x00040030, Pair.create("HTTP_STREAM_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00040031, Pair.create("HTTP_STREAM_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x00040032, Pair.create("HTTP_STREAM_FAILED", 0));
    errorCodesBuilder.put(
        0x00040033, Pair.create("HTTP_ASYNC_UNWRAP_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00040034, Pair.create("HTTP_ASYNC_UNWRAP_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x00040035, Pair.create("HTTP_MALFORMED_REDIRECT_URL", 0));
    errorCodesBuilder.put(
        0x00040036, Pair.create("HTTP_UPLOAD_SOURCE_NOT_CLONEABLE", 0));
    errorCodesBuilder.put(
        0x00040037, Pair.create("HTTP_WRAPPER_DISCONNECTED", 0));
    // This is the last HTTP entry, at index 0x0038 = 56. Anything added to this group goes here,
    // before the 0x00050000 opener.
    errorCodesBuilder.put(
        0x00040038, Pair.create("HTTP_TAKE_CONTENTS_IO_EXCEPTION", 0));
    // Indices run from 0x0000 to 0x002f (47) without gaps.
    errorCodesBuilder.put(
        0x00050000, Pair.create("OKHTTP", 0));
    // The OKHTTP group uses only the values 0, 1, 3, 6 and 9; no entry in it carries 7 or 10. The
    // group has 48 keys, indices 0 through 47.
    errorCodesBuilder.put(
        0x00050001, Pair.create("OKHTTP_HTTP_PROXY_AUTH", 0));
    errorCodesBuilder.put(
        0x00050002, Pair.create("OKHTTP_UNEXPECTED_END", 0));
    errorCodesBuilder.put(
        0x00050003, Pair.create("OKHTTP_VERSION_NOT_3", 0));
    errorCodesBuilder.put(
        0x00050004, Pair.create("OKHTTP_CONTENT_LENGTH_PROMISED", 0));
    errorCodesBuilder.put(
        0x00050005, Pair.create("OKHTTP_CONTENT_LENGTH_LIMIT", 0));
    // Value 1 is used by exactly two entries in the table: this one and OKHTTP_UNKNOWN_HOST.
    errorCodesBuilder.put(
        0x00050006, Pair.create("OKHTTP_HOSTNAME_NOT_VERIFIED", 1));
    errorCodesBuilder.put(
        0x00050007, Pair.create("OKHTTP_NPN_TRANSPORT", 3));
    errorCodesBuilder.put(
        0x00050008, Pair.create("OKHTTP_JOURNAL_HEADER", 0));
    errorCodesBuilder.put(
        0x00050009, Pair.create("OKHTTP_CANNOT_BUFFER_BODY", 0));
    errorCodesBuilder.put(
        0x0005000a, Pair.create("OKHTTP_CONTENT_LENGTH_DISAGREE", 0));
    errorCodesBuilder.put(
        0x0005000b, Pair.create("OKHTTP_NOT_READABLE_DIRECTORY", 0));
    errorCodesBuilder.put(
        0x0005000c, Pair.create("OKHTTP_EXPECTED_EMPTY", 0));
    errorCodesBuilder.put(
        0x0005000d, Pair.create("OKHTTP_UNEXPECTED_FRAME", 0));
    errorCodesBuilder.put(
        0x0005000e, Pair.create("OKHTTP_SHUTDOWN", 3));
    // The stream closed, finished and reset entries at 0x0005000f to 0x00050011 carry 9, as does
    // OKHTTP_STREAM_RETRY at 0x0005002d. These are the only OKHTTP entries with 9.
    errorCodesBuilder.put(
        0x0005000f, Pair.create("OKHTTP_STREAM_CLOSED", 9));
    errorCodesBuilder.put(
        0x00050010, Pair.create("OKHTTP_STREAM_FINISHED", 9));
    errorCodesBuilder.put(
        0x00050011, Pair.create("OKHTTP_STREAM_RESET", 9));
    errorCodesBuilder.put(
        0x00050012, Pair.create("OKHTTP_TYPE_GOAWAY", 0));
    errorCodesBuilder.put(
        0x00050013, Pair.create("OKHTTP_NUMBER_OF_PAIRS_SMALL", 0));
    errorCodesBuilder.put(
        0x00050014, Pair.create("OKHTTP_NUMBER_OF_PAIRS_LARGE", 0));
    errorCodesBuilder.put(
        0x00050015, Pair.create("OKHTTP_NAME_EMPTY", 0));
    errorCodesBuilder.put(
        0x00050016, Pair.create("OKHTTP_EXPECTED_BYTES", 0));
    // The tunnel and proxy-authentication entries at 0x00050017 and 0x00050018 both carry 6.
    // OKHTTP_HTTP_PROXY_AUTH at 0x00050001 carries 0.
    errorCodesBuilder.put(
        0x00050017, Pair.create("OKHTTP_TLS_TUNNEL", 6));
    errorCodesBuilder.put(
        0x00050018, Pair.create("OKHTTP_AUTHENTICATE_WITH_PROXY", 6));
    errorCodesBuilder.put(
        0x00050019, Pair.create("OKHTTP_JOURNAL_LINE", 0));
    errorCodesBuilder.put(
        0x0005001a, Pair.create("OKHTTP_UNEXPECTED_PROTOCOL", 0));
    errorCodesBuilder.put(
        0x0005001b, Pair.create("OKHTTP_FAILED_TO_DELETE_FILE", 0));
    errorCodesBuilder.put(
        0x0005001c, Pair.create("OKHTTP_EACCES", 0));
    errorCodesBuilder.put(
        0x0005001d, Pair.create("OKHTTP_WRONG_BUFFER_SIZE", 0));
    errorCodesBuilder.put(
        0x0005001e, Pair.create("OKHTTP_UNSUPPORTED_OPERATION_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x0005001f, Pair.create("OKHTTP_TOO_MANY_REDIRECTS", 0));
    errorCodesBuilder.put(
        0x00050020, Pair.create("OKHTTP_EXPECTED_CHUNK_SIZE", 0));
    errorCodesBuilder.put(
        0x00050021, Pair.create("OKHTTP_NO_SPDY_STATUS_HEADER", 0));
    errorCodesBuilder.put(
        0x00050022, Pair.create("OKHTTP_NO_SPDY_VERSION_HEADER", 0));
    errorCodesBuilder.put(
        0x00050023, Pair.create("OKHTTP_UNEXPECTED_STATUS_LINE", 0));
    errorCodesBuilder.put(
        0x00050024, Pair.create("OKHTTP_INPUT_NOT_SUPPORTED", 0));
    errorCodesBuilder.put(
        0x00050025, Pair.create("OKHTTP_NO_RESPONSE_BODY", 0));
    errorCodesBuilder.put(
        0x00050026, Pair.create("OKHTTP_REQUEST_BODY_NOT_SUPPORTED", 0));
    errorCodesBuilder.put(
        0x00050027, Pair.create("OKHTTP_REQUEST_BODY_AFTER_RESPONSE", 0));
    errorCodesBuilder.put(
        0x00050028, Pair.create("OKHTTP_UNKNOWN_REQUEST_METHOD", 0));
    errorCodesBuilder.put(
        0x00050029, Pair.create("OKHTTP_PEER_UNVERIFIED", 6));
    errorCodesBuilder.put(
        0x0005002a, Pair.create("OKHTTP_UNKNOWN_HOST", 1));
    errorCodesBuilder.put(
        0x0005002b, Pair.create("OKHTTP_NO_ROUTE", 3));
    // OKHTTP_CANCELED sits at index 0x002c = 44, giving key 0x0005002c.
    errorCodesBuilder.put(
        0x0005002c, Pair.create("OKHTTP_CANCELED", 0));
    errorCodesBuilder.put(
        0x0005002d, Pair.create("OKHTTP_STREAM_RETRY", 9));
    errorCodesBuilder.put(
        0x0005002e, Pair.create("OKHTTP_NO_CONNECTIVITY", 3));
    // This is the last OKHTTP entry, at index 0x002f. The next key in this group would be
    // 0x00050030.
    errorCodesBuilder.put(
        0x0005002f, Pair.create("OKHTTP_GRPC_ENGINE_NOT_AVAILABLE", 0));
    // Audio entries all carry 0 as their second element, including the permission-denied case at
    // the end of the group.
    errorCodesBuilder.put(
        0x00060000, Pair.create("AUDIO", 0));
    // Indices run from 0x0001 to 0x001c (28) without gaps. The next free audio key is 0x0006001d.
    errorCodesBuilder.put(
        0x00060001, Pair.create("AUDIO_CANT_START_RECORDING", 0));
    errorCodesBuilder.put(
        0x00060002, Pair.create("AUDIO_DATA_FAILED_BAD_VALUE", 0));
    errorCodesBuilder.put(
        0x00060003, Pair.create("AUDIO_DATA_FAILED_READ", 0));
    errorCodesBuilder.put(
        0x00060004, Pair.create("AUDIO_DATA_FAILED_INITIALIZATION", 0));
    errorCodesBuilder.put(
        0x00060005, Pair.create("AUDIO_DATA_FAILED_INVALID_OPERATION", 0));
    errorCodesBuilder.put(
        0x00060006, Pair.create("AUDIO_DATA_FAILED_START_RECORDING", 0));
    errorCodesBuilder.put(
        0x00060007, Pair.create("AUDIO_DATA_FAILED_UNEXPECTED_ERROR", 0));
    errorCodesBuilder.put(
        0x00060008, Pair.create("AUDIO_ENCODE_WRITE_DATA", 0));
    errorCodesBuilder.put(
        0x00060009, Pair.create("AUDIO_ENCODE_WRITE_HEADER", 0));
    errorCodesBuilder.put(
        0x0006000a, Pair.create("AUDIO_ENCODER_INPUT_STREAM_READ_INPUT_BUFFER", 0));
    errorCodesBuilder.put(
        0x0006000b, Pair.create("AUDIO_ENCODER_INPUT_STREAM_START_CODEC_BY_MIME_TYPE", 0));
    errorCodesBuilder.put(
        0x0006000c, Pair.create("AUDIO_ENCODER_INPUT_STREAM_START_CODEC_BY_NAME", 0));
    errorCodesBuilder.put(
        0x0006000d, Pair.create("AUDIO_INPUT_STREAM_CLOSE", 0));
    errorCodesBuilder.put(
        0x0006000e, Pair.create("AUDIO_INPUT_STREAM_FILE_NOT_FOUND", 0));
    errorCodesBuilder.put(
        0x0006000f, Pair.create("AUDIO_INPUT_STREAM_READ", 0));
    errorCodesBuilder.put(
        0x00060010, Pair.create("AUDIO_INPUT_STREAM_READ_WITH_OFFSET", 0));
    errorCodesBuilder.put(
        0x00060011, Pair.create("AUDIO_INPUT_STREAM_SECURITY", 0));
    errorCodesBuilder.put(
        0x00060012, Pair.create("AUDIO_MULTI_READER_STOPPED", 0));
    errorCodesBuilder.put(
        0x00060013, Pair.create("AUDIO_SOURCE_ALREADY_CREATED", 0));
    // The seven AUDIO_TEE entries occupy 0x00060014 through 0x0006001a, each one index apart.
    errorCodesBuilder.put(
        0x00060014, Pair.create("AUDIO_TEE_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x00060015, Pair.create("AUDIO_TEE_READ_FROM_DELEGATE", 0));
    errorCodesBuilder.put(
        0x00060016, Pair.create("AUDIO_TEE_REWIND_OVERFLOW", 0));
    errorCodesBuilder.put(
        0x00060017, Pair.create("AUDIO_TEE_SECONDARY_CLOSED", 0));
    errorCodesBuilder.put(
        0x00060018, Pair.create("AUDIO_TEE_SPLIT_DISALLOWED", 0));
    errorCodesBuilder.put(
        0x00060019, Pair.create("AUDIO_TEE_SPLIT_INVALID_POSITION", 0));
    errorCodesBuilder.put(
        0x0006001a, Pair.create("AUDIO_TEE_SPLIT_TOO_MANY_SIBLINGS", 0));
    errorCodesBuilder.put(
        0x0006001b, Pair.create("AUDIO_SOURCE_UNSUPPORTED_SAMPLE_RATE", 0));
    errorCodesBuilder.put(
        0x0006001c, Pair.create("AUDIO_CANT_START_RECORDING_MICROPHONE_PERMISSION_DENIED", 0));
    // Only two entries in this group carry a nonzero second element: the initial-response timeout
    // (7) and the input-stream creation failure (9).
    errorCodesBuilder.put(
        0x00070000, Pair.create("GRECO", 0));
    // This entry shares the value 7 and the name suffix with S3_INITIAL_RESPONSE_TIMEOUT at
    // 0x00010017. They are still two distinct keys in two groups, and each lookup must use its own
    // key.
    errorCodesBuilder.put(
        0x00070001, Pair.create("GRECO_INITIAL_RESPONSE_TIMEOUT", 7));
    errorCodesBuilder.put(
        0x00070002, Pair.create("GRECO_NO_GRAMMAR_DATA", 0));
    errorCodesBuilder.put(
        0x00070003, Pair.create("GRECO_CREATE_RECOGNIZER_FAILED", 0));
    errorCodesBuilder.put(
        0x00070004, Pair.create("GRECO_ENDPOINTER_FALLBACK", 0));
    errorCodesBuilder.put(
        0x00070005, Pair.create("GRECO_GRAMMAR_COMPILATION_FAILED", 0));
    errorCodesBuilder.put(
        0x00070006, Pair.create("GRECO_READ_AUDIO_FAILED", 0));
    errorCodesBuilder.put(
        0x00070007, Pair.create("GRECO_CREATE_INPUT_STREAM_FAILED", 9));
    errorCodesBuilder.put(
        0x00070008, Pair.create("GRECO_RESOURCE_NOT_FOUND", 0));
    // This is the last GRECO entry, at index 9. The next key would be 0x0007000a.
    errorCodesBuilder.put(
        0x00070009, Pair.create("GRECO_GRAMMAR_LOADER_READ_FAILED", 0));
    // Recognizer entries mix four different second elements within one group: 0, 4, 7, 9 and 10
    // all appear below.
    errorCodesBuilder.put(
        0x00080000, Pair.create("RECOGNIZER", 0));
    // Value 4 is used only by this entry and RECOGNIZER_NO_MATCH_FROM_NETWORK, two keys further
    // on.
    errorCodesBuilder.put(
        0x00080001, Pair.create("RECOGNIZER_NO_MATCH", 4));
    errorCodesBuilder.put(
        0x00080002, Pair.create("RECOGNIZER_NO_ENGINES", 0));
    errorCodesBuilder.put(
        0x00080003, Pair.create("RECOGNIZER_SESSION_PREEMPTED", 9));
    // RECOGNIZER_SPEECH_TIMEOUT is the only recognizer entry carrying 7, and
    // RECOGNIZER_SESSION_PREEMPTED just above it is the only one carrying 9.
    errorCodesBuilder.put(
        0x00080004, Pair.create("RECOGNIZER_SPEECH_TIMEOUT", 7));
    errorCodesBuilder.put(
        0x00080005, Pair.create("RECOGNIZER_NO_MATCH_FROM_NETWORK", 4));
    errorCodesBuilder.put(
        0x00080006, Pair.create("RECOGNIZER_NO_FINAL_RESULT_FROM_NETWORK", 0));
    errorCodesBuilder.put(
        0x00080007, Pair.create("RECOGNIZER_NO_MODEL", 0));
    errorCodesBuilder.put(
        0x00080008, Pair.create("RECOGNIZER_NOT_INITIALIZED", 0));
    errorCodesBuilder.put(
        0x00080009, Pair.create("RECOGNIZER_HOTWORD_LIBRARY_LOAD_FAILED", 0));
    // The canceled and in-progress entries are adjacent, at indices 10 and 11, and both carry 10.
    errorCodesBuilder.put(
        0x0008000a, Pair.create("RECOGNIZER_CANCELED", 10));
    errorCodesBuilder.put(
        0x0008000b, Pair.create("RECOGNIZER_IN_PROGRESS", 10));
    errorCodesBuilder.put(
        0x0008000c, Pair.create("RECOGNIZER_HOTWORD_PROCESS_INPUT_STREAM", 0));
    errorCodesBuilder.put(
        0x0008000d, Pair.create("RECOGNIZER_HOTWORD_CREATE_INPUT_STREAM", 0));
    errorCodesBuilder.put(
        0x0008000e, Pair.create("RECOGNIZER_HOTWORD_RUNTIME_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x0008000f, Pair.create("RECOGNIZER_HOTWORD_UNSUPPORTED_FEATURE", 0));
    // This is the last recognizer entry, at index 0x0010 = 16. The next key would be 0x00080011.
    errorCodesBuilder.put(
        0x00080010, Pair.create("RECOGNIZER_HOTWORD_FAILED_TO_CREATE_GOOGLEHOTWORDDATA_OBJ", 0));
    // The WEB_APP group holds five entries, indices 0 through 4, all carrying 0. That includes
    // WEB_APP_SUBMIT_TIMED_OUT, so a timed-out name here does not imply 7.
    errorCodesBuilder.put(
        0x00090000, Pair.create("WEB_APP", 0));
    errorCodesBuilder.put(
        0x00090001, Pair.create("WEB_APP_SUBMIT_FAILED", 0));
    errorCodesBuilder.put(
        0x00090002, Pair.create("WEB_APP_SUBMIT_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x00090003, Pair.create("WEB_APP_NAVIGATION_UNSUPPORTED", 0));
    errorCodesBuilder.put(
        0x00090004, Pair.create("WEB_APP_RENDER_FAILED", 0));
    // This group does not follow the contiguous-index pattern of the others. It has three separate
    // runs of keys: 0x0000 to 0x0013, 0x0400 to 0x040c, and two single keys at 0x1220 and 0x19f0.
    errorCodesBuilder.put(
        0x000a0000, Pair.create("CRONET", 0));
    errorCodesBuilder.put(
        0x000a0001, Pair.create("CRONET_CONTENT_LENGTH_OUT_OF_RANGE", 0));
    // The first Cronet run has three entries carrying 7: 0x000a0002, 0x000a0003 and 0x000a000b.
    // CRONET_GET_DATA_TIMED_OUT at 0x000a0409 carries 0.
    errorCodesBuilder.put(
        0x000a0002, Pair.create("CRONET_RESPONSE_TIMED_OUT", 7));
    errorCodesBuilder.put(
        0x000a0003, Pair.create("CRONET_DOWNLOAD_TIMED_OUT", 7));
    errorCodesBuilder.put(
        0x000a0004, Pair.create("CRONET_DOWNLOAD_IO_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x000a0005, Pair.create("CRONET_DOWNLOAD_OTHER_IO_FAILURE", 0));
    errorCodesBuilder.put(
        0x000a0006, Pair.create("CRONET_CHUNKED_UPLOAD_FAILED", 0));
    // This is the only entry in the Cronet group carrying 9.
    errorCodesBuilder.put(
        0x000a0007, Pair.create("CRONET_DISCONNECTED_BEFORE_RECEIVING_RESPONSE", 9));
    errorCodesBuilder.put(
        0x000a0008, Pair.create("CRONET_RESPONSE_TOO_LARGE", 0));
    errorCodesBuilder.put(
        0x000a0009, Pair.create("CRONET_UKNOWN_ERROR", 0));
    errorCodesBuilder.put(
        0x000a000a, Pair.create("CRONET_MALFORMED_URL", 0));
    errorCodesBuilder.put(
        0x000a000b, Pair.create("CRONET_CONNECTION_TIMED_OUT", 7));
    // The unknown-host entries differ by group: CRONET_UNKNOWN_HOST and GRPC_UNKNOWN_HOST carry 0,
    // while OKHTTP_UNKNOWN_HOST carries 1.
    errorCodesBuilder.put(
        0x000a000c, Pair.create("CRONET_UNKNOWN_HOST", 0));
    errorCodesBuilder.put(
        0x000a000d, Pair.create("CRONET_TOO_MANY_REDIRECTS", 0));
    errorCodesBuilder.put(
        0x000a000e, Pair.create("CRONET_EXCEPTION_IN_FINISH", 0));
    errorCodesBuilder.put(
        0x000a000f, Pair.create("CRONET_UNRECOGNIZED_ERROR_CODE", 0));
    errorCodesBuilder.put(
        0x000a0010, Pair.create("CRONET_DOWNLOAD_DATA_AFTER_CLOSE", 0));
    errorCodesBuilder.put(
        0x000a0011, Pair.create("CRONET_CALLBACK_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x000a0012, Pair.create("CRONET_OTHER_EXCEPTION", 0));
    // This is the end of the first Cronet run, at index 0x0013 = 19. A new first-run entry would
    // take 0x000a0014 and must be inserted here, before the 0x000a0400 entry.
    errorCodesBuilder.put(
        0x000a0013, Pair.create("CRONET_NO_CONNECTIVITY", 3));
    // Second run inside the 0x000a group, starting at index 0x0400 (1024), well past the end of
    // the first run at 0x0013 (19). Keys from 0x000a0014 to 0x000a03ff have no entry.
    errorCodesBuilder.put(
        0x000a0400, Pair.create("CRONET_ASYNC", 0));
    // Second-run keys are 0x000a0400 plus an offset. For example, offset 11 gives 0x000a040b,
    // which is CRONET_REQUEST_CANCELLED.
    errorCodesBuilder.put(
        0x000a0401, Pair.create("CRONET_CHUNKED_UPLOAD_REWIND_NOT_SUPPORTED", 0));
    errorCodesBuilder.put(
        0x000a0402, Pair.create("CRONET_FIXED_UPLOAD_REWIND_NOT_SUPPORTED", 0));
    errorCodesBuilder.put(
        0x000a0403, Pair.create("CRONET_GET_DATA_INTERRUPTED", 0));
    errorCodesBuilder.put(
        0x000a0404, Pair.create("CRONET_GET_DATA_UNEXPECTED_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x000a0405, Pair.create("CRONET_LISTENER_UNEXPECTED_STATE", 0));
    errorCodesBuilder.put(
        0x000a0406, Pair.create("CRONET_ERROR_CODE_OUT_OF_RANGE", 0));
    errorCodesBuilder.put(
        0x000a0407, Pair.create("CRONET_FAILED_GSA_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x000a0408, Pair.create("CRONET_FAILED_OTHER", 0));
    errorCodesBuilder.put(
        0x000a0409, Pair.create("CRONET_GET_DATA_TIMED_OUT", 0));
    errorCodesBuilder.put(
        0x000a040a, Pair.create("CRONET_UPLOAD_GET_CHUNK_FAILED", 0));
    // In the second run, 0x000a0400 through 0x000a040c, every entry except this one carries 0.
    errorCodesBuilder.put(
        0x000a040b, Pair.create("CRONET_REQUEST_CANCELLED", 10));
    // This is the end of the second run. The next key in it would be 0x000a040d, still far below
    // 0x000a1220.
    errorCodesBuilder.put(
        0x000a040c, Pair.create("CRONET_GRPC_ERROR_OTHER", 0));
    // Only this key and the one below are registered in this part of the group. The two are 0x19f0
    // - 0x1220 = 0x07d0 = 2000 apart, and no key between them has an entry of its own.
    errorCodesBuilder.put(
        0x000a1220, Pair.create("CRONET_NATIVE_ERROR", 0));
    // Highest lower half anywhere in the table. A lookup for a key between this one and the entry
    // above finds nothing.
    errorCodesBuilder.put(
        0x000a19f0, Pair.create("CRONET_NATIVE_ERROR_END", 0));
    // Two-entry group. The opening entry and one failure share upper half 0x000b.
    errorCodesBuilder.put(
        0x000b0000, Pair.create("PUMPKIN", 0));
    // A lower half must stay below 0x10000 or it spills into the group bits. Index 0x10000 in
    // group 0x000a would give 0x000b0000, the PUMPKIN key, and build would then throw on the
    // duplicate.
    errorCodesBuilder.put(
        0x000b0001, Pair.create("PUMPKIN_TAG_FAILED", 0));
    // The SOUND_SEARCH group holds five entries, indices 0 through 4, all carrying 0.
    errorCodesBuilder.put(
        0x000c0000, Pair.create("SOUND_SEARCH", 0));
    errorCodesBuilder.put(
        0x000c0001, Pair.create("SOUND_SEARCH_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x000c0002, Pair.create("SOUND_SEARCH_MUSIC_DETECTOR_INPUT_STREAM_READ", 0));
    errorCodesBuilder.put(
        0x000c0003, Pair.create("SOUND_SEARCH_MUSIC_DETECTOR_INPUT_STREAM_CREATE", 0));
    errorCodesBuilder.put(
        0x000c0004, Pair.create("SOUND_SEARCH_MUSIC_CONTROLLER_NON_NULL_AND_DROPPED_QUERY", 0));
    // The WEBVIEW group has fourteen keys, 0x000d0000 through 0x000d000d. Only index 1 carries 7
    // and only index 3 carries 9; all others carry 0.
    errorCodesBuilder.put(
        0x000d0000, Pair.create("WEBVIEW", 0));
    errorCodesBuilder.put(
        0x000d0001, Pair.create("WEBVIEW_LOAD_URL_TIMEOUT", 7));
    errorCodesBuilder.put(
        0x000d0002, Pair.create("WEBVIEW_LOAD_URL_PREEMPTED", 0));
    errorCodesBuilder.put(
        0x000d0003, Pair.create("WEBVIEW_INPUTSTREAM_NO_RESPONSE", 9));
    errorCodesBuilder.put(
        0x000d0004, Pair.create("WEBVIEW_WEBRESOURCERESPONSE_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x000d0005, Pair.create("WEBVIEW_FAILED_TO_LOAD_EXTRADEX", 0));
    errorCodesBuilder.put(
        0x000d0006, Pair.create("WEBVIEW_UNEXPECTED_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x000d0007, Pair.create("WEBVIEW_UNHANDLED_URL_INTENT", 0));
    errorCodesBuilder.put(
        0x000d0008, Pair.create("WEBVIEW_INVALID_URL_INTENT", 0));
    errorCodesBuilder.put(
        0x000d0009, Pair.create("WEBVIEW_UNHANDLED_JS_INTENT", 0));
    errorCodesBuilder.put(
        0x000d000a, Pair.create("WEBVIEW_INVALID_JS_INTENT", 0));
    // The unrecoverable timeout and its repeated variant carry 0, even though
    // WEBVIEW_LOAD_URL_TIMEOUT at 0x000d0001 carries 7.
    errorCodesBuilder.put(
        0x000d000b, Pair.create("WEBVIEW_LOAD_URL_TIMEOUT_UNRECOVERABLE", 0));
    errorCodesBuilder.put(
        0x000d000c, Pair.create("WEBVIEW_LOAD_URL_TIMEOUT_UNRECOVERABLE_REPEATED", 0));
    errorCodesBuilder.put(
        0x000d000d, Pair.create("WEBVIEW_STUCK", 0));
    // Not tied to a single library. The keys still follow the same layout as the other groups:
    // upper half 0x000e, indices 0 to 4.
    errorCodesBuilder.put(
        0x000e0000, Pair.create("INTERNAL_ERROR", 0));
    // Every INTERNAL_ERROR entry, including this one, carries 0.
    errorCodesBuilder.put(
        0x000e0001, Pair.create("INTERNAL_ERROR_SEARCH_RESULT_COMPLETE_NO_WEB_PAGE", 0));
    errorCodesBuilder.put(
        0x000e0002, Pair.create("INTERNAL_ERROR_UNKNOWN_NETWORK_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x000e0003, Pair.create("INTERNAL_ERROR_GENERIC_BUG", 0));
    errorCodesBuilder.put(
        0x000e0004, Pair.create("INTERNAL_ERROR_SEARCH_RESULT_CANNOT_COMPLETE", 0));
    // The BLOB_ON_DEMAND_DOWNLOAD group has eight keys, 0x000f0000 through 0x000f0007, all
    // carrying 0.
    errorCodesBuilder.put(
        0x000f0000, Pair.create("BLOB_ON_DEMAND_DOWNLOAD", 0));
    errorCodesBuilder.put(
        0x000f0001, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_BAD_URL", 0));
    errorCodesBuilder.put(
        0x000f0002, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_FAILED", 0));
    errorCodesBuilder.put(
        0x000f0003, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_NO_MOVE_DNLOAD_BLOB", 0));
    errorCodesBuilder.put(
        0x000f0004, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_VERIFY_FAILED", 0));
    errorCodesBuilder.put(
        0x000f0005, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_NO_DEL_DNLOAD_BLOB", 0));
    errorCodesBuilder.put(
        0x000f0006, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_NO_DEL_PEND_BLOB", 0));
    errorCodesBuilder.put(
        0x000f0007, Pair.create("BLOB_ON_DEMAND_DOWNLOAD_NO_DEL_VRFIED_BLOB", 0));
    // From this group on, every entry carries 0 as its second element.
    errorCodesBuilder.put(
        0x00100000, Pair.create("KONTIKI_RESULT_LOADING", 0));
    // The KONTIKI group holds three keys, indices 0 through 2. The next would be 0x00100003.
    errorCodesBuilder.put(
        0x00100001, Pair.create("KONTIKI_FAILED_INITIALIZING_RESULTS", 0));
    errorCodesBuilder.put(
        0x00100002, Pair.create("KONTIKI_FAILED_NO_JAR", 0));
    // The ACTION_ERROR group holds four keys, 0x00110000 through 0x00110003.
    errorCodesBuilder.put(
        0x00110000, Pair.create("ACTION_ERROR", 0));
    errorCodesBuilder.put(
        0x00110001, Pair.create("ACTION_ERROR_NO_PROGRESS", 0));
    errorCodesBuilder.put(
        0x00110002, Pair.create("ACTION_ERROR_NO_AUDIO", 0));
    errorCodesBuilder.put(
        0x00110003, Pair.create("ACTION_ERROR_OFFLINE_CUE_CARD", 0));
    // VELOUR_API_ERRORS and DYNAMIC_SERVICE_LOADING below are each two-entry groups: an opener at
    // index 0 and a single failure at index 1.
    errorCodesBuilder.put(
        0x00120000, Pair.create("VELOUR_API_ERRORS", 0));
    errorCodesBuilder.put(
        0x00120001, Pair.create("VELOUR_API_UNKNOWN_SHARED_SETTING", 0));
    errorCodesBuilder.put(
        0x00130000, Pair.create("DYNAMIC_SERVICE_LOADING", 0));
    errorCodesBuilder.put(
        0x00130001, Pair.create("DYNAMIC_SERVICE_INITIALIZATION_FAILED", 0));
    // The TASK_GRAPH group holds four keys, 0x00140000 through 0x00140003.
    errorCodesBuilder.put(
        0x00140000, Pair.create("TASK_GRAPH", 0));
    errorCodesBuilder.put(
        0x00140001, Pair.create("TASK_GRAPH_SEARCH_RUNTIME_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00140002, Pair.create("TASK_GRAPH_UNKNOWN", 0));
    errorCodesBuilder.put(
        0x00140003, Pair.create("TASK_GRAPH_UNKNOWN_ENDSTATE", 0));
    // The only group with no entry besides its opening one. The next index in it would be
    // 0x00150001.
    errorCodesBuilder.put(
        0x00150000, Pair.create("LOGGING_INITIAL_COOKING_SETTING_ERROR", 0));
    // Twelve entries with indices 0x0000 through 0x000b. Several of them split a combined
    // condition, OGID_OR_TOKEN_UNAVAILABLE, into separate keys, OGID_UNAVAILABLE and
    // TOKEN_UNAVAILABLE, that are registered alongside it.
    errorCodesBuilder.put(
        0x00160000, Pair.create("COOKIE_REFRESH_ERROR", 0));
    // Looking up 0x00160001, 0x00160008 or 0x00160009 returns three distinct pairs, so the
    // combined key and each split key can be told apart when reading logged codes.
    errorCodesBuilder.put(
        0x00160001, Pair.create("COOKIE_REFRESH_OGID_OR_TOKEN_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x00160002, Pair.create("COOKIE_REFRESH_GAIA_SERVER_INVALID_INPUT", 0));
    errorCodesBuilder.put(
        0x00160003, Pair.create("COOKIE_REFRESH_GAIA_SERVER_INVALID_TOKENS", 0));
    errorCodesBuilder.put(
        0x00160004, Pair.create("COOKIE_REFRESH_GAIA_SERVER_ERROR", 0));
    errorCodesBuilder.put(
        0x00160005, Pair.create("COOKIE_REFRESH_IO_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00160006, Pair.create("COOKIE_REFRESH_BAD_URL", 0));
    errorCodesBuilder.put(
        0x00160007, Pair.create("COOKIE_REFRESH_GAIA_PROTOCOL_EXCEPTION", 0));
    errorCodesBuilder.put(
        0x00160008, Pair.create("COOKIE_REFRESH_OGID_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x00160009, Pair.create("COOKIE_REFRESH_TOKEN_UNAVAILABLE", 0));
    errorCodesBuilder.put(
        0x0016000a, Pair.create("COOKIE_REFRESH_INTERRUPTED_EXCEPTION", 0));
    // This is the last COOKIE_REFRESH entry, at index 0x000b = 11. The next key would be
    // 0x0016000c.
    errorCodesBuilder.put(
        0x0016000b, Pair.create("COOKIE_REFRESH_EXECUTION_EXCEPTION", 0));
    // The ANR_ERROR group holds five keys, 0x00170000 through 0x00170004.
    errorCodesBuilder.put(
        0x00170000, Pair.create("ANR_ERROR", 0));
    errorCodesBuilder.put(
        0x00170001, Pair.create("ANR_ERROR_ANY_APP_ANR", 0));
    errorCodesBuilder.put(
        0x00170002, Pair.create("ANR_ERROR_SEARCH_PROCESS_ANR", 0));
    errorCodesBuilder.put(
        0x00170003, Pair.create("ANR_ERROR_GEL_PROCESS_ANR", 0));
    errorCodesBuilder.put(
        0x00170004, Pair.create("ANR_ERROR_NO_ANR_TRACE_FILE", 0));
    // The PRIMES_ERROR group holds two keys: its opener and a single failure at 0x00180001.
    errorCodesBuilder.put(
        0x00180000, Pair.create("PRIMES_ERROR", 0));
    errorCodesBuilder.put(
        0x00180001, Pair.create("PRIMES_ERROR_COLLECTING_FAILURE", 0));
    // Highest group number in the table. GRPC_ENGINE_NOT_AVAILABLE and
    // OKHTTP_GRPC_ENGINE_NOT_AVAILABLE are distinct keys in different groups, 0x00190002 and
    // 0x0005002f.
    errorCodesBuilder.put(
        0x00190000, Pair.create("GRPC", 0));
    // GRPC_UNKNOWN_HOST sits at index 1, giving key 0x00190000 + 1 = 0x00190001.
    errorCodesBuilder.put(
        0x00190001, Pair.create("GRPC_UNKNOWN_HOST", 0));
    // This is the highest key in the table. Entries go in ascending order and ImmutableMap
    // iterates in insertion order, so iterating errorCodes starts at key 0 and ends with this
    // entry.
    errorCodesBuilder.put(
        0x00190002, Pair.create("GRPC_ENGINE_NOT_AVAILABLE", 0));
    // Final build call. Entries added after this line would not appear in errorCodes.
    errorCodes = errorCodesBuilder.build();
  }
}
