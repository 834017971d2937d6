// Stand-in for the emoji library's span that draws one emoji (its EmojiSpan), under the name that
// the copied delete handling (app.crypto.TextHelper.handleDeleteSurroundingText) looks up in text.
package app.emoji

abstract class EmojiGlyphSpan : android.text.style.ReplacementSpan()
