package app.collections

import com.sysalin.tv.data.local.ImportValidationResult
import com.sysalin.tv.domain.model.Collection

/**
 * exportedJson and error default to null, so callers may omit them.
 */
data class CollectionManagementUiState(
    val collections: List<Collection>,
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
    /** The catalogs that a source can be picked from (SettingsUpdateLambda case 20). */
    val catalogSelectOptions: List<String> = emptyList(),
    /** The collections of a file being imported, and those waiting for the user's confirmation. */
    val importPreview: List<Collection>? = null,
    val pendingImport: List<Collection>? = null,
    /** The chosen file's name and text, which a file import reads before the pasted text. */
    val fileName: String? = null,
    val fileContent: String? = null,
)
