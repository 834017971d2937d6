/*
 * Single-method predicate over a field object, as AcceptAllFilter implements it.
 */
package app.fields;

public interface FieldFilter {

  boolean test(Object field);

}
