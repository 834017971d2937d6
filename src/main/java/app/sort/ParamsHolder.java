/*
 * Holds a Map in a public final field declared as Object.
 */
package app.sort;

import java.util.Map;

public final class ParamsHolder {
    public final Object values;

    public ParamsHolder(Map values) {
        this.values = values;
    }
}
