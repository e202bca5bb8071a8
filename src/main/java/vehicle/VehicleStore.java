package vehicle;

/**
 * The user's vehicles, cached by the application until clearCaches.
 */
public class VehicleStore {
}
