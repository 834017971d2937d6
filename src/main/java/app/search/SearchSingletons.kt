package app.search

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The search list's fixed items: the start hint while nothing is searched, and "no results". */
object SearchSingletons {
    val searchStart = r1.s_2(-1, { _: Any?, _: Any?, _: Any? ->
        Text(stringResource(R.string.search_start_title))
        Text(stringResource(R.string.search_start_subtitle))
    }, false)

    val noResults = r1.s_2(-2, { _: Any?, _: Any?, _: Any? ->
        Text(stringResource(R.string.search_no_results_title))
        Text(stringResource(R.string.search_no_results_subtitle))
    }, false)
}
