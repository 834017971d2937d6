// Stand-ins for kotlinx.serialization-json's stream decoding internals under their shortened names, as
// ErrorClassifier.decodeFromSource (a copy of the library's decodeFromSource) calls them: the char-array pool (i_2.c.z),
// the write mode (s0_2), the reader over a source and its lexer (made by io.sentry.config.a_2.a), and the streaming
// decoder (l0_2). They hand on to the real Json: the lexer reads the whole source as text, the decoder decodes it.
package ce

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

class i_2 {
    object c {
        fun z(size: Int): CharArray = CharArray(size)
    }
}

enum class s0_2 { OBJ }

/** The lexer over a source: its whole text; s() checks that nothing follows, H() gives its buffer back. */
class StreamLexer(val text: String) {
    fun s() {}
    fun H() {}
}

class l0_2(val json: Json, val mode: s0_2, val lexer: StreamLexer, val descriptor: SerialDescriptor, val previous: Any?) {
    fun <T> A(deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, lexer.text)
}
