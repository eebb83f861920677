package com.google.android.apps.gsa.sidekick.main.training;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.api.AnsweredQuestion;
import com.google.protos.sidekick.api.TrainingAnswers;
import com.google.protos.sidekick.api.TrainingModeDataResponse;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.messages.TrainingAnswer;
import com.google.sidekick.proto.messages.TrainingQuestionKey;
import com.google.sidekick.proto.messages.TrainingQuestionRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The training questions that the server asks about the user's interests, and the user's answers
 * that still wait to be sent. Both are kept in files, so that unsent answers survive a restart;
 * the files are read on first use, which must be off the main thread.
 */
public class TrainingQuestionManager {
    static final String DATA_FILE = "training_data";
    static final String ANSWERS_FILE = "training_answers";
    private static final int MAX_SIZE = 1 << 20;

    public final SidekickRequestHelper requestHelper;
    /** The request helper, under the name the sending task uses. */
    public final SidekickRequestHelper networkClient;
    public final Clock clock;
    public final ExecutedUserActionStore actionStore;
    public final BackgroundTaskScheduler scheduler;
    /** Where the files are written, one write after another. */
    public final Executor executor;
    private final FileStorage storage;

    private boolean loaded;
    /** The server's last training data, or null before the first answer. */
    private TrainingModeDataResponse data;
    private final List<AnsweredQuestion> pendingAnswers = new ArrayList<>();

    public TrainingQuestionManager(SidekickRequestHelper requestHelper, Clock clock, ExecutedUserActionStore actionStore,
            BackgroundTaskScheduler scheduler, FileStorage storage, Executor executor) {
        this.requestHelper = requestHelper;
        this.networkClient = requestHelper;
        this.clock = clock;
        this.actionStore = actionStore;
        this.scheduler = scheduler;
        this.storage = storage;
        this.executor = executor;
    }

    /** Whether the server's training data has been received. */
    public synchronized boolean isInitialized() {
        load();
        return this.data != null;
    }

    /** Whether answers wait to be sent. */
    public synchronized boolean isDirty() {
        load();
        return !this.pendingAnswers.isEmpty();
    }

    /** What the server asked to be sent back with the next request; empty before its first answer. */
    public synchronized byte[] getClientData() {
        load();
        return this.data == null ? new byte[0] : this.data.clientData;
    }

    /** The question with that key, as the server last sent it, or null. */
    public synchronized TrainingQuestion getQuestion(TrainingQuestionKey key) {
        load();
        if (this.data != null && key != null) {
            for (int i = 0; i < this.data.questionKeys.length && i < this.data.questions.length; i++) {
                if (this.data.questionKeys[i].questionId.equals(key.questionId)) {
                    return new TrainingQuestion(this.data.questions[i]);
                }
            }
        }
        return null;
    }

    /** The questions that the references name, in their order; unknown ones are left out. */
    public List lookupQuestions(List refs) {
        List<TrainingQuestion> questions = new ArrayList<>();
        for (Object item : refs) {
            TrainingQuestion question = getQuestion(((TrainingQuestionRef) item).key);
            if (question != null) {
                questions.add(question);
            }
        }
        return questions;
    }

    /**
     * Keeps the answer until it is sent, in place of an unsent answer to the same question. The
     * entry is the card that asked.
     */
    public void saveAnswer(TrainingQuestionKey key, TrainingAnswer answer, Entry entry) {
        synchronized (this) {
            load();
            removePending(key);
            AnsweredQuestion answered = new AnsweredQuestion();
            answered.key = key;
            answered.answer = answer;
            answered.timestampSeconds = TimeUnit.MILLISECONDS.toSeconds(this.clock.currentTimeMillis());
            this.pendingAnswers.add(answered);
        }
        this.executor.execute(new FlushRunnable(this));
    }

    /** Takes the answers that wait to be sent; they are no longer pending. */
    public synchronized Iterable getAnsweredQuestions() {
        load();
        List<AnsweredQuestion> answers = new ArrayList<>(this.pendingAnswers);
        this.pendingAnswers.clear();
        return answers;
    }

    /**
     * Puts back answers whose sending failed, before those given since; an answer given since to
     * the same question wins.
     */
    public synchronized void restorePendingAnswers(Iterable answers) {
        load();
        List<AnsweredQuestion> restored = new ArrayList<>();
        for (Object item : answers) {
            AnsweredQuestion answered = (AnsweredQuestion) item;
            if (findPending(answered.key) == null) {
                restored.add(answered);
            }
        }
        this.pendingAnswers.addAll(0, restored);
    }

    /** Keeps the server's new training data, now that the sent answers are taken, and writes it. */
    public synchronized void handleResponse(TrainingModeDataResponse response, Iterable sentAnswers) {
        load();
        this.data = response;
        flush();
    }

    /** Forgets the training data and the unsent answers, and deletes their files. */
    public synchronized void clearTrainingData() {
        this.loaded = true;
        this.data = null;
        this.pendingAnswers.clear();
        this.storage.delete(DATA_FILE);
        this.storage.delete(ANSWERS_FILE);
    }

    /** Writes the training data and the unsent answers to their files. */
    synchronized void flush() {
        load();
        if (this.data != null) {
            this.storage.write(DATA_FILE, MessageNano.toByteArray(this.data), MAX_SIZE);
        }
        TrainingAnswers answers = new TrainingAnswers();
        answers.answers = this.pendingAnswers.toArray(new AnsweredQuestion[this.pendingAnswers.size()]);
        this.storage.write(ANSWERS_FILE, MessageNano.toByteArray(answers), MAX_SIZE);
    }

    private void load() {
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        try {
            byte[] bytes = this.storage.read(DATA_FILE, MAX_SIZE);
            if (bytes != null) {
                this.data = TrainingModeDataResponse.parseFrom(bytes);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.e("TrainingQuestionManager", e, "Dropping unreadable training data", new Object[0]);
        }
        try {
            byte[] bytes = this.storage.read(ANSWERS_FILE, MAX_SIZE);
            if (bytes != null) {
                for (AnsweredQuestion answered : TrainingAnswers.parseFrom(bytes).answers) {
                    this.pendingAnswers.add(answered);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.e("TrainingQuestionManager", e, "Dropping unreadable training data", new Object[0]);
        }
    }

    private AnsweredQuestion findPending(TrainingQuestionKey key) {
        for (AnsweredQuestion answered : this.pendingAnswers) {
            if (answered.key != null && key != null && answered.key.questionId.equals(key.questionId)) {
                return answered;
            }
        }
        return null;
    }

    private void removePending(TrainingQuestionKey key) {
        for (Iterator<AnsweredQuestion> it = this.pendingAnswers.iterator(); it.hasNext(); ) {
            AnsweredQuestion answered = it.next();
            if (answered.key != null && key != null && answered.key.questionId.equals(key.questionId)) {
                it.remove();
            }
        }
    }

    /** Writes the manager's training data and unsent answers to their files. */
    public static class FlushRunnable implements Runnable {
        private final TrainingQuestionManager manager;

        public FlushRunnable(TrainingQuestionManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            this.manager.flush();
        }
    }
}
