/*
 * Message class with two int-coded type fields and a bit field, whose static default instance is
 * registered with g13 when the class loads. dynamicMethod answers numbered operations with a new
 * instance, a DefaultMessageBuilder, the default instance or a shared lazily created parser. The
 * getters pass the stored numbers through AppUtils.remapFlag and report 1 wherever that returns 0.
 */
package unnamed;

public final class EnumPairMessage extends g13 {
    private static final EnumPairMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int primaryType;
    private int secondaryType;

    static {
        EnumPairMessage enumPairMessage = new EnumPairMessage();
        DEFAULT_INSTANCE = enumPairMessage;
        g13.registerDefaultInstance(EnumPairMessage.class, enumPairMessage);
    }

    @Override // unnamed.g13
    public final Object dynamicMethod(int i) {
        // Operation codes start at 1, so code 1 lands on case 0.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new o23(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoFields.INSTANCE, "", ProtoFields.INSTANCE});
            case 3:
                return new EnumPairMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read without a lock and re-read
                // under the class lock, so racing threads create only one parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (EnumPairMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    public final int getPrimaryType() {
        int forNumber = AppUtils.remapFlag(this.primaryType);
        // A 0 from remapFlag is reported as 1, so this getter never returns 0; getSecondaryType
        // does the same.
        return forNumber == 0 ? 1 : forNumber;
    }

    public final int getSecondaryType() {
        int forNumber = AppUtils.remapFlag(this.secondaryType);
        return forNumber == 0 ? 1 : forNumber;
    }
}
