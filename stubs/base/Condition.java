// Stand-in for the copied collections library's predicate (base.AndPredicate and base.CharMatcher
// implement it): whether an input passes.
package base;

public interface Condition {
    boolean apply(Object input);
}
