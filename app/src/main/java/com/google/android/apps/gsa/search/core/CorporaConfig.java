package com.google.android.apps.gsa.search.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The corpora the app searches: every corpus by its name, and the web corpora in the order URIs
 * are matched against them (the more specific first, the plain web corpus last).
 */
public class CorporaConfig {
    public final Map<String, Corpus> corpora;
    public final List<WebCorpus> webCorpora;

    public CorporaConfig(Map<String, Corpus> corpora) {
        this.corpora = Collections.unmodifiableMap(new LinkedHashMap<>(corpora));
        List<WebCorpus> web = new ArrayList<>();
        for (Corpus corpus : corpora.values()) {
            if (corpus instanceof WebCorpus) {
                WebCorpus webCorpus = (WebCorpus) corpus;
                // A corpus without parameters matches every search URI, so it goes last.
                if (webCorpus.queryParams.isEmpty()) {
                    web.add(webCorpus);
                } else {
                    web.add(0, webCorpus);
                }
            }
        }
        this.webCorpora = Collections.unmodifiableList(web);
    }

    /**
     * Reads a corpora config written as a JSON array of web corpora (res/raw/default_corpora),
     * each by its corpus name, with its id, tag, feedback category and search URL format.
     */
    public static CorporaConfig fromJson(String json) throws JSONException {
        JSONArray list = new JSONArray(json);
        Map<String, Corpus> corpora = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject corpus = list.getJSONObject(i);
            String name = corpus.getString("name");
            corpora.put(name, new WebCorpus(corpus.getInt("id"), corpus.getString("tag"),
                    corpus.optString("feedback_category", null), null, corpus.optBoolean("pinned"),
                    corpus.optBoolean("enabled", true), name, corpus.getString("search_url")));
        }
        return new CorporaConfig(corpora);
    }
}
