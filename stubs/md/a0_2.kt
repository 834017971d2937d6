// Stand-in for a value of the message library under its shortened name (app.alignment.CallbackDispatcher's last kind
// hands one to i2_2.d); which class it is is not known, so it holds no members.
package md

interface a0_2
