package poster

import kotlinx.coroutines.CoroutineScope

/**
 * The poster long-press options of a screen (library, mark watched ...). A view model hands it its
 * scope when it starts, so the option work ends with that view model.
 */
class PosterOptions {

    var scope: CoroutineScope? = null
        private set

    fun start(scope: CoroutineScope) {
        this.scope = scope
    }
}
