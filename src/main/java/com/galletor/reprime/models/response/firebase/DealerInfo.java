package com.galletor.reprime.models.response.firebase;

/**
 * A dealer as the dealer lists show it. dealerSource is "D" for a dealer listed online.
 */
public class DealerInfo {
    private String dealerName;
    private String address;
    private String city;
    private String distance;
    private String dealerSource;

    public String getDealerName() {
        return dealerName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getDealerSource() {
        return dealerSource;
    }
}
