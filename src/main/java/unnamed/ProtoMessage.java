/*
 * A lite message with two optional sub-message fields and a presence bit mask. A shared default
 * instance is registered with LiteMessage when the class loads. parseFrom and newBuilder both
 * start from that default instance, and dynamicMethod returns, by number, the default, fresh
 * instances, builders, schema info and a single lazily created parser. The getters replace an
 * unset field with the matching default instance rather than returning null.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    /**
     * Set in the static block, so it exists before any parse or builder call uses it.
     */
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Bit 1 records that primary has been set.
     */
    private int presenceBits;
    private PrimaryParams primary;
    private SecondaryParams secondary;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    public static ProtoMessage parseFrom(byte[] data, ExtensionTable extensionRegistry) throws InvalidProtoException {
        return (ProtoMessage) LiteMessage.parseBytes(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }


    @Override
    public final Object dynamicMethod(int method) {
        Object result;
        // The cases are offset by one: method 1 maps to case 0 and method 7 to case 6, while
        // methods 0, 2, 8 and above fall to the default.
        switch (method - 1) {
            case 0:
                result = (byte)1;
                break;
            case 2:
                result = new FieldTableInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
                break;
            case 3:
                result = new ProtoMessage();
                break;
            case 4:
                result = new ProtoMessageBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // parser is created lazily with double-checked locking
                result = PARSER;
                // Because PARSER is volatile, a thread that skips the lock still sees a fully
                // built parser; the second read inside the lock stops two threads from creating
                // separate parsers.
                if (result == null) {
                    synchronized(ProtoMessage.class) {
                        result = PARSER;
                        if (result == null) {
                            MessageParser parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                            result = parser;
                        }
                    }

                    return result;
                }
                break;
            default:
                // throw null raises a NullPointerException for any method number not handled
                // above.
                throw null;
        }

        return result;
    }

    public final PrimaryParams getPrimary() {
        PrimaryParams p = this.primary;
        // An unset field reads as the PrimaryParams default instance instead of null; getSecondary
        // does the same for SecondaryParams.
        return p == null ? PrimaryParams.getDefaultInstance() : p;
    }

    public final SecondaryParams getSecondary() {
        SecondaryParams p = this.secondary;
        return p == null ? SecondaryParams.getDefaultInstance() : p;
    }

    public final void setPrimary(PrimaryParams value) {
        this.primary = value;
        // Setting primary also sets bit 1 in presenceBits, and nothing in this class clears it.
        this.presenceBits = this.presenceBits | 1;
    }
}
