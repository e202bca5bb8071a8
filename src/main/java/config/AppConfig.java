/*
 * Holds every configuration value as a String field exposed through a getter. No setter or
 * constructor assigns them, so they are filled only by reflective deserialisation. A key missing
 * from the source leaves its field null, and the getter returns that null unchanged.
 */
package config;

/**
 * The app's remote configuration: backend URLs and feature settings. Built by Gson from the
 * key/value map of res/xml/remote_config_defaults.xml, so each field is named like its key.
 */
public class AppConfig {
    /**
     * Field names must match their keys exactly, so renaming one here leaves it null with no
     * error.
     */
    private String tbtURL;
    private String appBaseURL;
    private String bctURL;
    private String assetsURL;
    private String tripsUrl;
    private String miyURL;
    private String orderTrackingBaseURL;
    private String financeYourRE;
    private String connectedSocketURL;
    private String connectedBaseURL;
    private String drsaUrl;
    private String wanderLustUrl;
    private String serviceBookingURL;
    private String youtubeURL;
    private String placeIconURL;
    private String supportEmail;
    private String customerCare;
    /**
     * The POI detail screen reads this and passes it to PlacesSearchClient.initialize before it
     * fetches a place.
     */
    private String apiKey;
    private String twoWheelerCountries;
    /**
     * Kept as text like every other value, so a reader that needs a number must parse it and
     * handle null.
     */
    private String trailRecordLimit;
    private String eventFeatureImageURL_disabled;
    /**
     * One string rather than a nested object, so whatever structure it holds is left to its
     * readers to parse.
     */
    private String featureConfig;

    public String getTbtURL() {
        return tbtURL;
    }

    public String getAppBaseURL() {
        return appBaseURL;
    }

    public String getBctURL() {
        return bctURL;
    }

    public String getYoutubeURL() {
        return youtubeURL;
    }

    public String getPlaceIconURL() {
        return placeIconURL;
    }

    public String getAssetsURL() {
        return assetsURL;
    }

    public String getTripsUrl() {
        return tripsUrl;
    }

    public String getMiyURL() {
        return miyURL;
    }

    public String getOrderTrackingBaseURL() {
        return orderTrackingBaseURL;
    }

    public String getFinanceYourRE() {
        return financeYourRE;
    }

    public String getConnectedSocketURL() {
        return connectedSocketURL;
    }

    public String getConnectedBaseURL() {
        return connectedBaseURL;
    }

    public String getDrsaUrl() {
        return drsaUrl;
    }

    public String getWanderLustUrl() {
        return wanderLustUrl;
    }

    public String getServiceBookingURL() {
        return serviceBookingURL;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getTwoWheelerCountries() {
        return twoWheelerCountries;
    }

    public String getTrailRecordLimit() {
        return trailRecordLimit;
    }

    public String getEventFeatureImageURL_disabled() {
        return eventFeatureImageURL_disabled;
    }

    public String getFeatureConfig() {
        return featureConfig;
    }
}
