/*
 * A lite protocol message with two int fields, keySize_ and version_, numbered 1 and 2. The static
 * block creates and registers a single shared default instance, and builders and parsing both
 * start from it. The runtime drives the message through m, which answers each MethodToInvoke
 * ordinal with the object that ordinal asks for. keySize_ has a static setter; version_ has none.
 */
package talnolor;

public final class KeySettings extends GeneratedMessageLite<KeySettings, KeySettings.Builder> implements MessageLiteOrBuilder {

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    /**
     * The parser is created on first request inside m, under the class lock. volatile makes the
     * stored parser visible to other threads.
     */
    private static volatile Parser<KeySettings> PARSER;
    public static final int VERSION_FIELD_NUMBER = 2;
    private static final KeySettings DEFAULT_INSTANCE;
    private int keySize_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeySettings, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(KeySettings.DEFAULT_INSTANCE);
        }

        @Override
        public final GeneratedMessageLite a() {
            return d;
        }

        @Override
        public final GeneratedMessageLite q() {
            return g();
        }
    }

    static {
        KeySettings defaultInstance = new KeySettings();
        DEFAULT_INSTANCE = defaultInstance;
        // The instance is registered only after it is assigned to DEFAULT_INSTANCE, so the runtime
        // gets the finished default for this class.
        GeneratedMessageLite.registerDefaultInstance(KeySettings.class, defaultInstance);
    }

    public static KeySettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes the field directly, with no copy or builder, so it changes the message that is passed
     * in.
     */
    public static void setKeySize(KeySettings e, int n) {
        e.keySize_ = n;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.l();
    }

    public static KeySettings parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Parsing starts from the default instance. Malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.x(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final GeneratedMessageLite a() {
        return o();
    }

    @Override
    public final GeneratedMessageLite.Builder d() {
        return v();
    }

    @Override
    public final Object m(GeneratedMessageLite.MethodToInvoke method) {
        // By ordinal: 0 returns byte 1, 1 returns null, and 2 returns the field layout. 3, 4 and 5
        // make a message, make a builder or return the default. 6 returns the shared parser.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The names are listed in field-number order and must match the field names
                // exactly.
                Object[] objArr = {"keySize_", "version_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new KeySettings();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<KeySettings> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: the second read catches a parser stored by another
                    // thread while this one waited for the lock.
                    synchronized (KeySettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b<>();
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
