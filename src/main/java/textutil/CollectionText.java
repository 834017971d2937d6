/*
 * Joins list elements into one string, with parts of the format overridden by flag bits, and
 * offers helpers that always throw.
 */
package textutil;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.PublishedApi;
import kotlin.jvm.functions.Function1;

public abstract class CollectionText {
    public static String joinToString(
            List list,
            String separator,
            Function1 transform,
            int flag
    ) {
        try {
            // Bit 1 forces ", ", bit 2 drops the "[\n\t" prefix, bit 4 drops the "\n]" postfix and
            // bit 0x20 drops transform. For example, ["a","b"] with "; " and flag 0 gives "[\n\ta;
            // b\n]", and flag 7 gives "a, b".
            if ((flag & 1) != 0) {
                separator = ", ";
            }
            String prefix = (flag & 2) != 0 ? "" : "[\n\t";
            String postfix = (flag & 4) != 0 ? "" : "\n]";
            if ((flag & 0x20) != 0) {
                transform = null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                count++;
                if (count > 1) builder.append(separator);
                // Without a transform, a null element appears as "null", a Character as its char
                // and anything else through toString.
                if (transform != null) builder.append((CharSequence) transform.invoke(element));
                else if (element == null || element instanceof CharSequence)
                    builder.append((CharSequence) element);
                else if (element instanceof Character)
                    builder.append(((Character) element).charValue());
                else builder.append((CharSequence) element.toString());
            }
            builder.append(postfix);
            return builder.toString();
        } catch (Throwable th) {
            // rethrow passes the original throwable on unchanged, checked exceptions included.
            throw rethrow(th);
        }
    }


    @PublishedApi
    public static final Void throwNoSuchElement(
            String message) {
        throw new NoSuchElementException(message);
    }

    @PublishedApi
    public static final void throwUnsupported(
            String v) {
        throw new UnsupportedOperationException(v);
    }

    /**
     * The cast to the erased type T goes unchecked, so thrown is thrown as it is. The
     * RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
