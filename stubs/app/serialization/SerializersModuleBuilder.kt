// Stand-in name for kotlinx.serialization's PolymorphicSerializer, whose descriptor app.markup.LazyProvider (kind 7)
// builds from its base class: the served class itself.
package app.serialization

typealias SerializersModuleBuilder = kotlinx.serialization.PolymorphicSerializer<*>
