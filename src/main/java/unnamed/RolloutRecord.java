/*
 * A rollout assignment of the Crashlytics rollouts state (RolloutAssignment).
 */
package unnamed;

public class RolloutRecord {
}
