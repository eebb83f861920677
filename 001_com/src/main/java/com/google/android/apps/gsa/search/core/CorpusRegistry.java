package com.google.android.apps.gsa.search.core;

/**
 * Holds the corpora config once it is loaded. Until then isInitialized() is false and the
 * look-ups find nothing.
 */
public class CorpusRegistry {
    /** The name of the plain web corpus in the corpora config. */
    public static final String WEB = "web";

    private volatile CorporaConfig corporaConfig;

    public void setCorporaConfig(CorporaConfig corporaConfig) {
        this.corporaConfig = corporaConfig;
    }

    public boolean isInitialized() {
        return this.corporaConfig != null;
    }

    /** The loaded config, or null before it is. */
    public CorporaConfig getCorporaConfig() {
        return this.corporaConfig;
    }

    /** The corpus with this id, or null. */
    public Corpus getCorpus(int id) {
        CorporaConfig config = this.corporaConfig;
        if (config != null) {
            for (Corpus corpus : config.corpora.values()) {
                if (corpus.id == id) {
                    return corpus;
                }
            }
        }
        return null;
    }

    /** The plain web corpus, or null before the config is loaded. */
    public WebCorpus getDefaultWebCorpus() {
        CorporaConfig config = this.corporaConfig;
        if (config == null) {
            return null;
        }
        Corpus web = config.corpora.get(WEB);
        return web instanceof WebCorpus ? (WebCorpus) web : null;
    }
}
