package app.ui;

import com.galletor.reprime.application.REApplication;

/**
 * Holds the instance of various end points required
 */
public class AppUrls {

    /**
     * Not final and has no initial value; it stays null until something assigns it.
     */
    public static String baseUrl;

    public static String jsonMediaType = "application/json";

    /**
     * Every final below is read through ItemCallback when the class first loads. The config must
     * therefore be ready before any AppUrls field is touched, and later config changes are not
     * seen.
     */
    public static final String supportEmail = ItemCallback.getSupportConfig(REApplication.getInstance().configKey)
            .getSupportEmail();

    public static final String customerCareNumber = ItemCallback.getCustomerCareConfig()
            .getCustomerCare();

    public static final String miyUrl = ItemCallback.getUrlConfig().getMiyURL();

    public static final String orderTrackingUrl = ItemCallback.getUrlConfig().getOrderTrackingBaseURL();

    public static final String financeUrl = ItemCallback.getUrlConfig().getFinanceYourRE();

    public static final String connectedSocketUrl = ItemCallback.getUrlConfig().getConnectedSocketURL();

    public static final String connectedBaseUrl = ItemCallback.getUrlConfig().getConnectedBaseURL();

    public static final String drsaUrl = ItemCallback.getUrlConfig().getDrsaUrl();

    public static final String wanderLustUrl = ItemCallback.getUrlConfig().getWanderLustUrl();
    public static final String serviceBookingUrl = ItemCallback.getUrlConfig().getServiceBookingURL();

    public static final String tripsUrl = ItemCallback.getUrlConfig().getTripsUrl();
}
