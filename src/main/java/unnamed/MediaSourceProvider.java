/*
 * Contract for creating a period handle at a start position, and for releasing.
 */
package unnamed;

public interface MediaSourceProvider {
    void release();

    PeriodHandle createPeriod(PeriodId periodId, long startPosition);
}
