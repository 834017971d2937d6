package ui2

import com.sysalin.tv.domain.model.SysalinTrRepositories

/** SysalinTr repo ekranının durumu. */
data class SysalinTrUiState(
    val isLoading: Boolean,
    val repositories: SysalinTrRepositories,
    val error: String?,
    /** Bilgi/uyarı mesajı. */
    val notification: String?,
    val notificationIsError: Boolean,
    /** Şu anda kurulmakta olan öğenin kimliği. */
    val installingId: String?,
    val installedManifestUrls: Set<String>,
    val installedCollectionIds: Set<String>,
    val installedPluginUrls: Set<String>,
    val pluginProviders: Map<String, Any>,
    val loadingPluginProviders: Set<String>,
    /** Katalog öğelerinin içerikleri. */
    val catalogContents: Map<String, Any>,
    /** Koleksiyon öğelerinin içerikleri. */
    val collectionContents: Map<String, Any>,
    val loadingCatalogContents: Set<String>,
    val loadingCollectionContents: Set<String>,
)
