package talnolor;

/** A configuration spec, made through its builder. */
public final class ConfigSpec {
    public static final class Builder {
    }
}
