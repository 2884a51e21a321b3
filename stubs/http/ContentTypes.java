/*
 * Stand-in for the media type pattern the app's code names, as OkHttp parses a "type/subtype".
 */
package http;

import java.util.regex.Pattern;

public final class ContentTypes {
    public static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
}
