/*
 * Source of one value on demand; the memoizing suppliers here implement it.
 */
package base;

public interface Supplier {
    Object get();
}
