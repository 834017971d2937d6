// Stand-in for the extension API's GogoHelper (a video site's link extractor) under its shortened members, as
// app.ui.AlignmentUtils kind 5 and app.ui.DefaultsProvider kinds 28/else call them: a the episode id of a link
// (its last path segment), GogoSources.a/b the empty sources and tracks of a reply that holds none.
package com.elvarex.cloudstream3.extractors.helper

object GogoHelper {
    @JvmStatic fun a(link: String): String = link.trimEnd('/').substringAfterLast('/')

    class GogoSources {
        companion object {
            @JvmStatic fun a(): List<String> = emptyList()
            @JvmStatic fun b(): List<String> = emptyList()
        }
    }
}
