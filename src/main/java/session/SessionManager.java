package session;

/**
 * The user's session, created once by the application.
 */
public class SessionManager {
}
