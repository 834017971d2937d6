// Stand-in for kotlinx.serialization's JsonObjectBuilder as compiled code makes and builds one (its
// constructor and build are the library's published members, which Kotlin source cannot call).
package be;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class JsonBuilders {
    private JsonBuilders() {
    }

    public static JsonObjectBuilder create() {
        return new JsonObjectBuilder();
    }

    public static JsonObject build(JsonObjectBuilder builder) {
        return builder.build();
    }
}
