package app.datastore

/** A composable that takes only a modifier (ChoiceComposable's last kind): a spacer that the modifier places. */
object DataStoreFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun create(modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
        androidx.compose.foundation.layout.Spacer(modifier ?: x1.n_2.b)
    }
}
