/*
 * A protobuf-lite style message with three enum-like fields: kind, mediaType and state. Each
 * setter stores an encoded number and sets a presence bit. Each getter maps the stored number back
 * and reports 1 for anything it does not recognize. dynamicMethod answers the runtime's requests
 * by number: the initialized flag, message info, a new instance, a builder, the shared default
 * instance, or a lazily created parser.
 */
package unnamed;

public final class PlaybackConfig extends GeneratedMessageLite {
    private static final PlaybackConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int kind_;
    private int mediaType_;
    /**
     * Presence bits: 1 for kind, 2 for mediaType, 4 for state.
     */
    private int presenceBits;
    private int state_;

    static {
        PlaybackConfig playbackConfig = new PlaybackConfig();
        DEFAULT_INSTANCE = playbackConfig;
        GeneratedMessageLite.registerDefaultInstance(PlaybackConfig.class, playbackConfig);
    }

    public static PlaybackConfigBuilder newBuilder() {
        return (PlaybackConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PlaybackConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setState(int value) {
        // Stored as value - 1, so state 1 is kept as 0. getState maps stored 0 through 5 back to 1
        // through 6.
        this.state_ = value - 1;
        this.presenceBits |= 4;
    }

    @Override
    public final Object dynamicMethod(int method) {
        MessageParser messageParser;
        // Any request without a case, including method 2, reaches throw null, which raises a
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ProtoFields.KIND_VERIFIER, "", ProtoFields.MEDIA_TYPE_VERIFIER, "", ProtoFields.STATE_VERIFIER};
                PlaybackConfig playbackConfig = DEFAULT_INSTANCE;
                return new RawMessageInfo(playbackConfig, "", objArr);
            case 3:
                return new PlaybackConfig();
            case 4:
                return new PlaybackConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking. PARSER is volatile, so the unlocked read sees either
                // null or a fully built parser, and the lock ensures only one parser is ever
                // stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PlaybackConfig.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                    parser = messageParser;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getMediaType() {
        int number = EnumUtil.decode(this.mediaType_);
        // A decoded 0 is reported as 1, the same fallback the other getters use.
        return number == 0 ? 1 : number;
    }

    public final void setMediaType(int value) {
        this.mediaType_ = EnumUtil.encode(value);
        this.presenceBits |= 2;
    }

    /**
     * Stored 0 through 4 map to 1 through 5; any other stored value ends as 0 and is reported as
     * 1. For example, setKind(3) stores 2, which reads back as 3.
     */
    public final int getKind() {
        int result;
        int stored = this.kind_;
        if (stored == 0) {
            result = 1;
        } else if (stored == 1) {
            result = 2;
        } else {
            result = 0;
            if (stored == 2) {
                result = 3;
            } else if (stored == 3) {
                result = 4;
            } else if (stored == 4) {
                result = 5;
            }
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    /**
     * Stored 0 through 5 map to 1 through 6, and anything else falls back to 1. For example, a
     * stored 7 reads as 1.
     */
    public final int getState() {
        int result;
        int stored = this.state_;
        if (stored == 0) {
            result = 1;
        } else if (stored == 1) {
            result = 2;
        } else if (stored == 2) {
            result = 3;
        } else if (stored == 3) {
            result = 4;
        } else if (stored == 4) {
            result = 5;
        } else {
            result = 0;
            if (stored == 5) {
                result = 6;
            }
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final void setKind(int value) {
        this.kind_ = value - 1;
        this.presenceBits |= 1;
    }
}
