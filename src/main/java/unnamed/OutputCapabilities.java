/*
 * Audio output capabilities of SourceConfig's audio-sink role (media3 AudioCapabilities).
 */
package unnamed;

public class OutputCapabilities {
}
