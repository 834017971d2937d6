// Stands for kotlinx.serialization's JSON object builder put of a string, under the shortened name that
// the profile copy's parameters call to add the session's access token.
package n9

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

object PreferenceKeys {
    fun addAuthorization(builder: JsonObjectBuilder, accessToken: String?) = builder.put("p_access_token", accessToken)
}
