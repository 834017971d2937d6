package app.home

import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CollectionFolder

/** A collection's folder row entry (ScreenContentLambda kind 3; lazy item content: scope, index, composer, changed): the folder's title. */
@Suppress("UNUSED_PARAMETER")
class FolderItemContent(
    private val folders: List<*>, collection: Any?, posterStyle: Any?, posterSize: Map<*, *>, rowState: h1.r1_2,
    listening: Any?, errorFlag: Any?, focusState: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        Text((folders[index as Int] as CollectionFolder).title)
        return Unit
    }
}
