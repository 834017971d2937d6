/*
 * Runs in a coroutine scope and, depending on the variant, either starts a collections import or
 * reads the exported collections file. Variant 0 launches CollectionImportLambda in the view
 * model's scope and returns right away. Other variants return the file's text, or null when it is
 * not found.
 */
package app.collections

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class CollectionsFileReader(
    val viewModel: AlignmentOutcome,
    val context: Context,
    val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            0 -> {
                // The import runs in a new coroutine, so this returns Unit before the import has
                // finished.
                viewModel.viewModelScope.launch(
                    block = CollectionImportLambda(1, viewModel, context),
                )
                return Unit
            }

            else -> {
                // From API 29 onward the read goes through AlignmentOutcome's MediaStore helper,
                // and its result is returned as it is.
                return if (Build.VERSION.SDK_INT >= 29) {
                    AlignmentOutcome.readCollectionsFromMediaStore(viewModel, context)
                } else {
                    // Before API 29 the file is read directly from the public Downloads folder
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "sysalin-collections.json",
                    )
                    // A missing file gives null instead of an exception, and readText decodes the
                    // file as UTF-8.
                    if (file.exists()) file.readText() else null
                }
            }
        }
    }
}
