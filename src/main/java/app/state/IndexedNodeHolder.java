/*
 * Final subclass of BaseNodeHolder that adds nothing beyond its node-and-index constructor.
 */
package app.state;

public final class IndexedNodeHolder extends BaseNodeHolder implements NodeHolder {
    public IndexedNodeHolder(ImportMode node, int index) {
        super(node, index);
    }
}
