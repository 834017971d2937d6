// The account screen's draw blocks under a shortened name (kind 8 its backdrop over the content, 9 the
// panel's): nothing draws here, so each only runs.
package u1

class k_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = Unit
}
