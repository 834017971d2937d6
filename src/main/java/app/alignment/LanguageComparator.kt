package app.alignment

import com.sysalin.tv.data.remote.api.TmdbVideoResult

/** The trailer ranking's first rule (TmdbTrailerLookup's compareBy): official videos before the others. */
class LanguageComparator : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        compareValues(if ((first as TmdbVideoResult).official == true) 0 else 1, if ((second as TmdbVideoResult).official == true) 0 else 1)
}
