package filters;

import com.galletor.reprime.models.response.firebase.DealerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the dealers matching a search query and counts the rows a dealer list shows
 * (DealerSearchAdapter).
 */
public interface DealerFilter {
    ArrayList<DealerInfo> filterDealers(String query, List<DealerInfo> dealers);

    int countDealers(List<DealerInfo> dealers);
}
