/*
 * An empty base type that MdatFound and NeedHeader extend, giving the two parse outcomes one
 * common type.
 */
package app.media;

public abstract class ParseResult {
}
