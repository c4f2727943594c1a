/*
 * Draws concentric circles that grow outward from the view's center and redraws itself
 * continuously while running is true. Each onDraw draws every circle, grows those not yet past
 * half the width by speed, and optionally fades them by radius. It then adds a fresh circle at
 * initWidth once the newest circle has moved density pixels beyond that start. Circles that pass
 * half the width stay in the list and keep being drawn at their last size. Clearing running stops
 * both the drawing and the self-invalidation, so a caller must invalidate after setting it back.
 */
package com.lansalix.ad.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.mvp.AppUtils

class RippleView : View {
    private var color: Int
    private var speed: Float
    private var density: Int
    private var fill: Boolean
    private var fadeAlpha: Boolean
    private var circles: MutableList<Circle?> = mutableListOf()
    private var width: Float = 0f
    private var height: Float = 0f
    private val mPaint by lazy { Paint() }
    var initWidth = 0f
    var running = true

     constructor(context: Context) :
        this(context, null)

     constructor(context: Context, attrs: AttributeSet?) :
        this(context, attrs, 0)

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.RippleView)
        color = a.getColor(R.styleable.RippleView_cColor, Color.BLUE)
        speed = a.getFloat(R.styleable.RippleView_cSpeed, 1f)
        density = a.getInt(R.styleable.RippleView_cDensity, 10)
        fill = a.getBoolean(R.styleable.RippleView_cIsFill, false)
        fadeAlpha = a.getBoolean(R.styleable.RippleView_cIsAlpha, false)
        // initWidth is the starting radius of every circle, defaulting to 60dp.
        initWidth = a.getFloat(R.styleable.RippleView_cInitWidth, AppUtils.dp_int(60F).toFloat())
        a.recycle()
        initRipple()
    }

    private fun initRipple() {
        mPaint.color = color
        // A stroke of one physical unit divided by density, e.g. 0.5 px at density 2.
        mPaint.strokeWidth = 1f / SpeechVoice.application.resources.displayMetrics.density

        if (fill) mPaint.style = Paint.Style.FILL else mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.isAntiAlias = true
        circles.add(Circle(initWidth, 255))
        // From here on density is a pixel gap between successive circles; the default of 10
        // becomes dp_int(10F) pixels.
        density = AppUtils.dp_int(density.toFloat())
        setBackgroundColor(Color.TRANSPARENT)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (running) {
            canvas.save()
            for (i in 0..circles.size - 1) {
                val circle = circles[i]
                mPaint.alpha = circle!!.alpha
                canvas.drawCircle(
                    width / 2.0f,
                    height / 2.0f,
                    (circle.radius - mPaint.strokeWidth),
                    mPaint
                )
                // Circles past the half width are still drawn above but no longer grow or fade.
                if (circle.radius > width / 2.0f) continue
                if (fadeAlpha) {
                    // Alpha falls linearly from 255 at radius 0 to 0 at half width; with width 240
                    // and radius 60, it gives 255 - 60 * 255 / 120 = 127.
                    circle.alpha =
                        (255 - circle.radius * (255 / (width.toDouble() / 2))).toInt()
                }
                circle.radius += speed
            }
            if (circles.size > 0) {
                val lastCircle = circles[circles.size - 1]
                // With initWidth 120, density 20 and speed 1, a new circle appears roughly every
                // 21 frames.
                if (lastCircle!!.radius > initWidth + density) {
                    circles.add(Circle(initWidth, 255))
                }
            }
            // Invalidating inside onDraw schedules the next frame, which is what keeps the
            // animation running.
            invalidate()
            canvas.restore()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Any mode other than EXACTLY, including AT_MOST, falls back to a fixed 120dp.
        width =
            if (widthMode == MeasureSpec.EXACTLY) widthSize.toFloat() else AppUtils.dp_int(
                120f
            ).toFloat()
        height =
            if (heightMode == MeasureSpec.EXACTLY) heightSize.toFloat() else AppUtils.dp_int(
                120f
            ).toFloat()
        setMeasuredDimension(width.toInt(), height.toInt())
    }
    private class Circle(var radius: Float, var alpha: Int)

}
