/*
 * Holds four per-region switches as the raw strings read in, each exposed by a plain getter.
 * Nothing here turns them into booleans, so callers compare the text, and a field never filled
 * reads as null.
 */
package config;

/**
 * Community features switched on ("Y") or off ("N") for a region.
 */
public class FeatureSet {
    private String is_community_rides_enabled;
    private String is_community_events_enabled;
    private String is_geo_query_enabled;
    private String is_sprint_enabled;

    public String getIs_community_rides_enabled() {
        return is_community_rides_enabled;
    }

    public String getIs_community_events_enabled() {
        return is_community_events_enabled;
    }

    public String getIs_geo_query_enabled() {
        return is_geo_query_enabled;
    }

    public String getIs_sprint_enabled() {
        return is_sprint_enabled;
    }
}
