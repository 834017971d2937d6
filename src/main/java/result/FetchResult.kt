package result

import com.sysalin.tv.domain.model.Stream

/** An addon's answer to a title's stream request (AddonStreamRepository.fetchStreams). */
sealed interface FetchResult

/** The addon answered; [streams] may be empty. */
data class FetchSuccess(val streams: List<Stream>) : FetchResult

/** The request failed: [code] is its HTTP status (404: the addon has no such title), [message] says why. */
data class FetchFailure(val code: Int, val message: String) : FetchResult

/** The addon does not serve streams for the title, so it was not asked. */
data object FetchSkipped : FetchResult
