package app.collections

import com.sysalin.tv.data.local.ImportValidationResult

/**
 * exportedJson and error default to null, so callers may omit them.
 */
data class CollectionManagementUiState(
    val collections: List<Any>,
    val isLoading: Boolean,
    val showImportDialog: Boolean,
    val importText: String,
    val importError: String?,
    val exportedJson: String? = null,
    val importMode: ImportMode,
    val importUrl: String,
    val validationResult: ImportValidationResult?,
    val validatedJson: String?,
    val isLoadingImport: Boolean,
    val error: String? = null,
)
