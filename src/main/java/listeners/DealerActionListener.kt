package listeners

import android.view.View
import com.galletor.reprime.models.response.firebase.DealerInfo

/**
 * Told which row of a dealer list was tapped, with the list the row indexes (DealerSearchAdapter).
 */
interface DealerActionListener {
    fun onDealerClick(view: View, position: Int, dealers: List<DealerInfo>?)
}
