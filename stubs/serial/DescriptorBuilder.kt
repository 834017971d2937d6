// Stand-in name for kotlinx.serialization's ClassSerialDescriptorBuilder (the real library's).
package serial

typealias DescriptorBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
