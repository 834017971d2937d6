/*
 * Adds no behaviour; it passes both arguments straight to PartyApi.
 */
package maps;

public final class FirstEntryIterable extends PartyApi {
    public FirstEntryIterable(ActivitySet activitySet, BackgroundSelection[] selections) {
        super(activitySet, selections);
    }
}
