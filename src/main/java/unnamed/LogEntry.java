/*
 * Immutable log entry holding one content string, with value equality, a matching hash and a
 * string form.
 */
package unnamed;

public final class LogEntry extends LogBase {
    public final String content;

    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogBase) {
            LogEntry that = (LogEntry) o;
            // Equal when the content strings are equal by String.equals.
            return (this.content.equals(that.content));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from 1 times 1000003 and XORs in the content hash, so equal content always gives
        // equal hashes.
        int hash = 1;
        hash *= 1000003;
        hash ^= this.content.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("Log{content="), this.content, "}");
    }
}
