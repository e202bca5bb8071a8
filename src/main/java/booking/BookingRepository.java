package booking;

/**
 * Source of the user's bookings, held by the application.
 */
public class BookingRepository {
}
