// Stand-ins for kotlinx.serialization's JSON element serializers under their shortened names, with the one member that
// app.ui.DefaultsProvider kinds 20-24 read: b, each one's descriptor (the real library is on the class path); c0_2.a is
// the JsonNull serializer itself.
package be

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object k0_2 { @JvmField val b: SerialDescriptor = JsonPrimitive.serializer().descriptor }

object c0_2 {
    @JvmField val a: c0_2 = this
    @JvmField val b: SerialDescriptor = JsonNull.serializer().descriptor
}

object z_2 { @JvmField val b: SerialDescriptor = JsonPrimitive.serializer().descriptor }

object h0_2 { @JvmField val b: SerialDescriptor = JsonObject.serializer().descriptor }

object i_2 { @JvmField val b: SerialDescriptor = JsonArray.serializer().descriptor }
