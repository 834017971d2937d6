// Stand-in for lambdas of the supabase client's AuthImpl under their shortened names (i, k, g: a request body's
// builder given one string, app.library.ui.ValueApplier kinds 16-18). The fields' names are not known, so each puts
// the string under its shortened name.
package io.github.jan.supabase.auth

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

object AuthImpl {
    @JvmStatic
    fun i(value: String, body: JsonObjectBuilder): Any? = body.put("i", value)

    @JvmStatic
    fun k(value: String, body: JsonObjectBuilder): Any? = body.put("k", value)

    @JvmStatic
    fun g(value: String, body: JsonObjectBuilder): Any? = body.put("g", value)
}
