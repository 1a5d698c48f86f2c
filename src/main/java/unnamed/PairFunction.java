/*
 * Callback that computes an object from an execution context and a request.
 */
package unnamed;

public interface PairFunction
{
    Object apply(ExecutionContext context, Request request);
}
