/*
 * Wraps the shared factory in a SingleInputVideoGraph factory built by reflection, turning any
 * lookup or construction failure into IllegalStateException, then calls loadVideoGraph on it.
 */
package unnamed;

public final class VideoGraphLoader {

  public final VideoGraphFactory factory = new VideoGraphFactory();

  public final void loadVideoGraph() {
    VideoGraphLoader graph;
    try {
      graph =
          (VideoGraphLoader) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory")
              .getConstructor(VideoGraphFactory.class)
              .newInstance(factory);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    graph.loadVideoGraph();
  }
}
