package h1;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Compose's composition-local map: the values provided where it was read. */
public class a2_2 {
    public final Map<Object, Object> values = new HashMap<>();
}
