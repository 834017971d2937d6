/*
 * Launches a coroutine that runs HomeSuspendLambda with the view model, the chosen experience mode
 * and the submit callback; type 0 selects ESSENTIAL and every other value selects ADVANCED.
 */
package app.home3

import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExperienceModeLauncher(private val scope: CoroutineScope, private val viewModel: ExperienceModeViewModel, private val onSubmit: Function1<Any?, Unit>, private val type: Int) : Function0<Unit> {
	override fun invoke() {
		val mode = when (type) {
			0 -> ExperienceMode.ESSENTIAL
			else -> ExperienceMode.ADVANCED
		}
		scope.launch { HomeSuspendLambda(0, viewModel, mode, onSubmit).run(this) }
	}
}
