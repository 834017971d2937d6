// Stand-in for a JSON object class under a shortened name (R8): parsed from text, read by name;
// handed on to Android's org.json.
package ze;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 extends JSONObject {
    public c_2(String json) throws JSONException {
        super(json);
    }

    /** The array under [name]; fails when there is none. */
    public a_2 f(String name) throws JSONException {
        return new a_2(getJSONArray(name).toString());
    }

    /** The text under [name]; fails when there is none. */
    public String g(String name) throws JSONException {
        return getString(name);
    }
}
