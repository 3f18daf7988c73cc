package talnolor;

/** States of an input's validation. */
public enum InputValidation {
    INPUT_INCOMPLETE_START
}
