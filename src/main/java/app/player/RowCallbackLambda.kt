package app.player

/**
 * The first card's callback (kind 4; app.ui.settings.ItemSelectAction for the party header): adds
 * key to keys once and hands the new list to onChanged.
 */
class RowCallbackLambda(
    private val key: String?,
    private val keys: List<Any?>,
    private val onChanged: (List<String?>) -> Unit,
    private val kind: Int,
) : () -> Unit {
    constructor(key: String?, keys: List<Any?>, onChanged: (List<String?>) -> Unit) : this(key, keys, onChanged, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (key !in keys) onChanged((keys + key) as List<String?>)
    }
}
