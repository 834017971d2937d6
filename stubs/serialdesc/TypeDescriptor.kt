// Stand-ins for kotlinx.serialization's descriptor and its kinds under the names that app.ui.LambdaDispatcher3
// kind 2 (a copy of the JSON format's alternative-names map) gives them.
package serialdesc

enum class SerialKinds { ENUM, CLASS }

class TypeDescriptor(val serialName: String, val kind: SerialKinds, private val names: List<String>, private val annotations: List<List<Annotation>>) {
    fun elementCount(): Int = names.size
    fun elementName(index: Int): String = names[index]
    fun elementAnnotations(index: Int): List<Annotation> = annotations[index]
    override fun toString() = serialName
}
