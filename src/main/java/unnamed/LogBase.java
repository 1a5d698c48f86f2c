/*
 * Base of the crash report's session log entry, as LogEntry extends it; equality, hash and text
 * come from the subclass.
 */
package unnamed;

public abstract class LogBase {
}
