package ui2

import com.sysalin.tv.domain.model.SysalinTrRepositories

/**
 * The SysalinTr browser's state: the index, the installed addons' base URLs ([installedSources]),
 * the ids of the index's collections and plugins that are installed, and the last message.
 */
data class RepositoryUiState(
    val isBusy: Boolean = true,
    val index: SysalinTrRepositories = SysalinTrRepositories(),
    val message: String? = null,
    val isError: Boolean = false,
    val installedSources: Set<String> = emptySet(),
    val installedIds: Set<String> = emptySet(),
    val repositoryContents: List<String> = emptyList(),
    val isLoadingContents: Boolean = false,
)
