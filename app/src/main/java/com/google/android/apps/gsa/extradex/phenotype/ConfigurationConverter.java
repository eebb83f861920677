/*
 * Builds a GsaExperimentConfig from a Phenotype snapshot. convert walks each Configuration's flag
 * array in order, hands every element to convertFlag, and keeps only the non-null results. The
 * output is stamped with the wall-clock time of conversion. convertFlag alone decides whether an
 * element is kept.
 */
package com.google.android.apps.gsa.extradex.phenotype;

import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.Configurations;
import com.google.android.gms.phenotype.Flag;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Phenotype snapshot into the app's experiment config: each flag named by a config flag's
 * number becomes that flag's value (a long as an integer, a boolean, a string); flags of other
 * names or types are not config flags and are left out.
 */
final class ConfigurationConverter {
    private ConfigurationConverter() {
    }

    static GsaExperimentConfig convert(Configurations configurations) {
        GsaExperimentConfig config = new GsaExperimentConfig();
        List<GsaExperimentConfig.Flag> flags = new ArrayList<>();
        // If gGK is null, the loop is skipped, and the config still gets an empty flags array
        // rather than null.
        if (configurations.gGK != null) {
            for (Configuration configuration : configurations.gGK) {
                if (configuration == null || configuration.gGF == null) {
                    continue;
                }
                for (Object object : configuration.gGF) {
                    GsaExperimentConfig.Flag flag = convertFlag(object);
                    if (flag != null) {
                        // Flags with the same id from different configurations are all kept, in
                        // the order they were met.
                        flags.add(flag);
                    }
                }
            }
        }
        config.flags = flags.toArray(new GsaExperimentConfig.Flag[0]);
        config.timestamp = System.currentTimeMillis();
        return config;
    }

    private static GsaExperimentConfig.Flag convertFlag(Object object) {
        if (!(object instanceof Flag)) {
            return null;
        }
        Flag phenotypeFlag = (Flag) object;
        int id;
        try {
            // A name such as "635" becomes id 635; a name that does not parse as an int throws
            // here, and the flag is dropped.
            id = Integer.parseInt(phenotypeFlag.name);
        } catch (NumberFormatException e) {
            return null;
        }
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = id;
        switch (phenotypeFlag.flagValueType) {
            case Flag.TYPE_LONG:
                flag.type = GsaExperimentConfig.Flag.TYPE_INTEGER;
                // The cast keeps only the low 32 bits, so a long of 4294967297 (2^32 + 1) is
                // stored as 1.
                flag.intValue = (int) phenotypeFlag.longValue;
                return flag;
            case Flag.TYPE_BOOLEAN:
                flag.type = GsaExperimentConfig.Flag.TYPE_BOOLEAN;
                flag.boolValue = phenotypeFlag.booleanValue;
                return flag;
            case Flag.TYPE_STRING:
                flag.type = GsaExperimentConfig.Flag.TYPE_STRING;
                // A null string value is stored as an empty string, so stringValue is never null
                // on a string flag.
                flag.stringValue = phenotypeFlag.stringValue == null ? "" : phenotypeFlag.stringValue;
                return flag;
            default:
                return null;
        }
    }
}
