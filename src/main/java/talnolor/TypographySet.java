package talnolor;

/** The typography a {@link ThemeProvider} gives; its shapes are a {@link ShapeSet}. */
public interface TypographySet {
}

/** The shapes a {@link ThemeProvider} gives. */
interface ShapeSet {
}
