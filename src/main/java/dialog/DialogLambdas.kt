package dialog

import app.state.lambda.ComposableLambda
import app.ui.DialogTitleLambda

/** The dialog buttons' remembered content: the full-width button's label (DialogLambda kind 1), "Ok". */
object DialogLambdas {
    @JvmField
    val buttonLabel = ComposableLambda(-1128279900, DialogTitleLambda(false, 1), false)
}
