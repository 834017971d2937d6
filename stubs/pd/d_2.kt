// Stand-in for the message library's file descriptor under its shortened name (app.fields.FieldSource).
package pd

interface d_2
