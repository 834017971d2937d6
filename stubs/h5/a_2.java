// Stands for the lifecycle library's CreationExtras.Empty (b) and MutableCreationExtras.
package h5;

import java.util.LinkedHashMap;

public final class a_2 extends c_2 {
    public static final a_2 b = new a_2();

    public a_2() {
        super(new LinkedHashMap<>());
    }

    public a_2(c_2 initial) {
        super(initial.map);
    }

    public void set(Object key, Object value) {
        map.put(key, value);
    }
}
