/*
 * Treats the whole input as one sample on one track. sniff checks that the first magicLength
 * bytes, read as an int, equal magic; init declares a single track with the given MIME type as
 * both container and sample type and an unseekable map; read copies input to the track in chunks
 * of up to 1024 bytes. At end of input one sample covering every written byte is committed at time
 * 0 and state moves from 1 to 2, after which read reports the end.
 */
package unnamed;

import java.util.List;

public final class SingleTrackExtractor implements TrackExtractor {
    public final int magic;
    public final int magicLength;
    public final String mimeType;
    public TrackSink trackOutput;
    public int bytesWritten;
    /**
     * 1 while copying, 2 once the sample is committed; 0 until init runs.
     */
    public int state;
    public ExtractorSink output;

    public SingleTrackExtractor(int magic, int magicLength, String mimeType) {
        this.magic = magic;
        this.magicLength = magicLength;
        this.mimeType = mimeType;
    }

    @Override // unnamed.TrackExtractor
    public final void init(ExtractorSink output) {
        this.output = output;
        this.trackOutput = output.track(1024, 4);
        FormatBuilder format = new FormatBuilder();
        format.containerMimeType = MimeUtil.normalize(this.mimeType);
        format.sampleMimeType = MimeUtil.normalize(this.mimeType);
        EnumUtil.applyFormat(format, trackOutput);
        // endTracks follows the single track declaration so the sink knows no more tracks will
        // come.
        this.output.endTracks();
        this.output.setSeekMap(new UnseekableMap());
        this.state = 1;
    }

    @Override // unnamed.TrackExtractor
    public final void seek(long position, long timeUs) {
        // Seeking to 0, or any seek before the sample is committed, restarts the copy and drops
        // the byte count; other seeks after completion leave state at 2.
        if (position == 0 || this.state == 1) {
            this.state = 1;
            this.bytesWritten = 0;
        }
    }

    @Override // unnamed.TrackExtractor
    public final void release() {
    }

    @Override // unnamed.TrackExtractor
    public final int read(ReadableInput input, SeekPosition seekPosition) {
        int bytesRead;
        int currentState = this.state;
        if (currentState == 1) {
            TrackSink sink = this.trackOutput;
            sink.getClass();
            bytesRead = sink.writeData(input, 1024, true);
            // -1 from writeData marks the end of input.
            if (bytesRead == -1) {
                this.state = 2;
                // The committed sample's size is the sum of all chunks, e.g. reads of 1024, 1024
                // and 500 bytes give 2548.
                this.trackOutput.writeMetadata(0L, 1, this.bytesWritten, 0, null);
                this.bytesWritten = 0;
            } else {
                this.bytesWritten += bytesRead;
            }
            // 0 asks the caller to keep reading; once state is 2 the next call returns -1.
            return 0;
        }
        if (currentState == 2) {
            return -1;
        }
        // Reached only when read is called in a state other than 1 or 2, such as before init.
        SourceAdapter.fail();
        return 0;
    }

    @Override // unnamed.TrackExtractor
    public final boolean sniff(ReadableInput input) {
        int length = this.magicLength;
        int expected = this.magic;
        // magic and magicLength must both be set, neither -1.
        ListDiffer.checkArgument(expected != -1 && length != -1);
        ByteReader reader = new ByteReader(length);
        ((BufferedInput) input).peekFully(reader.data, 0, length, false);
        // The bytes are peeked, not consumed, so a failed sniff leaves the input position
        // unchanged for other extractors.
        return reader.readInt() == expected;
    }

    @Override // unnamed.TrackExtractor
    public final List getSniffFailureDetails() {
        IndexedIterator iterator = rz0.DEFAULT_ITERATOR;
        return ox1.EMPTY;
    }

    @Override // unnamed.TrackExtractor
    public final TrackExtractor getExtractor() {
        return this;
    }
}
