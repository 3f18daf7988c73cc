package talnolor;

/** The default presenter factory of tariff links; its presenter is what a factory builds. */
public final class DefaultPresenterFactory {
    /** Presents a tariff link (title, message, dismissal through PresenterFactory.PresenterCallbacks). */
    public interface Presenter {
    }
}
