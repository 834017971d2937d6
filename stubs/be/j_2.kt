// Stand-in for kotlinx.serialization's Json builder under its shortened name: the two flags (a, c) that
// the app's Json { } blocks set.
package be

class j_2 {
    @JvmField var a = false
    @JvmField var c = false
}
