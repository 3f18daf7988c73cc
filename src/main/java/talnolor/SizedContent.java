package talnolor;

import androidx.compose.runtime.Composer;

/** Content drawn at a given size (composable; composer and changed flags as the compiler passes them). */
public interface SizedContent {
    void render(float sizeX, float sizeY, Composer composer, int changed);
}
