// Stand-ins for kotlinx.serialization's primitive serializers' descriptors under copied names (the
// real library's Int and Long descriptors).
package primitives

import kotlinx.serialization.builtins.serializer

object IntDescriptorSource {
    @JvmField val descriptor = Int.serializer().descriptor
}

object LongDescriptorSource {
    @JvmField val descriptor = Long.serializer().descriptor
}
