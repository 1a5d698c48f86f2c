/*
 * Acts as a terminal subscriber that passes an error, mapped by the upstream, back to it and then
 * finishes the upstream.
 */
package unnamed;

public final class ErrorForwarder extends Subscriber {
    public final Upstream upstream;

    public ErrorForwarder(Upstream upstream) {
        this.upstream = upstream;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final void onError(Throwable throwable) {
        Throwable mapped = upstream.mapError(getSubscription());
        // An unfinished upstream always gets the error. Once finished, it gets the error only if
        // the ErrorPredicate does not skip it.
        if (!upstream.isFinished() || !((ErrorPredicate) upstream.handler).shouldSkip(mapped)) {
            upstream.deliverError(mapped);
            if (!upstream.isFinished()) upstream.finish();
        }
    }
}
