// Stand-ins for the text field's platform input under shortened names (app.coroutines.SlotContent kind 14): o_2 the
// field's input options, a_2 the input configuration made from them, m_2 the input method handler of a view.
package v0

class o_2
class a_2(val options: o_2)
class m_2(val view: Any?)
