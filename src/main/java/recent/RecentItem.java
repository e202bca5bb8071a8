package recent;

/**
 * A recent entry the application keeps in recentItems.
 */
public class RecentItem {
}
