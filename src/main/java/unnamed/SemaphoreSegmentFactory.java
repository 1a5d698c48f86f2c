/*
 * Singleton function reference to the segment factory of kotlinx.coroutines semaphores. When
 * invoked with a numeric id and a previous segment, it returns a new SemaphoreSegment linked to
 * that predecessor, with 0 as the third argument.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements SuspendFunction2 {
    public static final SemaphoreSegmentFactory INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // The id arrives boxed as any Number and is read as a long.
        long jLongValue = ((Number) obj).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreSegments.segmentSize;
        return new SemaphoreSegment(jLongValue, prev, 0);
    }

    public SemaphoreSegmentFactory(int i, Class c, String s, String s1, int i1) {
        super(i, c, s, s1, i1);
    }
}
