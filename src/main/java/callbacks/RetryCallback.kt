package callbacks

import person.PersonViewModel

/** The person page's Retry (app/ui/UiContentLambda's person screen, 8): the person loads again. */
class RetryCallback(private val viewModel: PersonViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.load()
}
