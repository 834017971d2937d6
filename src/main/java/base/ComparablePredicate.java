/*
 * Interface with a single object-to-object apply method and a redeclared equals.
 */
package base;

public interface ComparablePredicate {
    Object apply(Object obj);

    @Override
    boolean equals(Object object);
}
