package app.ui;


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
     * Every final below is read through AppUtils when the class first loads. The config must
     * therefore be ready before any AppUrls field is touched, and later config changes are not
     * seen.
     */
    public static final String supportEmail = AppUtils.getAppConfig().getSupportEmail();

    public static final String customerCareNumber = AppUtils.getAppConfig().getCustomerCare();

    public static final String miyUrl = AppUtils.getAppConfig().getMiyURL();

    public static final String orderTrackingUrl = AppUtils.getAppConfig().getOrderTrackingBaseURL();

    public static final String financeUrl = AppUtils.getAppConfig().getFinanceYourRE();

    public static final String connectedSocketUrl = AppUtils.getAppConfig().getConnectedSocketURL();

    public static final String connectedBaseUrl = AppUtils.getAppConfig().getConnectedBaseURL();

    public static final String drsaUrl = AppUtils.getAppConfig().getDrsaUrl();

    public static final String wanderLustUrl = AppUtils.getAppConfig().getWanderLustUrl();
    public static final String serviceBookingUrl = AppUtils.getAppConfig().getServiceBookingURL();

    public static final String tripsUrl = AppUtils.getAppConfig().getTripsUrl();
}
