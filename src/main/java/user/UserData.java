package user;

import config.FeatureSet;

/**
 * The signed-in user's data as stored under "user_data": the user (with its id) and the default
 * feature switches.
 */
public class UserData {
    private Data data;
    private FeatureSet defaultFeatures;

    public Data getData() {
        return data;
    }

    public FeatureSet getDefaultFeatures() {
        return defaultFeatures;
    }

    public static class Data {
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
