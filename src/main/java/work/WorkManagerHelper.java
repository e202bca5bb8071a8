package work;

/**
 * Helper for the app's background work, created once by the application.
 */
public class WorkManagerHelper {
}
