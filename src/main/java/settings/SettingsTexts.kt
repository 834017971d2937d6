package settings

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import app.crypto.TextHelper

/** A settings page's notice line (the debrid page's experimental notice, its add-a-key hint), as the compiled lambdas call it. */
object NoticeTexts {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun notice(changed: Int, composer: Composer?, text: String) {
        Text(text = text)
    }
}

/** The debug page's sections: its overview, the update channel that this build follows. */
object DebugSections {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun overview(changed: Int, composer: Composer?) {
        Text(text = TextHelper.releaseChannel().name)
    }
}
