/*
 * Extends the launch feature vector with a second block of per-key slots for recent installs,
 * placed after every slot of the base vector. Launches and installs share one key-to-slot index.
 * When a key is evicted, its slot move is therefore applied to both blocks.
 */
package com.google.cache;

import com.google.predict.core.util.Component;
import com.google.prediction.apps.data.ExecutorTags;
import com.google.predict.core.util.proto.Event;
import java.util.ArrayList;

public class InstallFeatureExtractor extends FeatureExtractor {
	private int installOffset = 0;
	
	public InstallFeatureExtractor(CorpusConfig host){
		super(host);
		// Calls the parent's size explicitly because this class's featureSize depends on
		// installOffset; with the default maxKeys of 200 this is 200+7+24+3+2 = 236.
		installOffset = super.featureSize();
	}
	
	@Override
	public final ArrayList extractFeatures(Event features, EventStore eventStore) {
	    ArrayList extracted = super.extractFeatures(features, eventStore);
	    Component queue = eventStore.getQueue("app_install");
	    // Looks back 24 hours, with no limit on how many distinct keys are collected.
	    ArrayList installFeatures = collectRecent(queue, features, 86400000L, Integer.MAX_VALUE);
	    for (ExecutorTags feature : (ArrayList<ExecutorTags>) installFeatures) {
	      feature.index += installOffset;
	      // Any install count becomes 1, so an install feature only marks presence.
	      feature.value = 1;
	    }
	    extracted.addAll(installFeatures);
	    return extracted;
	}
	@Override
	    public final ArrayList featuresFor(String key) {
	    ArrayList indexPairs = super.featuresFor(key);
	    ArrayList adjustedInstallIndexPairs = new ArrayList();
	    for (int i = 0; i < indexPairs.size(); ++i) {
	      int[] existingIndexPair = (int[])indexPairs.get(i);
	      // The base pair gives the freed slot and the slot moved into it; the same move is
	      // repeated in the install block by adding the offset to both slots.
	      int[] adjustedPair = new int[] {existingIndexPair[0] + installOffset, existingIndexPair[1] + installOffset};
	      adjustedInstallIndexPairs.add(existingIndexPair);
	      adjustedInstallIndexPairs.add(adjustedPair);
	    }
	    return adjustedInstallIndexPairs;
	}
	@Override
	    public final int featureSize() {
	    // Base size plus one install slot per key.
	    return installOffset + maxKeys;
	}
}
