package app.layout

import androidx.tv.material3.Icon
import app.helpers.ErrorClassifier

/**
 * The two shared composable lambdas that ComposeStyles wraps: each shows the extension icon
 * (the first commit is silent on iconCacheI's icon; it shows the same one).
 */
class AppComposables : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) {
        Icon(ErrorClassifier.filledExtension(), null)
    }

    companion object {
        @JvmField val extensionIcon = AppComposables()
        @JvmField val iconCacheI = AppComposables()
    }
}
