package consent;

/**
 * The user's consent state, held by the application.
 */
public class ConsentManager {
}
