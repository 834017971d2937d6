package session

import com.sysalin.tv.domain.model.LibrarySourceMode

/** The profile and library source that list actions were opened for. */
data class LibrarySession(val profileId: Int, val source: LibrarySourceMode)
