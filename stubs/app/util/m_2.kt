// Stand-in for the Haze library's effect style under its shortened name: the default style.
package app.util

class m_2
