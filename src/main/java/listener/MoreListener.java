package listener;

import java.util.ArrayList;

import app.moredata.MoreData;

/**
 * Receives the More screen's cards: a list of rows, each row the cards shown together.
 */
public interface MoreListener {
    void onMoreDataLoaded(ArrayList<ArrayList<MoreData>> modifiedList);

    void onLoadFailed(String errorMsg);
}
