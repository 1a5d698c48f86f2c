package unnamed;

import java.util.List;

public final class ChannelConfig extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final ChannelConfig DEFAULT_INSTANCE;
    // Presence bits of the optional fields
    private int bitField0;
    private ChannelDetails details_;
    private String name_ = "";
    private int version_;
    private boolean isEnabled_;
    private boolean isHidden_;
    private boolean isFlagged_;
    private boolean isLocked_;
    private MessageList items_ = ProtobufLists.EMPTY_LIST;

    static {
        ChannelConfig defaultInstance = new ChannelConfig();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ChannelConfig.class, defaultInstance);
    }

    public static ChannelConfigBuilder newBuilder() {
        return (ChannelConfigBuilder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public final ChannelDetails getDetails() {
        ChannelDetails channelDetails = this.details_;
        return channelDetails == null ? ChannelDetails.getDefaultInstance() : channelDetails;
    }

    public final boolean isEnabled() {
        return this.isEnabled_;
    }

    public final boolean isHidden() {
        return this.isHidden_;
    }

    public final boolean hasNameSet() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean isLocked() {
        return this.isLocked_;
    }

    public final void setName(String value) {
        this.bitField0 |= 2;
        this.name_ = value;
    }

    public final void setItem(int index, ChannelItem value) {
        MessageList protobufList;
        MessageList protobufList2 = this.items_;
        protobufList = protobufList2;
        if (!((BaseMessageList) protobufList).mutable) {
            this.items_ = EnumUtil.mutableCopy(protobufList2);
        }
        this.items_.set(index, value);
    }

    // Answers the message runtime's requests: initialization state, schema, new instances, builder, default instance and parser.
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ChannelItem.class, "", "", "", "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ChannelConfig();
            case 4:
                return new ChannelConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ChannelConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasVersion() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final String getName() {
        return this.name_;
    }

    public final List getItemList() {
        return this.items_;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final ChannelItem getItem(int index) {
        return (ChannelItem) this.items_.get(index);
    }

    public final boolean hasDetails() {
        return (this.bitField0 & 8) != 0;
    }
}
