/*
 * Loads the native androidx.graphics.path library once, when this class is first initialized.
 */
package talnolor;

public abstract class PathLibraryLoader {
    static {
        // A missing library throws UnsatisfiedLinkError, which fails class initialization.
        System.loadLibrary("androidx.graphics.path");
    }
}
