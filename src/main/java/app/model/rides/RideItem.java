/*
 * Pairs a DealerInfo with a list position and a selection flag. Position and DealerInfo are fixed
 * at construction, while selected starts false and changes only through setSelected.
 */
package app.model.rides;

import com.galletor.reprime.models.response.firebase.DealerInfo;

public class RideItem {

    private boolean selected;
    private DealerInfo response;
    private int position;

    public RideItem(int position, DealerInfo response) {
        this.position = position;
        this.response = response;
    }

    public DealerInfo getResponse() {
        return response;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
