/*
 * Codec info argument of LinkResolver's codec constructor (media3 MediaCodecAdapter role); only stored.
 */
package unnamed;

public class CodecConfig {
}
