/*
 * A container extractor created by SourceConfig.createExtractor (media3 Extractor).
 */
package unnamed;

public interface ContainerExtractor {
}
