/*
 * Contract for turning an event plus the stored event history into a feature list, with lookup by
 * string, feature count, copying, a CorpusConfig back-reference and stream persistence.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public interface FeatureSource {
    ArrayList extractFeatures(Event event, EventStore eventStore);

    ArrayList featuresFor(String str);

    int featureSize();

    FeatureSource copy();

    void readFrom(DataInputStream dataInputStream) throws IOException;

    void setNetwork(CorpusConfig host);

    void writeTo(DataOutputStream dataOutputStream) throws IOException;
}
