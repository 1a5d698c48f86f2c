/*
 * No-argument wiring object handed to the components that collect results: the ad request jobs
 * (through SourceAdapter) and the config fetch parsers in RemoteConfigManager.
 */
package unnamed;

public final class Accumulator {
}
