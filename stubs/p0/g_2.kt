// Stand-in for the renderer that r0.m_2.c is handed, under its shortened name; no member is called.
package p0

class g_2
