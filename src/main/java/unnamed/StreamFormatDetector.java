/*
 * Guesses a stream format code from a URL: HLS, DASH, TS, progressive or smooth streaming, with 1
 * meaning undecided. detectFormatFromUrl parses the URL with parseUri, then tries the decoded
 * path's extension, then a manifest(...) format spec in the path, then each query parameter in
 * turn. A query value holding "://" is checked as a URL in its own right. The first concrete
 * format wins, while a smooth-streaming hit is only kept as a fallback returned at the end.
 */
package unnamed;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StreamFormatDetector {
  private static final int FORMAT_AUTO = 1;
  private static final int FORMAT_DASH = 3;
  private static final int FORMAT_HLS = 2;
  private static final int FORMAT_PROGRESSIVE = 5;
  private static final int FORMAT_SMOOTHSTREAMING = 6;
  private static final int FORMAT_TS = 4;
  private static final int MAX_QUERY_DEPTH = 2;
  public static final Pattern MANIFEST_PATTERN = Pattern.compile("(?:^|/)[^/]+\\.isml?(?:/manifest(?:\\(([^/]*)\\))?)?/?$", 2);

  /**
   * Null gives an empty string, and a malformed escape returns the input unchanged; URLDecoder
   * also turns '+' into a space.
   */
  public static String decodeUrl(String input) {
    if (input == null) {
      return "";
    }
    try {
      return URLDecoder.decode(input, StandardCharsets.UTF_8.name());
    } catch (Exception e) {
      return input;
    }
  }

  public static int detectFormat(String url) {
    // Lower-cases with Locale.US so the suffix test does not depend on the device locale; the
    // whole string is tested, not only a host.
    String host = url == null ? "" : url.toLowerCase(Locale.US);
    if (host.endsWith(".m3u8")) return FORMAT_HLS;
    if (host.endsWith(".mpd")) return FORMAT_DASH;
    if (host.endsWith(".ts")) return FORMAT_TS;
    if (host.endsWith(".mp4") || host.endsWith(".webm") || host.endsWith(".mkv") || host.endsWith(".mov") || host.endsWith(".3gp")) {
      return FORMAT_PROGRESSIVE;
    }
    return FORMAT_AUTO;
  }

  public static int detectFormatFromUrl(int depth, String url) {
    URI uri = parseUri(url);
    if (uri == null) return FORMAT_AUTO;
    String path = decodeUrl(uri.getRawPath());
    int formatFromPath = detectFormat(path);
    if (formatFromPath != FORMAT_AUTO) return formatFromPath;
    // For example path "/video.ism/manifest(format=m3u8-aapl)" has no known extension, matches
    // here with group "format=m3u8-aapl" and returns 2.
    Matcher matcher = MANIFEST_PATTERN.matcher(path);
    int hasManifest = FORMAT_AUTO;
    if (matcher.find()) {
      String formatSpec = matcher.group(1);
      if (formatSpec != null) {
        for (String entry : formatSpec.split(",")) {
          int eqIndex = entry.indexOf(61);
          if (eqIndex > 0) {
            String key = entry.substring(0, eqIndex).trim();
            if ("format".equalsIgnoreCase(key)) {
              int detectedFormat = detectFormatFromName(entry.substring(eqIndex + 1).trim());
              if (detectedFormat != FORMAT_AUTO) return detectedFormat;
            }
          }
        }
      }
      // A manifest path with no usable format falls back to smooth streaming, but later query
      // parameters may still return a concrete format.
      hasManifest = FORMAT_SMOOTHSTREAMING;
    }
    String query = uri.getRawQuery();
    // Query values may carry nested URLs; follow them only one level deep.
    if (query != null && depth < MAX_QUERY_DEPTH) {
      for (String param : query.split("&")) {
        int eq = param.indexOf(61);
        String value;
        // A parameter without a separator (eq < 0) gets an empty key, and its whole text is used
        // as the value because substring(eq + 1) starts at 0.
        if (eq < 0) {
          value = "";
        } else {
          value = decodeUrl(param.substring(0, eq)).toLowerCase(Locale.US);
        }
        String decodedValue = decodeUrl(param.substring(eq + 1));
        int embeddedFormat = decodedValue.contains("://") ? detectFormatFromUrl(depth + 1, decodedValue) : detectFormat(decodedValue);
        if (embeddedFormat == FORMAT_SMOOTHSTREAMING) {
          hasManifest = embeddedFormat;
        } else if (embeddedFormat != FORMAT_AUTO) {
          return embeddedFormat;
        }
        // Here "value" holds the lower-cased key; type, format or output keys may also name the
        // format directly.
        if ("type".equals(value) || "format".equals(value) || "output".equals(value)) {
          if ("ts".equalsIgnoreCase(decodedValue) || "mpegts".equalsIgnoreCase(decodedValue)) return FORMAT_TS;
          int formatFromParam = detectFormatFromName(decodedValue);
          if (formatFromParam != FORMAT_AUTO) {
            return formatFromParam;
          }
          if ("smoothstreaming".equalsIgnoreCase(decodedValue)) {
            hasManifest = FORMAT_SMOOTHSTREAMING;
          }
        }
      }
    }
    return hasManifest;
  }

  public static URI parseUri(String url) {
    if (url == null) return null;
    String trimmed = url.trim();
    // Anything after the first '|' is not part of the URL.
    int fragmentIndex = trimmed.indexOf(124);
    String cleanedUrl = fragmentIndex >= 0 ? trimmed.substring(0, fragmentIndex) : trimmed;
    try {
      return new URI(cleanedUrl.replace(" ", "%20"));
    } catch (Exception e) {
      return null;
    }
  }

  public static int detectFormatFromName(String format) {
    String normalized = format.toLowerCase(Locale.US);
    if ("hls".equals(normalized) || "m3u8".equals(normalized) || "m3u8-aapl".equals(normalized) || normalized.startsWith("m3u8-aapl-")) {
      return FORMAT_HLS;
    }
    if ("dash".equals(normalized) || "mpd".equals(normalized) || "mpd-time-csf".equals(normalized) || normalized.startsWith("mpd-time-csf-")) {
      return FORMAT_DASH;
    }
    return FORMAT_AUTO;
  }
}
