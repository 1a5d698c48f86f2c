/*
 * Message class with two string fields and a bit field, whose static default instance is
 * registered with g13 when the class loads. dynamicMethod answers numbered operations with a new
 * instance, a DefaultMessageBuilder, the default instance or a shared lazily created parser.
 */
package unnamed;

public final class StringPairMessage extends g13 {
    private static final StringPairMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    /**
     * Both strings start as empty strings, not null.
     */
    private String firstValue = "";
    private String secondValue = "";

    static {
        StringPairMessage stringPairMessage = new StringPairMessage();
        DEFAULT_INSTANCE = stringPairMessage;
        g13.registerDefaultInstance(StringPairMessage.class, stringPairMessage);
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
                return new o23(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new StringPairMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER makes sure only one
                // ReflectionParser is created even when threads race.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (StringPairMessage.class) {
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
}
