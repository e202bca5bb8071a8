package booking;

/**
 * Booking state the application holds for the session.
 */
public class BookingStore {
}
