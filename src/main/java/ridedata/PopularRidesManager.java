package ridedata;

import java.util.List;

/**
 * Holds the rides lists last loaded, for the screens that open a ride by its position.
 */
public class PopularRidesManager {
    private static PopularRidesManager instance;
    private List<PopularRide> popularRides;
    private List<DealerRide> dealerUpcomingRides;

    public static synchronized PopularRidesManager getInstance() {
        if (instance == null) {
            instance = new PopularRidesManager();
        }
        return instance;
    }

    public void setPopularRidesResponse(List<PopularRide> rides) {
        popularRides = rides;
    }

    public List<PopularRide> getPopularRidesResponse() {
        return popularRides;
    }

    public void setDealerUpcomingRidesResponse(List<DealerRide> rides) {
        dealerUpcomingRides = rides;
    }
}
