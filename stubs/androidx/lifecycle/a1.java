// Stands for the lifecycle library's ViewModelProvider.Factory: creates a view model of a class,
// with or without creation extras.
package androidx.lifecycle;

import app.lifecycle.ViewModelCreationExtras;

public interface a1 {
    default y0 create(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported. This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    default y0 create(Class cls, ViewModelCreationExtras extras) {
        return create(cls);
    }
}
