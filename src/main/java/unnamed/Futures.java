/*
 * Builds and reads ListenableFuture chains. catching, transform and transformAsync each create a
 * derived future and register it as a listener on the input. Each runs on the given executor
 * wrapped by ExecutorUtils.rejectionPropagating, so a rejected execution reaches the derived
 * future. immediateFuture and immediateFailedFuture return futures that are already settled, and
 * getDone reads a result that must already be there.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    public static CatchingFuture catching(ListenableFuture listenableFuture, Class cls, Function function, Executor executor) {
        int mode = CatchingFutureBase.mode;
        CatchingFuture catchingFuture = new CatchingFuture(listenableFuture, cls, function);
        // The derived future is its own listener, so it runs once the input settles and not
        // before.
        listenableFuture.addListener(catchingFuture, ExecutorUtils.rejectionPropagating(executor, catchingFuture));
        return catchingFuture;
    }

    public static Object getDone(Future future) throws ExecutionException {
        boolean isDone = future.isDone();
        if (!isDone) {
            Object[] args = {future};
            // A future that is not done is reported through AppLogger.fail and null is returned,
            // rather than blocking in get.
            AppLogger.fail(Messages.format("Future was expected to be done: %s", args));
            return null;
        }
        boolean interrupted = false;
        // get is retried after each interrupt because a done future does not block; the interrupt
        // flag is restored before returning or rethrowing, so callers still see it.
        while (true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static FailedFuture immediateFailedFuture(Exception exc) {
        FailedFuture failedFuture = new FailedFuture();
        // The exception is stored at creation, so the returned future is already failed.
        failedFuture.setException(exc);
        return failedFuture;
    }

    public static ImmediateFuture immediateFuture(Object obj) {
        if (obj == null) {
            // A null value maps to the shared ImmediateFuture.b instance instead of a new object.
            return ImmediateFuture.b;
        }
        return new ImmediateFuture(obj);
    }

    // Returns a view of the future whose cancellation does not reach the original one.
    public static ListenableFuture e(ListenableFuture listenableFuture) {
        // A finished future has nothing left to cancel and is returned as is; otherwise the
        // SettableFuture keeps the input in h and follows it on DirectExecutor.
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        SettableFuture viewFuture = new SettableFuture();
        viewFuture.h = listenableFuture;
        listenableFuture.addListener(viewFuture, DirectExecutor.INSTANCE);
        return viewFuture;
    }

    public static TransformingFuture transformAsync(ListenableFuture listenableFuture, Converter converter, Executor executor) {
        int mode = TransformFutureBase.mode;
        TransformingFuture transformingFuture = new TransformingFuture(listenableFuture, converter);
        listenableFuture.addListener(transformingFuture, ExecutorUtils.rejectionPropagating(executor, transformingFuture));
        return transformingFuture;
    }

    public static AsyncFunctionFuture transform(ListenableFuture listenableFuture, Function function, Executor executor) {
        int mode = TransformFutureBase.mode;
        // Calling getClass makes a null executor fail at once with NullPointerException, before
        // any future is created.
        executor.getClass();
        AsyncFunctionFuture asyncFunctionFuture = new AsyncFunctionFuture(listenableFuture, function);
        listenableFuture.addListener(asyncFunctionFuture, ExecutorUtils.rejectionPropagating(executor, asyncFunctionFuture));
        return asyncFunctionFuture;
    }
}
