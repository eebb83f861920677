package com.google.android.apps.gsa.extradex.pumpkin;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.speech.grammar.pumpkin.ActionFrame;
import com.google.speech.grammar.pumpkin.Tagger;
import com.google.speech.grammar.pumpkin.UserValidators;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The tagger's grammars for one spoken language, shipped as raw resources named "pumpkin_" plus
 * the grammar's name, and their settings (pumpkin_config, "key=value" lines): "default_frame"
 * tells that the default grammar is loaded when first asked for, "blacklist" that it handles the
 * queries that the tagger would otherwise never act on.
 */
public class TaggerAssets {
    private final Context context;
    private final String language;
    Tagger tagger;
    UserValidators validators;
    boolean blacklistEnabled;
    private boolean defaultFrame;

    public TaggerAssets(Context context, String language, OptInStrings optInStrings) {
        this.context = context;
        this.language = language;
    }

    /** The name that a grammar is shipped under. */
    public static String assetPath(String name) {
        return "pumpkin_" + name;
    }

    /** Makes the tagger and its empty table of validators. */
    final void init() throws IOException {
        this.tagger = new Tagger();
        this.validators = new UserValidators();
    }

    /** Reads the settings of the grammars. */
    final void loadAll() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(assetPath("config")),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    String key = line.substring(0, equals).trim();
                    boolean value = Boolean.parseBoolean(line.substring(equals + 1).trim());
                    if ("default_frame".equals(key)) {
                        this.defaultFrame = value;
                    } else if ("blacklist".equals(key)) {
                        this.blacklistEnabled = value;
                    }
                }
            }
        }
    }

    final boolean hasDefaultFrame() {
        return this.defaultFrame;
    }

    final ActionFrame loadFrame(String path) throws IOException {
        try (InputStream in = open(path)) {
            return ActionFrame.read(in);
        }
    }

    private InputStream open(String path) throws IOException {
        Resources resources = this.context.getResources();
        int id = resources.getIdentifier(path, "raw", this.context.getPackageName());
        if (id == 0) {
            throw new FileNotFoundException(path + " (" + this.language + ")");
        }
        return resources.openRawResource(id);
    }
}
