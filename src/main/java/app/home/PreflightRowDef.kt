package app.home

/** A row that home knows of before its catalog has loaded (RowIndex keeps them by row key). */
class PreflightRowDef
