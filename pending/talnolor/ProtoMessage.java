package talnolor;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder> implements LiteMessageOrBuilder {
    private static volatile MessageParser<ProtoMessage> PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE;

    public static final class Builder extends LiteMessage.Builder<ProtoMessage, Builder> implements LiteMessageOrBuilder {
        public Builder(LiteMessage message) {
            super(message);
        }

        @Override
        public final LiteMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final LiteMessage build() {
            return buildPartial();
        }
    }

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, message);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void parseFrom(ByteSequence bytes, ExtensionLookup extensions) throws MessageParseException {
        LiteMessage.parseMessage(DEFAULT_INSTANCE, bytes, extensions);
    }

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return resolveDefaultInstance();
    }

    @Override
    public final LiteMessage.Builder newBuilderForType() {
        return createBuilder();
    }

    @Override
    public final Object dynamicMethod(LiteMessage.Method method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new ProtoMessage();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser<ProtoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
