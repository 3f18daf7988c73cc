/*
 * Builds the draw callback that paints a border of the owner's shape around its content. From the
 * density, the owner's width and the cached size it works out one stroke width in whole pixels,
 * clamped to half the smaller side. It then branches on the outline kind. Rectangles and simple
 * rounded rectangles are stroked directly, other rounded rectangles become a combined path, and
 * generic outlines are first drawn into an offscreen mask image that the callback later paints.
 * The owner's cache keeps the path, image, canvas and draw scope, so later invocations reuse them
 * instead of allocating new ones.
 */
package talnolor

import android.graphics.Path
import android.graphics.RectF
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min

/**
 * Invoked with a CacheScope. It reads the owner's width, shape and brush and may fill owner.cache.
 * Each branch makes exactly one onDrawWithContent call, and invoke returns that call's value.
 */
class BorderPainter(
    val owner: BorderNode
) : Function1<CacheScope, Any> {
    override fun invoke(scope: CacheScope): Any {
        val result = when {
            // Draws only the content when the scaled width is negative or NaN, or when the smaller
            // side is not positive. A NaN makes the comparison false, so it falls into this case
            // too, and no border or cache work happens.
            !(scope.density * owner.width >= 0f && SizeMath.minDimension(scope.cacheParams.size) > 0f) ->
                scope.onDrawWithContent(ContentOnlyDraw)
            else -> {
                // A width exactly equal to 0 still gives a 1-pixel stroke. Any other width is
                // converted to pixels and rounded up, e.g. width 1.5 at density 2 gives ceil(3.0)
                // = 3.
                val strokeWidth = if (DpMath.isEqual(owner.width, 0f)) {
                    1f
                } else {
                    ceil(scope.density * owner.width)
                }

                // The stroke never gets wider than half of the smaller side
                val clampedStroke = min(strokeWidth, ceil(SizeMath.minDimension(scope.cacheParams.size) / 2f))
                val halfStroke = clampedStroke / 2f
                // Offsets and sizes are two floats packed into one Long
                val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                    (halfStroke.toRawBits().toLong() and 0xffffffffL)

                // Each border dimension is the full size minus one stroke, which trims half a
                // stroke from each side. A stroke centred on an edge at offset halfStroke then
                // ends exactly at the bounds. Example: size 100 x 40 with stroke 10 gives topLeft
                // (5, 5) and borderSize 90 x 30.
                val borderWidth = Float.fromBits((scope.cacheParams.size shr 32).toInt()) - clampedStroke
                val borderHeight = Float.fromBits((scope.cacheParams.size and 0xffffffffL).toInt()) - clampedStroke
                val borderSize = (borderWidth.toRawBits().toLong() shl 32) or
                    (borderHeight.toRawBits().toLong() and 0xffffffffL)

                val doubleStroke = clampedStroke * 2f
                // When two strokes are wider than the smaller side, the branches below fill the
                // outline instead of stroking it. Example: stroke 10 on 100 x 15 is clamped to
                // min(10, ceil(7.5)) = 8, and 16 > 15 sets fillArea. On 100 x 40, 20 > 40 is
                // false.
                val fillArea = doubleStroke > SizeMath.minDimension(scope.cacheParams.size)

                // The outline is built for the full cached size and layout direction, with scope
                // supplying the density. Its runtime type selects one of the three branches.
                val rectInput = owner.shape.createOutline(
                    scope.cacheParams.size,
                    scope.cacheParams.layoutDirection,
                    scope
                )
                when (rectInput) {
                    is Outline.Generic -> {
                        val brush = owner.brush
                        when {
                            // Filling draws the outline directly, so the cache, path and image are
                            // not touched.
                            fillArea -> scope.onDrawWithContent(FillOutlineDraw(rectInput, brush))
                            else -> {
                                // With a brush the cached image is tinted with its opaque color
                                val config: Int
                                val rectBrush: TintColorFilter?
                                if (brush != null) {
                                    rectBrush = TintColorFilter(5, ColorMath.copyAlpha(1f, brush.color))
                                    config = 1
                                } else {
                                    config = 0
                                    rectBrush = null
                                }

                                // The bounds of the generic path set the mask image's extent and
                                // are also handed to the returned callback.
                                val rect = rectInput.path.getBounds()

                                // The cache is created lazily and kept on the owner. Its path slot
                                // is shared with the non-simple rounded branch, and reset() clears
                                // any geometry left from an earlier call before reuse.
                                if (owner.cache == null) {
                                    owner.cache = BorderCache(0)
                                }
                                val drawCache = owner.cache!!
                                var drawPath = drawCache.path
                                if (drawPath == null) {
                                    drawPath = PathFactory.create()
                                    drawCache.path = drawPath
                                }
                                drawPath.reset()
                                // NaN bounds are reported through PathFactory.reportInvalid before
                                // they are copied into the reusable RectF.
                                if (rect.left.isNaN() || rect.top.isNaN() || rect.right.isNaN() || rect.bottom.isNaN()) {
                                    PathFactory.reportInvalid("Invalid rectangle, make sure no value is NaN")
                                }
                                if (drawPath.rectF == null) {
                                    drawPath.rectF = RectF()
                                }
                                drawPath.rectF!!.set(rect.left, rect.top, rect.right, rect.bottom)
                                // The path is rebuilt as the bounding rectangle, then combined
                                // with the outline by op, and the result is written back into
                                // drawPath itself.
                                drawPath.androidPath.addRect(drawPath.rectF!!, Path.Direction.CCW)
                                drawPath.op(drawPath, rectInput.path, 0)

                                val cachedImage = Ref.ObjectRef<Any?>()
                                // The image size is the bounds rounded up to whole pixels and
                                // packed as two ints, width in the high half and height in the low
                                // half. Example: bounds of 10.2 x 20.0 give 11 x 20.
                                val bitmapWidth = ceil(rect.right - rect.left).toInt()
                                val bitmapSize = (bitmapWidth.toLong() shl 32) or
                                    (ceil(rect.bottom - rect.top).toInt().toLong() and 0xffffffffL)

                                val bitmapCache = owner.cache!!
                                var image = bitmapCache.imageBitmap
                                var canvas = bitmapCache.canvas
                                // An existing image is reusable if its config is 0 or the one needed here
                                val currentConfig = if (image != null) ImageConfig(image.config) else null
                                // Example: an existing config-1 image needed as config 0 fails
                                // this test and is replaced, while a config-0 image passes for
                                // either need.
                                val compatibleConfig = if (currentConfig == null || currentConfig.value != 0) {
                                    val existingConfig = if (image != null) ImageConfig(image.config) else null
                                    existingConfig != null && config == existingConfig.value
                                } else {
                                    true
                                }
                                // A new image and canvas are made only when one is missing, too
                                // small in either dimension, or of an incompatible config. A
                                // larger existing image is kept, so the image can exceed
                                // bitmapSize, which is why bitmapSize is passed to the callback
                                // separately.
                                if (image == null || canvas == null ||
                                    (bitmapSize shr 32).toInt() > image.bitmap.width ||
                                    (bitmapSize and 0xffffffffL).toInt() > image.bitmap.height ||
                                    !compatibleConfig
                                ) {
                                    image = ImageBitmaps.create(
                                        (bitmapSize shr 32).toInt(),
                                        (bitmapSize and 0xffffffffL).toInt(),
                                        config
                                    )
                                    bitmapCache.imageBitmap = image
                                    canvas = Canvases.create(image)
                                    bitmapCache.canvas = canvas
                                }

                                // The draw scope is reused across calls too. Its parameters are
                                // swapped below rather than creating a new scope for each draw.
                                var drawScope = bitmapCache.drawScope
                                if (drawScope == null) {
                                    drawScope = CanvasScope()
                                    bitmapCache.drawScope = drawScope
                                }
                                val imageSize = IntSizes.toSize(bitmapSize)
                                val layoutDirection = scope.cacheParams.layoutDirection
                                // Point the draw scope at the cached canvas, restored afterwards
                                val params = drawScope.drawParams
                                val previousDensity = params.density
                                val previousLayoutDirection = params.layoutDirection
                                val previousCanvas = params.canvas
                                val previousSize = params.size
                                params.density = scope
                                params.layoutDirection = layoutDirection
                                params.canvas = canvas
                                params.size = imageSize
                                // canvas.save() pairs with the canvas.restore() after the try
                                // blocks. Because the image may come from an earlier call, each
                                // invocation redraws the imageSize area, starting with this black
                                // rectangle.
                                canvas.save()
                                DrawingScope.drawRect(drawScope, ColorMath.BLACK, imageSize, 58)
                                // Shifting by minus the bounds' top-left moves the path's bounding
                                // box to the image origin, e.g. bounds starting at (12, 8) are
                                // drawn from (0, 0). The outer finally undoes the shift even if
                                // drawing throws.
                                val translateX = -rect.left
                                val translateY = -rect.top
                                val drawContext = drawScope.drawContext
                                drawContext.transform.translate(translateX, translateY)
                                try {
                                    // The outline is stroked at doubleStroke because a stroke is
                                    // centred on its path. Half of it, clampedStroke wide, lies on
                                    // each side of the outline.
                                    DrawingScope.drawPath(
                                        drawScope,
                                        rectInput.path,
                                        brush,
                                        0f,
                                        StrokeStyle(0, 0, 30, doubleStroke, 0f),
                                        52
                                    )
                                    // Scale the mask up by one pixel in each direction
                                    val scaleX = (Float.fromBits((drawScope.size shr 32).toInt()) + 1f) /
                                        Float.fromBits((drawScope.size shr 32).toInt())
                                    // Example: with a 100 x 50 image the factors are 101/100 =
                                    // 1.01 and 51/50 = 1.02. Scaling about the centre grows the
                                    // combined path by half a pixel on each side.
                                    val scaleY = (Float.fromBits((drawScope.size and 0xffffffffL).toInt()) + 1f) /
                                        Float.fromBits((drawScope.size and 0xffffffffL).toInt())
                                    val center = drawScope.center
                                    val savedSize = drawContext.size
                                    // The save/restore pair and the saved size bracket only the
                                    // scale, so the translation stays in effect while the second
                                    // path is drawn.
                                    drawContext.canvas.save()
                                    try {
                                        drawContext.transform.scale(scaleX, scaleY, center)
                                        DrawingScope.drawPath(drawScope, drawPath, brush, 0f, null, 28)
                                    } finally {
                                        drawContext.canvas.restore()
                                        drawContext.size = savedSize
                                    }
                                } finally {
                                    drawContext.transform.translate(-translateX, -translateY)
                                }
                                canvas.restore()
                                params.density = previousDensity
                                params.layoutDirection = previousLayoutDirection
                                params.canvas = previousCanvas
                                params.size = previousSize
                                // prepareToDraw runs only once all drawing into the image is
                                // finished. The image then reaches the callback through the
                                // ObjectRef.
                                image.prepareToDraw()
                                cachedImage.element = image

                                // The callback receives the bounds, the image holder, the pixel
                                // size actually used and the tint filter, which is null without a
                                // brush.
                                scope.onDrawWithContent(CachedBorderDraw(rect, cachedImage, bitmapSize, rectBrush))
                            }
                        }
                    }
                    is Outline.Rounded -> {
                        val brush = owner.brush
                        val roundRectangle = rectInput.roundRect
                        when {
                            // A simple rounded rectangle has one radius, so only the top-left
                            // radius is read. The callback gets precomputed offsets, size, stroke
                            // style and the fillArea flag.
                            RoundRects.isSimple(rectInput.roundRect) -> {
                                val cornerRadius = roundRectangle.topLeftRadius
                                val borderArea = StrokeStyle(0, 0, 30, clampedStroke, 0f)
                                scope.onDrawWithContent(
                                    SimpleRoundRectBorderDraw(
                                        fillArea, brush, cornerRadius, halfStroke, clampedStroke,
                                        topLeft, borderSize, borderArea
                                    )
                                )
                            }
                            else -> {
                                if (owner.cache == null) {
                                    owner.cache = BorderCache(0)
                                }
                                val drawCache = owner.cache!!
                                // This branch reuses the same cached path slot as the generic
                                // branch, reset and then refilled with the outer rounded
                                // rectangle.
                                var clip = drawCache.path
                                if (clip == null) {
                                    clip = PathFactory.create()
                                    drawCache.path = clip
                                }
                                clip.reset()
                                PathShape.addRoundRect(clip, roundRectangle)

                                // Unless filling, a fresh path gets an inner rectangle from
                                // (clampedStroke, clampedStroke) to (width - clampedStroke, height
                                // - clampedStroke), with each radius shrunk by the stroke. It is
                                // combined into clip by op. Example: 100 x 40 with stroke 10 gives
                                // an inner rectangle spanning 10..90 by 10..30.
                                if (!fillArea) {
                                    // Inner rounded rectangle, inset by the stroke width
                                    val shim = PathFactory.create()
                                    val innerRight = roundRectangle.width - clampedStroke
                                    val innerBottom = roundRectangle.height - clampedStroke
                                    val topLeftRadius = CornerRadii.shrink(clampedStroke, roundRectangle.topLeftRadius)
                                    val topRightRadius = CornerRadii.shrink(clampedStroke, roundRectangle.topRightRadius)
                                    val bottomLeftRadius = CornerRadii.shrink(clampedStroke, roundRectangle.bottomLeftRadius)
                                    val bottomRightRadius = CornerRadii.shrink(clampedStroke, roundRectangle.bottomRightRadius)
                                    PathShape.addRoundRect(
                                        shim,
                                        RoundRect(
                                            clampedStroke, clampedStroke, innerRight, innerBottom,
                                            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                        )
                                    )
                                    clip.op(clip, shim, 0)
                                }

                                scope.onDrawWithContent(PathBorderDraw(clip, brush))
                            }
                        }
                    }
                    is Outline.Rectangle -> {
                        val brush = owner.brush
                        // When filling, the rectangle starts at the origin at full size with a
                        // fill style. Otherwise it starts at (halfStroke, halfStroke) with the
                        // reduced border size and a clampedStroke-wide stroke, so the stroke's
                        // outer edge meets the bounds.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val size = if (fillArea) scope.cacheParams.size else borderSize
                        val style = if (fillArea) FillStyle else StrokeStyle(0, 0, 30, clampedStroke, 0f)
                        scope.onDrawWithContent(RectBorderDraw(brush, rectTopLeft, size, style))
                    }
                }
            }
        }
        return result
    }
}
