/*
 * Two-way float conversion contract between dp and pixel values.
 */
package talnolor;

public interface FloatConverter {
	public float toPixels(float dp);
	public float toDp(float pixels);
}
