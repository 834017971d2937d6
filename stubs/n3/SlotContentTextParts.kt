// Stand-ins for Compose UI's text input under shortened names: a0_2 the text input service, s_2 the offset mapping
// (s maps an original offset to the transformed text: identity here).
package n3

class a0_2

open class s_2 {
    open fun s(offset: Int): Int = offset
}
