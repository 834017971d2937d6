/*
 * Two stateless ContinueWatchingCache instances, FIRST and SECOND, told apart only by identity.
 */
package app.home;

public final class ListSortOption implements ContinueWatchingCache {
    public static final ListSortOption FIRST = new ListSortOption();
    public static final ListSortOption SECOND = new ListSortOption();
}
