// Stand-in for the style that r0.m_2.c is handed, under its shortened name; no member is called.
package t0

class d_2
