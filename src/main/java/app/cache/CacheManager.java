package app.cache;

/**
 * The application's data cache, created in onCreate or on first use.
 */
public class CacheManager {
}
