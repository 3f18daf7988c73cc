/*
 * Three-component float vector used as an AnimationVector: the one-letter overrides read, write,
 * reset and count its components by index 0 to 2, and c hands out a fresh zero vector of the same
 * shape. Equality compares the three floats with ==, and the hash mixes them in order v1, v2, v3.
 */
package talnolor;

public final  class AnimationVector3D extends AnimationVector {
    public float v1;
    public float v2;
    public float v3;
    public final int size;

    public AnimationVector3D(float v1, float v2, float v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.size = 3;
    }

    @Override
    public final float a(int index) {
        if (index == 0) {
            return this.v1;
        }
        if (index == 1) {
            return this.v2;
        }
        if (index != 2) {
            return 0.0f;
        }
        return this.v3;
    }

    @Override
    public final int b() {
        return this.size;
    }

    @Override
    public final AnimationVector c() {
        return new AnimationVector3D(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void d() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
        this.v3 = 0.0f;
    }

    @Override
    public final void e(float value, int index) {
        if (index == 0) {
            this.v1 = value;
        } else if (index == 1) {
            this.v2 = value;
        } else if (index == 2) {
            this.v3 = value;
        }
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof AnimationVector3D)) {
            return false;
        }
        AnimationVector3D animationVector3D = (AnimationVector3D) obj;
        if (animationVector3D.v1 == this.v1 && animationVector3D.v2 == this.v2 && animationVector3D.v3 == this.v3) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // v1's hash is scaled by 31 and combined with v2 through HashUtils.combineFloat, then v3's
        // hash is added last.
        return Float.hashCode(this.v3) + HashUtils.combineFloat(this.v2, Float.hashCode(this.v1) * 31, 31);
    }

    public final String toString() {
        return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
    }
}
