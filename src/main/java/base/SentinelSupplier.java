/*
 * Memoizes its delegate's first result and uses the delegate field itself as the state. Once that
 * field holds the UNSET sentinel, get returns the cached value without taking the lock.
 */
package base;

import androidx.media3.datasource.b_2;

public final class SentinelSupplier implements Supplier {
    public volatile Supplier delegate;
    public final Object lock = new Object();
    public Object value;
    public static final b_2 UNSET = new b_2(2);

    public SentinelSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object o = this.delegate;
        // The sentinel marks that the delegate has already produced the value.
        if (o != UNSET) {
            Object lock = this.lock;
            synchronized (lock) {
                // Checked again under the lock so that only one thread calls the delegate. Writing
                // UNSET last publishes value through the volatile field and also drops the
                // reference to the delegate.
                if (this.delegate != UNSET) {
                    Object t = this.delegate.get();
                    this.value = t;
                    this.delegate = UNSET;
                    return t;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Shows the delegate before the first get and the cached value after it.
        Object delegate = this.delegate;
        if (delegate == UNSET) {
            String valueString = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder("<supplier that returned ");
            sb.append(valueString).append(">");
            valueString = sb.toString();
            delegate = valueString;
        }
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        sb.append(delegate).append(")");
        return sb.toString();
    }
}
