/*
 * Value type holding a process id and a uuid, with equality, hash and string form based on both
 * fields.
 */
package unnamed;

public final class ProcessData {
    public static final ProcessDataCompanion Companion = new ProcessDataCompanion();
    public final int pid;
    public final String uuid;

    /**
     * Deserialization constructor: bit 0 of seenFields marks pid and bit 1 marks uuid. Both must
     * be set; for example, seenFields 1 fails 3 != (1 & 3) and reports the missing field through
     * throwMissingFields.
     */
    public ProcessData(int seenFields, int pid, String uuid) {
        if (3 != (seenFields & 3)) {
            ChannelProcessor.throwMissingFields(seenFields, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pid = pid;
        this.uuid = uuid;
    }

    public ProcessData(int pid, String uuid) {
        this.pid = pid;
        this.uuid = uuid;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessData)) {
            return false;
        }
        ProcessData processData = (ProcessData) obj;
        if (this.pid != processData.pid) {
            return false;
        }
        return MiscHelpers.areEqual(this.uuid, processData.uuid);
    }

    public final int hashCode() {
        // The hash is uuid's hash plus 31 times pid, built from the same two fields equals
        // compares.
        return this.uuid.hashCode() + (this.pid * 31);
    }

    public final String toString() {
        return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ")";
    }
}
