// Stand-in for org.json's JSONObject under the copied name that the diagnostics snapshot writer uses (json.JsonParser):
// the real JSONObject, its puts in the argument order that the writer calls them in.
package json

class JsonParser : org.json.JSONObject() {
    fun putLong(value: Long, name: String) { put(name, value) }
    fun putInt(value: Int, name: String) { put(name, value) }
    fun putString(value: Any, name: String) { put(name, value) }
    fun putBoolean(name: String, value: Boolean) { put(name, value) }

    companion object {
        @JvmField val NULL: Any = org.json.JSONObject.NULL
    }
}
