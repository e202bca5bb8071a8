package config;

/**
 * The "featureConfig" remote-config value: the feature set for India and the default one.
 */
public class FeatureConfig {
    private FeatureSet IN;
    private FeatureSet defaultFeatures;

    public FeatureSet getIN() {
        return IN;
    }

    public FeatureSet getDefaultFeatures() {
        return defaultFeatures;
    }
}
