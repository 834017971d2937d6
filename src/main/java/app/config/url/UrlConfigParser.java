/*
 * Turns a URL string into an ImmutableUrl and expands URL strings through the abstract expand.
 * Parsing runs normalize, then canonicalize, and passes both strings to j, which wraps the
 * superclass result in an ImmutableUrl. The methods u, m and v each route to expand or
 * expandWithBase with a new empty list.
 */
package app.config.url;

import java.util.ArrayList;
import java.util.Objects;

import app.exceptions.UrlSyntaxException;
import app.util.UrlUtils;

/**
 * URL expander.
 */
public abstract class UrlConfigParser extends io.sentry.config.a_2 {

  /**
   * @See UrlUtils#normalize(String)
   */
  @Override
  public ImmutableUrl i(String s) throws UrlSyntaxException {
    String urlNormalized = UrlUtils.normalize(s);
    String urlWithoutNumericOrGenericPortPrefix = UrlUtils.canonicalize(urlNormalized);
    // The cast holds because the overriding j always returns an ImmutableUrl.
    return (ImmutableUrl) j(urlNormalized, urlWithoutNumericOrGenericPortPrefix);
  }

  public abstract String expand(String s, ArrayList list);

  public String expandWithBase(String s, ArrayList list, String s2) {
    return expand(s, list);
  }

  @Override
  public final UrlParts j(String s, String s2) throws UrlSyntaxException {
    Objects.requireNonNull(s, "URL may not be null");
    return new ImmutableUrl((UrlParts) super.j(s, s2));
  }

  @Override
  public String m(String s) throws UrlSyntaxException {
    return u(s);
  }

  @Override
  public final String u(String s) {
    return expand(s, new ArrayList(0));
  }

  @Override
  public final String v(String s, String s2) {
    return expandWithBase(s, new ArrayList(0), s2);
  }
}
