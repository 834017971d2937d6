package defaults

import app.streams.AddonRepository

/**
 * The default values of composition locals read where none was provided, picked by kind: 27, the
 * stream availability of continue watching, with nothing loaded yet.
 */
class DefaultValueLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> AddonRepository()
        else -> error("DefaultValueLambda kind $kind is not in the build")
    }
}
