package com.google.android.apps.gsa.search.core;

/**
 * Holds the corpora config once it is loaded. Until then isInitialized() is false and the
 * look-ups find nothing.
 */
public class CorpusRegistry implements CorpusSource {
    /** The name of the plain web corpus in the corpora config. */
    public static final String WEB = "web";

    private volatile CorporaConfig corporaConfig;

    private final android.database.DataSetObservable observers = new android.database.DataSetObservable();

    /** Sets the loaded config; the observers hear that the corpora changed. */
    public void setCorporaConfig(CorporaConfig corporaConfig) {
        this.corporaConfig = corporaConfig;
        this.observers.notifyChanged();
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

    // - The corpora as the corpus bar reads them (CorpusSource).

    @Override
    public Iterable<Corpus> getCorpora() {
        CorporaConfig config = this.corporaConfig;
        return config == null ? java.util.Collections.<Corpus>emptyList() : config.corpora.values();
    }

    @Override
    public Corpus getCorpus(String tag) {
        CorporaConfig config = this.corporaConfig;
        if (config != null && tag != null) {
            for (Corpus corpus : config.corpora.values()) {
                if (tag.equals(corpus.tag)) {
                    return corpus;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isLoaded() {
        return isInitialized();
    }

    @Override
    public boolean hasCorpusName() {
        return isInitialized();
    }

    @Override
    public void registerObserver(android.database.DataSetObserver observer) {
        this.observers.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(android.database.DataSetObserver observer) {
        this.observers.unregisterObserver(observer);
    }
}
