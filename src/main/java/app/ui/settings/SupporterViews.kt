package app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import java.text.DateFormat
import java.util.Date
import x1.Slots

/** A settings picker's opening (app.home.UiLambda kind 17: 12 the font picker, 13 the language picker): its state turns true. */
class OpenPickerAction(private val kind: Int, private val state: h1.k1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = true
    }
}

/** The supporter and sponsor cards' buttons (UiLambda kinds 15, 16): the link and the close. */
object SettingsButtonContents {
    val supporterLink: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.supporters_open_link)) }
    val supporterClose: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_close)) }
    val sponsorLink: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.supporters_open_link)) }
    val sponsorClose: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_close)) }
}

/** The supporter and sponsor cards' pictures and date (UiLambda kinds 15, 16). Nothing draws, so an avatar shows its name's initial. */
object SupporterViews {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun supporterAvatar(name: String, avatarUrl: String?, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
        Text(name.take(1).uppercase())
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun sponsorAvatar(logoUrl: String?, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
        if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
    }

    /** Since when (epoch milliseconds) as a date, or null when not known. */
    @JvmStatic
    fun formatSupporterSince(since: Long?): String? = since?.let { DateFormat.getDateInstance().format(Date(it)) }
}

/**
 * A tracking service's connected account (UiLambda kind 12): its name, who is connected, what it does, its status and message,
 * then its two actions (refresh and sign out), which wait while [busy].
 */
object TrackingAccount {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun content(
        provider: com.sysalin.tv.data.local.TrackingProvider, painter: Any?, name: String, connectedAs: String, description: String, status: String?,
        message: String?, busy: Boolean, onFirstAction: Function0<Unit>, onSecondAction: Function0<Unit>, a10: Any?, a11: Any?, a12: Boolean,
        a13: Any?, a14: Any?, composer: Composer?, changed: Int, defaults: Int,
    ) {
        listOfNotNull(name, connectedAs, description, status, message).forEach { Text(it) }
        Slots.clickable(composer, null, onFirstAction, !busy) { Text(stringResource(R.string.action_retry)) }
        Slots.clickable(composer, null, onSecondAction, !busy) { Text(stringResource(R.string.account_sign_out)) }
    }
}
