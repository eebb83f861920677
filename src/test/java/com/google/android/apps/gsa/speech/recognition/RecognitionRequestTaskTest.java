/*
 * Tests how RecognitionRequestTask turns futures of request parts into one S3Request. fieldNumbers
 * and fieldOf reduce the serialized request and the extensions to field numbers, so the write
 * order can be compared as plain integer lists. The first test gives a failed prefix future, then
 * checks the remaining parts in order and a null second request. The second checks the failures
 * from a failed suffix and from a null language.
 */
package com.google.android.apps.gsa.speech.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.apps.gsa.shared.speech.exception.TaskGraph;
import com.google.common.util.concurrent.Futures;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.LocaleParams;
import com.google.speech.s3.proto.PrefixParams;
import com.google.speech.s3.proto.RecognizerGwsIntegration;
import com.google.speech.s3.proto.RequestConfig;
import com.google.speech.s3.proto.S3Request;
import com.google.speech.s3.proto.SuffixParams;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecognitionRequestTaskTest {
    /** The field numbers of the request, in the order written. */
    private static List<Integer> fieldNumbers(byte[] bytes) throws IOException {
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        List<Integer> numbers = new ArrayList<>();
        // A tag is the field number shifted left by three, with the wire type in the low bits: tag
        // 10 is field 1 with wire type 2. readTag yields 0 at the end of input, and skipField
        // steps over the value.
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            numbers.add(tag >>> 3);
            input.skipField(tag);
        }
        return numbers;
    }

    private static int fieldOf(Object extension) {
        // An extension's tag is laid out the same way, so the same shift gives its field number.
        return ((com.google.protobuf.nano.Extension) extension).tag >>> 3;
    }

    @Test
    public void buildsOneRequestWithTheParamsInOrderAndSkipsAFailedPrefix() throws IOException {
        RecognitionRequestTask task = new RecognitionRequestTask(
                Futures.immediateFailedFuture(new IllegalStateException("no prefix")),
                Futures.immediateFuture(new SuffixParams()), null,
                new RequestConfig(), null, new RecognizerGwsIntegration(), "en-US", "session-1");

        S3Request request = task.next();
        assertEquals("session-1", request.getSessionId());
        byte[] bytes = MessageNano.toByteArray(request);
        // No prefix field appears in the list, since its future failed.
        assertEquals(List.of(1, 2, fieldOf(RequestConfig.primaryConfig),
                fieldOf(RecognizerGwsIntegration.recognizerGwsIntegration),
                fieldOf(LocaleParams.localeParams), fieldOf(SuffixParams.suffixParams)), fieldNumbers(bytes));
        // A one-shot source hands out its request once.
        assertNull(task.next());
    }

    @Test
    public void aFailedSuffixFailsTheRequestWithItsCodeAndANullLocaleFailsIt() {
        Future<Object> failed = Futures.immediateFailedFuture(new IOException("down"));
        RecognitionRequestTask task = new RecognitionRequestTask(null, failed, null, null, null, null, "en-US", "s");
        TaskGraph error = assertThrows(TaskGraph.class, task::buildRequest);
        assertEquals(131077, error.getErrorCode());

        RecognitionRequestTask noLocale = new RecognitionRequestTask(null, null, null, null, null, null, null, "s");
        assertThrows(NullPointerException.class, noLocale::buildRequest);
    }
}
