// Stands for the DI runtime's lazy class-key map, under the name its callers use: a map keyed by
// class names, asked with classes.
package app.provide;

import app.collect.CompactMap;

public final class ClassKeyMap {
    private final CompactMap delegate;

    public ClassKeyMap(CompactMap delegate) {
        this.delegate = delegate;
    }

    public boolean containsKey(Object key) {
        if (!(key instanceof Class)) throw new IllegalArgumentException("Key must be a class");
        return delegate.containsKey(((Class<?>) key).getName());
    }
}
