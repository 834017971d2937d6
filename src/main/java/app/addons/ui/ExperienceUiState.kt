package app.addons.ui

/** The experience-mode choice's state; LoadedModeState holds the mode once it is read. */
interface ExperienceUiState
