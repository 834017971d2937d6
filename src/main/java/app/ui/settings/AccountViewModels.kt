package app.ui.settings

import androidx.lifecycle.ViewModel

/** The feed provider's sign-in on the integrations page (its state is a ProviderStatus); app.ui.LambdaDispatcher kind 10 only carries it. */
class FeedViewModel : ViewModel()

/** The account loader of the integrations page (its state is an AuthStatus); app.ui.LambdaDispatcher kind 10 only carries it. */
class LoadController : ViewModel()
