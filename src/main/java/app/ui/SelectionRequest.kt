package app.ui

/** The field that a picker sorts or searches by (AccountStats kind 0: the title). */
enum class FieldType { TITLE }
