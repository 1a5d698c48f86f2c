/*
 * A context element that chains the data store instances being updated in nested scopes, each node
 * pointing to the one that encloses it. guardUpdate walks the chain from the innermost node and
 * fails as soon as it meets the given instance. A nested update on a store that is already being
 * updated is rejected, and updates on other stores are allowed.
 */
package unnamed;

public final class DataStoreContext implements ContextElement {
	public final DataStoreContext parent;
	public final DataStoreInstance data;

	public DataStoreContext(DataStoreContext dataStoreContext, DataStoreInstance dataStoreInstance) {
		this.parent = dataStoreContext;
		this.data = dataStoreInstance;
	}

	/**
	 * Example: for node B whose parent is A, guardUpdate(A) on B passes B, recurses into A and
	 * fails there; guardUpdate(C) reaches the null parent and returns.
	 */
	public final void guardUpdate(DataStoreInstance dataStoreInstance) {
		if (this.data != dataStoreInstance) {
			DataStoreContext dataStoreContext = this.parent;
			if (dataStoreContext != null) {
				dataStoreContext.guardUpdate(dataStoreInstance);
			}
			return;
		}
		AppLogger.fail("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
	}

	@Override
	public final Object d(Object obj, ws0 operation) {
		return operation.j(obj, this);
	}

	@Override
	public final f00 f(ContextKey key) {
		return UrlUtils.getEntryOrDefault(this, key);
	}

	@Override
	public final ContextKey getKey() {
		return ContextKeys.DATA_STORE_KEY;
	}

	@Override
	public final f00 j(f00 context) {
		// Joining with the empty context gives this element alone; any other context is folded
		// with a ContextFolds(1) step.
		return context == EmptyContext.INSTANCE ? this : (f00) context.d(this, new ContextFolds(1));
	}

	@Override
	public final ContextElement k(ContextKey key) {
		return UrlUtils.entryIfKeyMatches(this, key);
	}
}
