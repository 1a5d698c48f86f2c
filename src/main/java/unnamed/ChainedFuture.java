/*
 * Future of one chained step in LinkResolver's sequencer role (a run task or a catching
 * fallback).
 */
package unnamed;

public class ChainedFuture extends BaseFuture {
}
