/*
 * Value provider whose kind picks the result: kind 0 computes the descriptor's owner kind, and any
 * other kind combines the descriptor with its type parameter descriptors.
 */
package unnamed;

public final class ProviderThunk implements ObjectProvider {
    public final int kind;
    public final GeneratedClassDescriptor provider;

    public ProviderThunk(GeneratedClassDescriptor provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object getValue() {
        switch (this.kind) {
            case 0:
                return this.provider.ownerKind.compute();
            default:
                return DescriptorUtils.combine(this.provider, (TypeDescriptor[]) this.provider.typeParameterDescriptors.getValue());
        }
    }
}
