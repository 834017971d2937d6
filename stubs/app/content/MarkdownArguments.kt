// Stand-ins for the markdown renderer library's Markdown composable's arguments under copied names, as the first
// commit's app.collections.ContentRenderer (kind 3, its restart block) types them: colours (x8.c_2) and typography (x8.g_2),
// as the update dialog hands them; padding, dimensions, image transformer, annotator, extended spans, components and
// animations. No member is called.
package app.content

interface ContentOwner

interface ContentSource

interface ContentLookup

interface ContentIndex

interface ContentDispatcher

interface ContentReporter

interface ContentObserver

interface ContentBinder

interface ContentResolver
