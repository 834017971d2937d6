// Stand-in for the message library's parser under its shortened name (app.fields.FieldSource).
package qd

interface s_2
