package talnolor;

/** The requests an {@link ExecutorHolder} keeps beside its executor. */
public final class TaskRegistry<T> {
}
