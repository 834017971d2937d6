// Stand-in for the message library's message instance under its shortened name (the default
// instance that app.fields.FieldDescriptor hands out).
package md

interface e1_2
