package person

import com.sysalin.tv.domain.model.PersonDetail

/** A person's page: loading, failed with a message, or loaded. */
sealed interface PersonUiState

data object PersonLoading : PersonUiState

data class PersonError(val message: String) : PersonUiState

data class PersonLoaded(val person: PersonDetail) : PersonUiState
