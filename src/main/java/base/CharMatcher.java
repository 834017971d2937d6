/*
 * Character predicate: apply unboxes its argument as a Character and defers to matches.
 */
package base;

public abstract class CharMatcher implements Condition {
    public abstract boolean matches(char c);

    @Override
    public final boolean apply(Object object) {
        return matches(((Character) object).charValue());
    }
}
