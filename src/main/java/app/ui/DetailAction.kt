package app.ui

/** An action of the detail screen's episode list (SelectSeason is one). */
abstract class DetailAction
