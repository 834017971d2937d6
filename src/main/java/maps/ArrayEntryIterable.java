/*
 * Adds no behaviour; it passes its callback and selections to AuthResponse.
 */
package maps;

public final class ArrayEntryIterable extends AuthResponse {
    public ArrayEntryIterable(ActionCallback actionCallback, BackgroundSelection[] selections) {
        super(actionCallback, selections);
    }
}
