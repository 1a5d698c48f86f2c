package unnamed;

public final class AitInfo implements MetadataEntry {
    public final int controlCode;
    public final String url;

    public AitInfo(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final TrackInfo getMetadata() {
        return null;
    }

    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final void consume(MetadataBuilder builder) {
    }

    @Override
    public final String toString() {
        return StringHelper.finish(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
    }
}
