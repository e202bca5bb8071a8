package config;

/**
 * Feature switches of one region, as the remote config and the user data carry them ("Y"/"N").
 */
public class FeatureSet {
    private String is_community_events_enabled;

    public String getIs_community_events_enabled() {
        return is_community_events_enabled;
    }
}
