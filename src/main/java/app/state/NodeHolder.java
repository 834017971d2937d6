/*
 * Single-method interface for objects that expose an ImportMode node.
 */
package app.state;

public interface NodeHolder {
    ImportMode getNode();
}
