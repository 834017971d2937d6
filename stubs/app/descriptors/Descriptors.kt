// Stand-ins for kotlinx.serialization's descriptor internals under the names that app.markup.LazyProvider (kind 7)
// uses: a serial descriptor, the open polymorphic kind, and the contextual descriptor (the served library keeps it
// internal) that names its base class.
package app.descriptors

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor

typealias TypeDescriptor = SerialDescriptor

object DescriptorKind {
    val OPEN = PolymorphicKind.OPEN
}

@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class ContextualDescriptor(private val original: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName = "${original.serialName}<${kClass.simpleName}>"
}
