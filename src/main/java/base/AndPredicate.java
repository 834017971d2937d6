/*
 * Combines a list of Condition objects with logical AND. The list is stored as given rather than
 * copied, so later changes to it change the result, and equality, hashing and the text form all
 * follow the list.
 */
package base;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Condition, Serializable {
    public final List components;

    public AndPredicate(List list) {
        this.components = list;
    }

    @Override
    public boolean apply(Object obj) {
        // Stops at the first component that rejects obj, and an empty list accepts everything.
        // Every element must be a Condition, or the cast throws ClassCastException.
        for (int i = 0; i < this.components.size(); i++) {
            if (!((Condition) this.components.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            AndPredicate andPredicate = (AndPredicate) obj;
            return this.components.equals(andPredicate.components);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Offsets the list's hash by a constant, so the value differs from the hash of the bare
        // component list.
        return this.components.hashCode() + 306654252;
    }

    @Override
    public String toString() {
        // Prints the components separated by commas with no spaces, e.g. Predicates.and(a,b).
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
