package settings

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text

/** A settings page's notice line (the debrid page's experimental notice, its add-a-key hint), as the compiled lambdas call it. */
object NoticeTexts {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun notice(changed: Int, composer: Composer?, text: String) {
        Text(text = text)
    }
}

/** The debug page's sections: its progress indicator preview (the first commit's SettingsComposableLambdas variant 0). */
object DebugSections {
    @JvmStatic
    fun overview(changed: Int, composer: Composer?) {
        SettingsComposableLambdas(0).invoke(null, composer, changed)
    }
}
