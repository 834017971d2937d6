/*
 * Renders one of two settings rows in a lazy list, picked by kind. The API key row reads a
 * SimklLoader state and shows either a masked key or the connection status. The language row turns
 * the stored TMDB language code into a display label. Each row remembers its click handler in the
 * composer on the first pass and reuses it afterwards.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import app.home2.stringResource
import app.state.Composer
import app.state.ComposerImpl
import app.state.MutableState
import app.state.State
import app.util.StringHelpers
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.TmdbLanguage
import com.sysalin.tv.data.local.TmdbLanguages

/**
 * One lambda class serves two settings rows picked by kind: 0 builds the PrivaVia API key row, and
 * any other value builds the TMDB language row.
 */
class IntegrationItemContent(
	@JvmField val state: State<Any?>,
	@JvmField val viewModel: MutableState<Any?>,
	@JvmField val kind: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
	override operator fun invoke(composable: LazyItemScope, composer: Composer, defaultValue: Int) {
		val composerImpl = composer as ComposerImpl
		when (kind) {
			0 -> {
				// The second argument is false only when bit 0x10 is set and bit 0x01 is clear: 16
				// gives false, while 17 or 0 give true. Whenever shouldExecute returns false, the
				// row is skipped to the group end.
				if (composerImpl.shouldExecute(defaultValue and 1, (defaultValue and 0x11) != 16)) {
					val str = stringResource(R.string.privavia_api_key_title, composer)
					val str2 = stringResource(R.string.privavia_ratings_credentials_subtitle, composer)
					// The row also passes the loader's enabled flag to SettingsItem.
					val simklState = state.value as SimklLoader
					val simklConnectionStatus = stringResource(
						if (simklState.connected) R.string.privavia_ratings_connected_account else R.string.privavia_not_set,
						composer,
					)
					// Because the key is trimmed first, a key made only of spaces counts as blank
					// and shows the connection status. A ten-character trimmed key is handed to
					// mask with its last four characters, while "abc" becomes four dots.
					val trim = simklState.apiKey.trim().toString()
					// A stored key is shown masked, revealing at most its last four characters
					val maskedSecretStatus = if (trim.isBlank()) simklConnectionStatus else if (trim.length <= 4) "••••" else StringHelpers.mask("••••••", trim.takeLast(4))
					var onClick = composerImpl.rememberedValue()
					// The handler is built only while the slot is empty, so it keeps the viewModel
					// from the first composition.
					if (onClick === Composer.Empty) {
						onClick = ExecutionContext(19, viewModel)
						composerImpl.updateRememberedValue(onClick)
					}
					SettingsComponents.SettingsItem(str, str2, maskedSecretStatus, onClick as () -> Unit, null, null, simklState.enabled, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 3072, 0, 1048496)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
			else -> {
				if (composerImpl.shouldExecute(defaultValue and 1, (defaultValue and 0x11) != 16)) {
					val tmdbSettings = state.value as MetaSettingsState
					val language = ArrayList<TmdbLanguage>()
					val iterator = TmdbLanguages.all.iterator()
					while (true) {
						if (!iterator.hasNext()) {
							break
						}
						val next = iterator.next()
						if (next.code == tmdbSettings.language) {
							language.add(next)
						}
					}
					// The label comes from the first language whose code equals the stored one.
					// With no match the raw code is upper-cased, so an unlisted "xx" shows as
					// "XX".
					val label = (language.firstOrNull() as TmdbLanguage?)?.let { TmdbLanguages.label(it) } ?: tmdbSettings.language.uppercase()
					val str6 = stringResource(R.string.tmdb_language_title, composer)
					val str7 = stringResource(R.string.tmdb_language_subtitle, composer)
					val enabled = tmdbSettings.enabled
					var onClick = composerImpl.rememberedValue()
					if (onClick === Composer.Empty) {
						onClick = SettingsItemAction(15, viewModel)
						composerImpl.updateRememberedValue(onClick)
					}
					SettingsComponents.SettingsItem(str6, str7, label, onClick as () -> Unit, null, null, enabled, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 3072, 0, 1048496)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
		}
	}
}
