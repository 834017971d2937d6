// Stands for the lifecycle library's ViewModelProvider, under its short name: i gets the view
// model of a Kotlin class under a key.
package h5;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.a1;
import androidx.lifecycle.y0;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class e_2 extends androidx.lifecycle.ViewModelProvider {
    public e_2(ViewModelStore store, a1 factory, c_2 extras) {
        super(store, factory, extras);
    }

    public y0 i(String key, KClass cls) {
        return get(key, JvmClassMappingKt.getJavaClass(cls));
    }
}
