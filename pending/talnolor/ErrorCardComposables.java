package talnolor;

/**
 * Preview of the error card.
 */
public final class ErrorCardComposables
{
    public static final ComposableLambda ERROR_CARD_PREVIEW = new ComposableLambda(577069150, false, ErrorCardContent.INSTANCE);
}
