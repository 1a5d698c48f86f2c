/*
 * Ad SDK (IAB Open Measurement) impression owner, used by SourceConfig.forImpressionType. The OM
 * SDK is not part of this app; this holds just its values.
 */
package unnamed;

public enum ImpressionOwner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
