// Stand-in name for kotlinx.serialization's buildSerialDescriptor (app.markup.LazyProvider kind 7): the served function,
// with the builder block handed on.
package app.shared

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object DescriptorFactory {
    @OptIn(InternalSerializationApi::class)
    fun build(name: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builder: (Any?) -> Any?): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParameters) { builder(this) }
}
