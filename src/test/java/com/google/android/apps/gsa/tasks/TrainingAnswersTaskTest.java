/*
 * Runs the app's "send_training_answers" task against a local HTTP server that stands in as the
 * sidekick server. setUp adds an account, starts the server, and stores its address as the
 * sidekick server URL. It also writes one pending answer to files/training/training_answers. Each
 * test sets the reply in answer, runs the task through the scheduler the app injects into
 * VelvetBackgroundTasksIntentService, and takes the decoded requests from the requests queue. The
 * first test checks what is sent and what the reply leaves on disk; the second checks that refused
 * answers are sent again.
 */
package com.google.android.apps.gsa.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.api.AnsweredQuestion;
import com.google.protos.sidekick.api.TrainingAnswers;
import com.google.protos.sidekick.api.TrainingModeDataResponse;
import com.google.sidekick.proto.messages.TrainingAnswer;
import com.google.sidekick.proto.messages.TrainingQuestionKey;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;
import com.google.sidekick.proto.nano.ResponseStatus;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's background task that sends the user's training answers to the sidekick server (here a
 * server on this machine), as the job service runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingAnswersTaskTest {
    private Application app;
    private HttpServer server;
    /**
     * Holds each request the server decoded, in arrival order. Tests poll it with a timeout
     * because the task's request arrives asynchronously.
     */
    private final BlockingQueue<RequestPayload> requests = new ArrayBlockingQueue<>(4);
    /**
     * The server handler reads this on each request, so a test can change the reply between two
     * runs of the task.
     */
    private ResponsePayload answer;
    private File trainingDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        // Port 0 lets the system pick a free port on the loopback address; the URL stored below
        // reads that port back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before the reply is sent, and it is parsed as a
                // RequestPayload only after the reply has gone out.
                in.transferTo(body);
            }
            byte[] reply = MessageNano.toByteArray(answer);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            requests.add(RequestPayload.parseFrom(body.toByteArray()));
        });
        server.start();
        // commit writes synchronously, so the URL is in place before any test starts the task.
        app.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(SidekickNetworkClient.PREF_SERVER_URL,
                        "http://localhost:" + server.getAddress().getPort() + "/")
                .commit();

        // One answer waits to be sent from an earlier run.
        AnsweredQuestion answered = new AnsweredQuestion();
        answered.key = new TrainingQuestionKey();
        answered.key.questionId = "q1";
        answered.answer = new TrainingAnswer();
        answered.answer.choice = 2;
        TrainingAnswers pending = new TrainingAnswers();
        pending.answers = new AnsweredQuestion[] {answered};
        trainingDir = new File(app.getFilesDir(), "training");
        trainingDir.mkdirs();
        // The file holds a serialised TrainingAnswers with the single answer, q1 with choice 2,
        // that the tests expect to find in the request.
        Files.write(new File(trainingDir, "training_answers").toPath(), MessageNano.toByteArray(pending));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BackgroundTaskManager scheduler() {
        VelvetBackgroundTasksIntentService service =
                Robolectric.buildService(VelvetBackgroundTasksIntentService.class).create().get();
        return (BackgroundTaskManager) service.schedulerProvider.get();
    }

    private TrainingAnswers storedAnswers() throws Exception {
        return TrainingAnswers.parseFrom(Files.readAllBytes(new File(trainingDir, "training_answers").toPath()));
    }

    private boolean answersCleared() {
        try {
            // Any read or parse failure, such as the file not existing yet, counts as not cleared,
            // so the caller keeps polling.
            return storedAnswers().answers.length == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theAnswersGoToTheServerWhichSendsTheNextQuestions() throws Exception {
        TrainingModeDataResponse data = new TrainingModeDataResponse();
        data.clientData = new byte[] {7};
        data.questionKeys = new TrainingQuestionKey[] {new TrainingQuestionKey()};
        data.questionKeys[0].questionId = "q2";
        data.questions = new byte[][] {{1, 2, 3}};
        answer = new ResponsePayload();
        answer.trainingModeDataResponse = data;

        // runTask reports that the scheduler knows this task; the request itself is awaited below.
        assertTrue(scheduler().runTask("send_training_answers", null));

        // Waits up to 20 seconds for the server to have decoded the request.
        RequestPayload request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(5, request.requestType);
        assertEquals("q1", request.trainingAnswers.answers[0].key.questionId);
        assertEquals(2, request.trainingAnswers.answers[0].answer.choice);
        assertNotNull(request.trainingModeDataRequest);

        File dataFile = new File(trainingDir, "training_data");
        // The answers are cleared after the data file is written: wait for both.
        for (int i = 0; i < 100 && !(dataFile.exists() && answersCleared()); i++) {
            Thread.sleep(100);
        }
        // After up to ten seconds of polling (100 × 100 ms), the data file should hold the
        // clientData {7} and the q2 key from the reply.
        TrainingModeDataResponse stored = TrainingModeDataResponse.parseFrom(Files.readAllBytes(dataFile.toPath()));
        assertArrayEquals(new byte[] {7}, stored.clientData);
        assertEquals("q2", stored.questionKeys[0].questionId);
        assertEquals(0, storedAnswers().answers.length);
    }

    @Test
    public void answersThatTheServerRefusesAreSentAgainOnTheNextRun() throws Exception {
        answer = new ResponsePayload();
        answer.status = new ResponseStatus();
        // An error status with no training data response, which the task is expected to treat as a
        // refusal.
        answer.status.errorCode = 3;
        BackgroundTaskManager scheduler = scheduler();

        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The callback passed here counts down the latch. Waiting on it below keeps the reply from
        // changing and the second run from starting before the first run has finished.
        assertTrue(scheduler.runTask("send_training_answers",
                new com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable("done", 2, 0) {
                    @Override
                    public void run() {
                        done.countDown();
                    }
                }));
        assertNotNull(requests.poll(20, TimeUnit.SECONDS));
        assertTrue(done.await(20, TimeUnit.SECONDS));

        answer = new ResponsePayload();
        answer.trainingModeDataResponse = new TrainingModeDataResponse();
        assertTrue(scheduler.runTask("send_training_answers", null));
        RequestPayload again = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull(again);
        // q1 arrives again, so the refused answers were left in the file after the first run.
        assertEquals("q1", again.trainingAnswers.answers[0].key.questionId);
    }
}
