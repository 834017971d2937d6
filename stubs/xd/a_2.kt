// Stand-in for kotlinx.serialization's builtins under their shortened name, as app.player.ModuleFactory kind 12 calls
// them: c, the nullable form of a serializer (the real library is on the class path).
package xd

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object a_2 {
    @JvmStatic fun <T : Any> c(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
}
