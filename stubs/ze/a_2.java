// Stand-in for a JSON array class under a shortened name (R8): parsed from text, read by index;
// handed on to Android's org.json.
package ze;

import org.json.JSONArray;
import org.json.JSONException;

public final class a_2 extends JSONArray {
    /** The entries, in order. */
    public final java.util.List<Object> c = new java.util.ArrayList<>();

    public a_2(String json) throws JSONException {
        super(json);
        for (int i = 0; i < length(); i++) c.add(get(i));
    }

    /** The object at index; fails when the entry is no object. */
    public c_2 b(int index) throws JSONException {
        return new c_2(getJSONObject(index).toString());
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
