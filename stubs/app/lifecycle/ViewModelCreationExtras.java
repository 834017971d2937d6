// Stands for the lifecycle library's CreationExtras, under the name its callers use: values that
// a view model factory reads, by key.
package app.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ViewModelCreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {
    protected ViewModelCreationExtras(Map<Object, Object> initial) {
        super(initial);
    }
}
