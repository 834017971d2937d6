// Stand-in for a JSON array class under a shortened name (R8): parsed from text, read by index;
// handed on to Android's org.json.
package ze;

import org.json.JSONArray;
import org.json.JSONException;

public final class a_2 extends JSONArray {
    public a_2(String json) throws JSONException {
        super(json);
    }

    /** The number of entries. */
    public int c() {
        return length();
    }

    /** The entry at index as text, or null for a JSON null. */
    public String d(int index) {
        return isNull(index) ? null : optString(index);
    }
}
