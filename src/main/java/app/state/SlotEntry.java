/*
 * Mutable record pairing a fixed recompose scope with a changeable index and value.
 */
package app.state;

public final class SlotEntry {

    public final RecomposeScope scope;

    public int index;

    public Object value;

    public SlotEntry(RecomposeScope scope, int index, Object value) {
        this.scope = scope;
        this.index = index;
        this.value = value;
    }
}
