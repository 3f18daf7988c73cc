/*
 * Holds arrays of framework attribute ids, one array per transition-related style group. With
 * obtainStyledAttributes, each attribute's position in its array is the index its value is read
 * back at, so reordering entries shifts those indices.
 */
package talnolor;

import android.annotation.SuppressLint;

/**
 * Silences lint about attribute constants that are newer than the minimum API level; the values
 * are compile-time int constants.
 */
@SuppressLint("InlinedApi")
public final class TransitionAttributes {
    /**
     * Target and exclude filters by class, id and name: six entries in all.
     */
    public static final int[] transitionTargetAttrs = new int[]{android.R.attr.targetClass, android.R.attr.targetId, android.R.attr.excludeId, android.R.attr.excludeClass, android.R.attr.targetName, android.R.attr.excludeName};
    /**
     * Index 0 is interpolator, 1 is duration, 2 is startDelay and 3 is matchOrder.
     */
    public static final int[] transitionAnimAttrs = new int[]{android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};

    public static final int[] changeBoundsAttrs = new int[]{
            android.R.attr.resizeClip
    };

    public static final int[] transitionVisibilityAttrs = new int[]{
            android.R.attr.transitionVisibilityMode
    };

    public static final int[] fadeAttrs = new int[]{
            android.R.attr.fadingMode
    };

    public static final int[] transitionReparentAttrs = new int[]{
            android.R.attr.reparent,
            android.R.attr.reparentWithOverlay
    };

    public static final int[] slideAttrs = new int[]{
            android.R.attr.slideEdge
    };

    public static final int[] transitionOrderingAttrs = new int[]{
            android.R.attr.transitionOrdering
    };

    /**
     * Three angle limits: index 0 is the horizontal minimum, 1 the vertical minimum and 2 the
     * maximum.
     */
    public static final int[] pathMotionAttrs = new int[]{
            android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle
    };

    public static final int[] patternPathAttrs = new int[]{
            android.R.attr.patternPathData
    };
}
