package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Builds the producer graphs that the service's workers start for a query. The pumpkin graph's
 * work (tagging the query on the device) is the pumpkin module's own, handed in as its producer.
 */
public class GraphFactory {
    /** What the pumpkin graph computes for a query: an Optional of its on-device ActionData. */
    public interface PumpkinProducer {
        ListenableFuture produce(SearchServiceComponent component, Query query);
    }

    /** A graph made for one query, that runs when started. */
    public static final class Graph {
        private final PumpkinProducer producer;
        private final SearchServiceComponent component;
        private final Query query;

        Graph(PumpkinProducer producer, SearchServiceComponent component, Query query) {
            this.producer = producer;
            this.component = component;
            this.query = query;
        }

        /** Runs the graph; its failure, thrown or not, fails the future. */
        public ListenableFuture start() {
            try {
                return producer.produce(component, query);
            } catch (RuntimeException e) {
                return Futures.immediateFailedFuture(e);
            }
        }
    }

    private final PumpkinProducer pumpkinProducer;

    public GraphFactory(PumpkinProducer pumpkinProducer) {
        this.pumpkinProducer = pumpkinProducer;
    }

    public Graph createPumpkinGraph(SearchServiceComponent component, Query query) {
        return new Graph(pumpkinProducer, component, query);
    }
}
