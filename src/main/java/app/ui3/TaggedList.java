/*
 * A mutable pair of a label, which is null until set, and an item list that starts empty.
 */
package app.ui3;

import java.util.ArrayList;

public final class TaggedList {
    public String label;
    public final ArrayList items = new ArrayList();
}
