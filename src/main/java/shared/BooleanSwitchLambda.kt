package shared

/**
 * A lambda that a captured flag switches: the slide offsets of a tab change (kind 18 the incoming
 * content's, 19 the outgoing's; the flag tells whether the new tab lies after the old one), and the
 * node printer's entry filter (kind 22, which passes each entry when the flag is set).
 */
class BooleanSwitchLambda(val flag: Boolean, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        18 -> if (flag) value as Int else -(value as Int)
        19 -> if (flag) -(value as Int) else value as Int
        else -> flag
    }
}
