package app.ids

import app.helpers.ErrorClassifier
import data.sync.ExternalIds

/** The keys under which server items are indexed and looked up: a title's ids as ErrorClassifier lists them, lower case. */
object ExternalIdKeys {
    fun keys(ids: ExternalIds): List<String> = ErrorClassifier.run { ids.lowercaseIds() }
}
