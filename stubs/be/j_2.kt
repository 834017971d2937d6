// Stand-in for kotlinx.serialization's Json builder under its shortened name: the three flags (a, b, c) that
// the app's Json { } blocks set.
package be

class j_2 {
    @JvmField var a = false
    @JvmField var b = false
    @JvmField var c = false
}
