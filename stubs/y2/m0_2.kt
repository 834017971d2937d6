// Stand-in for the platform text input host under its shortened name (y2.m0_2): c its view, a(request) holds the
// session until it is cancelled. No keyboard here.
package y2

class m0_2(val c: Any?) {
    suspend fun a(request: Any?): Nothing = kotlinx.coroutines.awaitCancellation()
}
