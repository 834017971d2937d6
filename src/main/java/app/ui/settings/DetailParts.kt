package app.ui.settings

import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.MemberTier
import app.ui5.CatalogRowContent

/** A settings page's actions that SwitchingFunction2 kind 16 composes again; no file says what they hold. */
class DetailActions

/** A settings page's navigator that SwitchingFunction2 kind 18 composes again; no file says what it holds. */
class DetailNavigator

/** Composes [actions] (SwitchingFunction2 kind 16 restarts it): they hold nothing to show. */
@Suppress("UNUSED_PARAMETER")
fun handle(actions: DetailActions, composer: h1.o_2, changed: Int) {}

/** Composes [navigator] (SwitchingFunction2 kind 18 restarts it): it holds nothing to show. */
@Suppress("UNUSED_PARAMETER")
fun navigate(navigator: DetailNavigator, composer: h1.o_2, changed: Int) {}

/** The player settings' source (SwitchingFunction2 kind 19 restarts it): the player that plays. */
@Suppress("UNUSED_PARAMETER")
fun editSource(settings: PlayerSettings, composer: h1.o_2, changed: Int) = androidx.tv.material3.Text(settings.playerPreference.name)

/** A membership tier's name (SwitchingFunction2 kind 20 restarts it), as the supporter badge shows it. */
fun presentTier(tier: MemberTier, composer: h1.o_2, changed: Int) = CatalogRowContent.TierBadge(tier, 14f, composer, changed)
