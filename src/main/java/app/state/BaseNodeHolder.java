/*
 * Immutable pairing of an ImportMode node with an integer index; the node is exposed through
 * NodeHolder.
 */
package app.state;

public class BaseNodeHolder implements NodeHolder {

    public final ImportMode node;

    public final int index;

    public BaseNodeHolder(ImportMode importMode, int index) {
        this.node = importMode;
        this.index = index;
    }

    @Override // app.state.NodeHolder
    public final ImportMode getNode() {
        return this.node;
    }
}
