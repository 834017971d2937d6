package app.home

/**
 * Sets the state to the value it is handed (kinds 11, 13, 15, 22: a focus flag, the SysalinTr
 * workspace's search query, a typed party code, the player overlay's selected cast member).
 */
class StateSetterCallback(private val kind: Int, private val state: h1.k1_2<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as h1.k1_2<Any?>).value = value
    }
}
