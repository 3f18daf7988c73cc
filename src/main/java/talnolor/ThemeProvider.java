/*
 * Provides a theme's typography, shapes and name.
 */
package talnolor;

public interface ThemeProvider {
    TypographySet getTypography();

    ShapeSet getShapes();

    String getName();
}
