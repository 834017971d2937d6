package app.mediaserver

/** The media server connections' last failures by connection id, as the settings' server rows show them (LibraryRepository.statuses). */
data class ConnectionsState(val statuses: Map<String, ServerFailure> = emptyMap())
