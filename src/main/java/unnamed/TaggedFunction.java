/*
 * One function type whose behaviour is chosen by the int type given at construction, with data
 * holding whatever that branch needs. Type 0 wraps a map entry with a transformer; type 1 logs a
 * failed flag commit and returns null; type 2 returns a flag-overrides message whose entry for the
 * key contains the empty string in its value list and has it set as its value; any other type
 * writes both parts of a flag snapshot to storage, each under its own lock, with disk writes
 * permitted for the duration.
 */
package unnamed;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class TaggedFunction implements ss0 {
    public final int type;
    public final Object data;

    public TaggedFunction(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override // unnamed.ss0
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return new TransformedEntry((Map.Entry) obj, (EntryTransformer) this.data);
            case 1:
                // Here obj is the failure; the warning names the config from data, and null is
                // returned.
                Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(((FlagCommitTarget) this.data).configName)), (Throwable) obj);
                return null;
            case 2: {
                FlagOverrides overrides = (FlagOverrides) obj;
                FlagRegistry registry = FlagConstants.registry;
                String key = (String) this.data;
                // A key with no entry starts from the default entry, so this branch also creates
                // entries.
                MessageBuilder entryBuilder = (FlagEntryBuilder) overrides.getOrDefault(key, FlagEntry.getDefaultInstance()).toBuilder();
                // The empty string is added only if absent, so applying this repeatedly does not
                // grow the list.
                if (!Collections.unmodifiableList(((FlagEntry) entryBuilder.instance).getValues()).contains("")) {
                    // copyOnWrite is called before each direct change to a builder's instance.
                    entryBuilder.copyOnWrite();
                    ((FlagEntry) entryBuilder.instance).addValue("");
                }
                MessageBuilder overridesBuilder = (FlagOverridesBuilder) overrides.toBuilder();
                entryBuilder.copyOnWrite();
                ((FlagEntry) entryBuilder.instance).setValue("");
                FlagEntry entry = (FlagEntry) entryBuilder.build();
                overridesBuilder.copyOnWrite();
                ((FlagOverrides) overridesBuilder.instance).getMutableMap().put(key, entry);
                return (FlagOverrides) overridesBuilder.build();
            }
            default: {
                FlagFileWriter writer = (FlagFileWriter) this.data;
                FlagSnapshot snapshot = (FlagSnapshot) obj;
                // A single StorageSpec is attached as the child of both writes.
                StorageSpec spec = new StorageSpec(12);
                // Both snapshots are written to disk, so disk writes are permitted for the duration.
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                        .build());
                try {
                    // The primary file is written first; writer.primaryFlags is updated only after
                    // that write returns.
                    synchronized (FlagFileWriter.primaryLock) {
                        ProtoFileStorage storage = (ProtoFileStorage) writer.storageSupplier.get();
                        Uri primaryUri = writer.primaryUri;
                        PrimaryFlags primary = snapshot.getPrimary();
                        StorageSpec primarySpec = new StorageSpec(primary);
                        primarySpec.children = new StorageSpec[]{spec};
                        storage.write(primaryUri, primarySpec);
                        writer.primaryFlags = snapshot.getPrimary();
                    }
                    synchronized (FlagFileWriter.secondaryLock) {
                        ProtoFileStorage storage = (ProtoFileStorage) writer.storageSupplier.get();
                        Uri secondaryUri = writer.secondaryUri;
                        SecondaryFlags secondary = snapshot.getSecondary();
                        StorageSpec secondarySpec = new StorageSpec(secondary);
                        secondarySpec.children = new StorageSpec[]{spec};
                        storage.write(secondaryUri, secondarySpec);
                        snapshot.getSecondary();
                    }
                } catch (IOException e) {
                    // An IOException from either write is rethrown unchecked, and the finally
                    // block restores the previous thread policy on both success and failure.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                return null;
            }
        }
    }
}
