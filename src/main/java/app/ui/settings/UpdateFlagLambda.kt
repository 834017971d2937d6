package app.ui.settings

import kotlinx.coroutines.flow.update

// Copies the received value into one flag of the settings state.
class UpdateFlagLambda(
    private val viewModel: SettingsFlagsViewModel,
    private val caseIndex: Int,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        // update reapplies the copy if another writer changes state meanwhile, so no flag change
        // is lost.
        when (caseIndex) {
            0 -> viewModel.state.update { it.copy(primaryFlag = value) }
            1 -> viewModel.state.update { it.copy(secondaryFlag = value) }
            else -> viewModel.state.update { it.copy(tertiaryFlag = value) }
        }
    }
}
