/*
 * Ad SDK (IAB Open Measurement) impression type, used by SourceConfig.forImpressionType. The OM
 * SDK is not part of this app; this holds just the values that role names.
 */
package unnamed;

public enum ImpressionKind {
    DEFINED_BY_JAVASCRIPT,
    UNSPECIFIED,
    LOADED,
    BEGIN_TO_RENDER,
    ONE_PIXEL,
    VIEWABLE,
    AUDIBLE,
    OTHER
}
