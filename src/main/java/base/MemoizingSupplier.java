/*
 * Calls its delegate at most once and caches the result, using double-checked locking on a private
 * lock. The volatile initialized flag is written after value, so a thread that sees it true also
 * sees the cached value.
 */
package base;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public transient volatile boolean initialized;
    public final transient Object lock = new Object();
    public final Supplier delegate;
    public transient Object value;

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            Object object = this.lock;
            synchronized (object) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get tries
                    // again.
                    Object t = this.delegate.get();
                    this.value = t;
                    this.initialized = true;
                    return t;
                }
            }
        }

        return this.value;
    }

    @Override
    public final String toString() {
        Object object = this.initialized ? "<supplier that returned " + this.value + ">" : this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        sb.append(object);
        sb.append(")");
        return sb.toString();
    }
}
