/*
 * Event listener handed to the renderers SourceConfig.createRenderers builds.
 */
package unnamed;

public interface RendererListener {
}
