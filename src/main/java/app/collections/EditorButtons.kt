package app.collections

import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Button
import app.state.lambda.ComposableLambda

/**
 * The collection screens' buttons: [button] shows its content and hands its click on. The import's
 * labels are CollectionEditorLambda's: load file (20), paste from the clipboard (26) and validate (27).
 */
object EditorButtons {
    @JvmField val fileButtonContent = ComposableLambda(20, CollectionEditorLambda(20), false)
    @JvmField val editButtonContent = ComposableLambda(26, CollectionEditorLambda(26), false)
    @JvmField val removeButtonContent = ComposableLambda(27, CollectionEditorLambda(27), false)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun button(onClick: () -> Unit, modifier: app.ui.modifier.Modifier?, content: r1.s_2, composer: Any?, changed: Int, defaults: Int) {
        Button(onClick = onClick) { content.invoke(currentComposer, 0) }
    }
}
