/*
 * Converts PrivaViaTokenResponse to and from five nullable, optional elements. The descriptor
 * gives element names and indices, and childSerializers lists the serializer for each index in the
 * same order. deserialize fills local variables in whatever order keys arrive and records each one
 * it sees in a bitmask. serialize writes only the non-null fields unless the encoder asks for
 * default values too.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.privavia

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object PrivaViaTokenResponseSerializer : GeneratedSerializer<PrivaViaTokenResponse> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.sysalin.tv.data.privavia.PrivaViaTokenResponse") {
              // Element indices 0 to 4 follow declaration order, and the decode and encode
              // branches below rely on them; every element is optional, so an empty object decodes
              // with all fields null.
              element("access_token", String.serializer().nullable.descriptor, isOptional = true)
              element("refresh_token", String.serializer().nullable.descriptor, isOptional = true)
              element("token_type", String.serializer().nullable.descriptor, isOptional = true)
              element("expires_in", Long.serializer().nullable.descriptor, isOptional = true)
              element("scope", String.serializer().nullable.descriptor, isOptional = true)
      }

  /**
   * Entries must line up with the descriptor's indices: three strings, then the Long for
   * expires_in, then scope.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      Long.serializer().nullable,
      String.serializer().nullable
  )

  override fun deserialize(decoder: Decoder): PrivaViaTokenResponse {
    val descriptor = this.descriptor
    val composite: CompositeDecoder = decoder.beginStructure(descriptor)
    // Bit n is set when element n is read. For example, input with only access_token and
    // expires_in sets bits 1 and 8, giving 9.
    var bitMask0 = 0
    var accessToken: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expiresIn: Long? = null
    var scope: String? = null
    var continueLoop = true
    while (continueLoop) {
      // Elements come back in input order, not index order; a repeated key sets the same bit again
      // and its newer value replaces the earlier one.
      val index = composite.decodeElementIndex(descriptor)
      when (index) {
          CompositeDecoder.DECODE_DONE -> continueLoop = false
          0 -> {
            bitMask0 = bitMask0 or 1
            accessToken = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), accessToken)
          }
          1 -> {
            bitMask0 = bitMask0 or 2
            refreshToken = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), refreshToken)
          }
          2 -> {
            bitMask0 = bitMask0 or 4
            tokenType = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), tokenType)
          }
          3 -> {
            bitMask0 = bitMask0 or 8
            expiresIn = composite.decodeNullableSerializableElement(descriptor, index, Long.serializer(), expiresIn)
          }
          4 -> {
            bitMask0 = bitMask0 or 16
            scope = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), scope)
          }
          else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // The mask goes to the constructor with the values, so it can tell which elements were
    // present.
    return PrivaViaTokenResponse(bitMask0, accessToken, refreshToken, tokenType, expiresIn, scope)
  }

  override fun serialize(encoder: Encoder, value: PrivaViaTokenResponse) {
    val descriptor = this.descriptor
    val composite: CompositeEncoder = encoder.beginStructure(descriptor)
    // When shouldEncodeElementDefault returns false, a null field is left out entirely; a response
    // with only accessToken set therefore writes a single element.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.accessToken != null) {
      composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.accessToken)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.refreshToken != null) {
      composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.refreshToken)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.tokenType != null) {
      composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.tokenType)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.expiresIn != null) {
      composite.encodeNullableSerializableElement(descriptor, 3, Long.serializer(), value.expiresIn)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.scope != null) {
      composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.scope)
    }
    // Closes the structure even when no element was written, producing an empty object.
    composite.endStructure(descriptor)
  }
}
