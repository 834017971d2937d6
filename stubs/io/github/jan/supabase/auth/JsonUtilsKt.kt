// Stand-in for a lambda of the supabase client's auth JSON helpers under its shortened name (a: a builder given one
// string, app.library.ui.ValueApplier kind 20). The field's name is not known, so the string goes under "a".
package io.github.jan.supabase.auth

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

object JsonUtilsKt {
    @JvmStatic
    fun a(value: String, body: JsonObjectBuilder): Any? = body.put("a", value)
}
