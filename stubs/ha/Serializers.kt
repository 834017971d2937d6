// Stand-ins for the serializers that the serialization plugin generated for eight own classes, under the shortened
// names by which app.player.ModuleFactory kinds 10-22 (copies of the plugin's child-serializer lazies) name them and
// nothing else does: which classes they were is not known (the plugin makes its own for the built ones), so each
// stands as the JSON element serializer.
package ha

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

object t0_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object w0_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object n0_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object n_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object o1_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object l1_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object h_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
object q0_2 { @JvmField val a: KSerializer<JsonElement> = JsonElement.serializer() }
