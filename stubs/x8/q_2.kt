// Stand-in for the markdown renderer library's list node (x8.q_2), which app.util.ContentComposables.ListContent shows;
// no member is called.
package x8

class q_2
