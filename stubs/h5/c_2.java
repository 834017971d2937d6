// Stands for the lifecycle library's CreationExtras, under its short name.
package h5;

import java.util.Map;

public abstract class c_2 extends app.lifecycle.ViewModelCreationExtras {
    protected c_2(Map<Object, Object> initial) {
        super(initial);
    }
}
