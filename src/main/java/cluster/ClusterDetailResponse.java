/*
 * Holds the user's saved devices as two lists: the infotainment clusters and the Tripper devices.
 * Each cluster carries its Wi-Fi network identifiers, chassis and serial numbers, variant, region
 * and firmware version, and each Tripper carries its name, id, serial number, status, OS and
 * token. There are no setters, so after mapping the classes only expose the values read in.
 */
package cluster;

import java.util.List;

/**
 * The user's saved devices as the "ClusterInfo" document holds them (mapped by Gson): the
 * infotainment clusters and the Tripper devices.
 */
public class ClusterDetailResponse {
    /**
     * Gson leaves these lists null, not empty, when the document lacks the key, so callers must
     * check before iterating.
     */
    private List<ClusterInfo> clusterInfoList;
    private List<TripperInfo> tripperList;

    /**
     * Returns the held list itself, so a caller's changes to it show in this response.
     */
    public List<ClusterInfo> getClusterInfoList() {
        return clusterInfoList;
    }

    public List<TripperInfo> getTripperList() {
        return tripperList;
    }

    public static class ClusterInfo {
        private String ssid;
        private String passKey;
        private String bssid;
        private String chassisNo;
        private String serialNumber;
        private String variant;
        private String region;
        private String fotaVersion;

        public String getSsid() { return ssid; }
        public String getPassKey() { return passKey; }
        public String getBssid() { return bssid; }
        public String getChassisNo() { return chassisNo; }
        public String getSerialNumber() { return serialNumber; }
        public String getVariant() { return variant; }
        public String getRegion() { return region; }
        public String getFotaVersion() { return fotaVersion; }
    }

    public static class TripperInfo {
        private String name;
        private String tripperID;
        private String serialNumber;
        private String brickStatus;
        private String deviceOS;
        private String deviceToken;

        public String getName() { return name; }
        public String getTripperID() { return tripperID; }
        public String getSerialNumber() { return serialNumber; }
        public String getBrickStatus() { return brickStatus; }
        public String getDeviceOS() { return deviceOS; }
        public String getDeviceToken() { return deviceToken; }
    }
}
