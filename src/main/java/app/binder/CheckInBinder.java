package app.binder;

import app.checkin.CheckInData;
import app.holder.CheckInItemView;

/** Counts the check-in places of a source and fills one row (CheckInAdapter). */
public interface CheckInBinder {
    void bindCheckIn(int position, CheckInItemView view);

    int getCheckInCount(CheckInData source);
}
