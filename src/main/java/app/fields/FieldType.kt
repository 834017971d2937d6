package app.fields

/** The type of a described field (FieldDescriptor.getType, FieldValue.type). */
enum class FieldType
