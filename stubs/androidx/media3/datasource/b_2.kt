// Stand-in for a media3 helper under its shortened name: base.SentinelSupplier keeps one instance
// (kind 2) as the supplier that marks its delegate as used up; it has no value of its own.
package androidx.media3.datasource

class b_2(val kind: Int) : base.Supplier {
    override fun get(): Any? = throw IllegalStateException("no value")
}
