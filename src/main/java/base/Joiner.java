/*
 * Joins elements into a StringBuilder with a fixed separator written between neighbours, never
 * before the first or after the last. Both appendTo and joinList pass their work to
 * appendIterator.
 */
package base;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Joiner {
    public final String separator;

    public Joiner(String separator) {
        // Rejects a null separator up front by throwing NullPointerException.
        separator.getClass();
        this.separator = separator;
    }

    public static Joiner onCommaSpace() {
        return new Joiner(", ");
    }

    public static Joiner onComma() {
        return new Joiner(String.valueOf(','));
    }

    public final void appendTo(
            StringBuilder builder,
            Iterable iterable
    ) {
        appendIterator(builder, iterable.iterator());
    }

    public final void appendIterator(
            StringBuilder builder,
            Iterator iterator
    ) {
        try {
            if (iterator.hasNext()) {
                Object obj = iterator.next();
                // A null element is refused with NullPointerException. A CharSequence is appended
                // as it is and anything else through toString. For example, ["a","b","c"] with ",
                // " gives "a, b, c", and an empty iterator appends nothing.
                Objects.requireNonNull(obj);
                ((Appendable) builder).append(obj instanceof CharSequence ? (CharSequence) obj : obj.toString());
                while (iterator.hasNext()) {
                    ((Appendable) builder).append((CharSequence) this.separator);
                    Object obj2 = iterator.next();
                    Objects.requireNonNull(obj2);
                    ((Appendable) builder).append(obj2 instanceof CharSequence ? (CharSequence) obj2 : obj2.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder.append does not throw IOException, so this branch exists only to
            // satisfy the Appendable signature.
            throw new AssertionError(e);
        }
    }

    public final String joinList(List list) {
        Iterator iterator = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendIterator(sb, iterator);
        return sb.toString();
    }
}
