package app.lists

/** The downloads list's screen, as the continue-watching items get it (app.ui.ClosureDispatcher kind 6). */
class ListScreenModel
