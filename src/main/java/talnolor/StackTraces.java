package talnolor;

/** The empty stack trace that exceptions without a trace set. */
final class StackTraces {
    static final StackTraceElement[] EMPTY = new StackTraceElement[0];
}
