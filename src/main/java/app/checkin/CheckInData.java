package app.checkin;

/** The check-in places a CheckInAdapter shows; its binder counts and reads them. */
public class CheckInData {
}
