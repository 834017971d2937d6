// Stand-in for the content that a content card (app.widgets.ContentCards) is handed, under its shortened name; no member
// is called.
package y9

class m_2
