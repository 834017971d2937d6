// Stand-in for the holder of a pending-work counter under the obfuscated name app.ui.LambdaDispatcher3 kind 9 reads.
package androidx.datastore.preferences.protobuf

class p0_2 {
    @JvmField val b = concurrent.AtomicCounter()
}
