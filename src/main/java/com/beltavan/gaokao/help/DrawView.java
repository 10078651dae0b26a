/*
 * Draws a circular progress ring: a white disc, a gray outline, and a gradient arc whose sweep
 * grows by 2 degrees on each onDraw. While the static isDrawed is false, onDraw calls invalidate
 * to schedule the next frame, so the arc animates until its sweep passes 360 degrees; then
 * isDrawed turns true and later draws show the full ring. Because isDrawed is static, once any
 * DrawView completes, other instances draw a full ring instead of animating.
 */
package com.beltavan.gaokao.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View{
    private int width;
    private int height;
    /**
     * Arc start angle in degrees, where 270 is the top of the oval, and current sweep; both
     * advance in onDraw.
     */
    private float                   mStart;
    private float                   mSweep;
    private RectF                   mOvals;
    private Paint                   mPaints;
    private boolean                 mUseCenters;
    /**
     * Degrees added to the sweep on each draw, and to the start angle each time the sweep wraps.
     */
    private static final float      SWEEP_INC = 2;
    private static final float      START_INC = 15;
    public static boolean isDrawed = false;
    private Matrix mMatrix = new Matrix();
    /**
     * width and height are the view's pixel size; the oval is inset 2 pixels on every side, half
     * the 4-pixel stroke, so the arc is not clipped.
     */
    public DrawView(Context context,int width,int height) {
        super(context);
        this.width=width;
        this.height=height;
        mStart = 270;
        mOvals = new RectF(2,2,width-2,height-2);
        mUseCenters = false;
        
        // The gradient runs diagonally across the oval and repeats beyond it.
        Shader mShader=new LinearGradient(0,0,width-2,height-2,
                new int[] {Color.RED,Color.GREEN,Color.BLUE,Color.YELLOW,Color.LTGRAY},
                null,Shader.TileMode.REPEAT);
        
        mPaints=new Paint();
        mPaints.setAntiAlias(true);
        mPaints.setStyle(Paint.Style.STROKE);
        mPaints.setStrokeWidth(4);
        mPaints.setColor(0x880000ff);
        mPaints.setShader(mShader);
        
    }
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void drawArcs(Canvas canvas,  RectF oval, boolean useCenter, Paint paint) {
        canvas.drawArc(oval, mStart, mSweep , useCenter, paint);
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p= new Paint();    
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);

        // Both circles take their radius from height, so in a view wider than tall they fit the
        // height and are centred horizontally.
        canvas.drawCircle(width/2, height/2, height/2-4, p);
        
        p.setColor(Color.GRAY);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4);

        canvas.drawCircle(width/2, height/2, height/2-2, p);
        
        // Draws the arc at the current sweep before it is advanced below.
        drawArcs(canvas, mOvals, mUseCenters, mPaints);
        if(isDrawed)
        {
            // Once finished, the ring is drawn whole on every later draw.
            mSweep = 360;
            drawArcs(canvas, mOvals, mUseCenters, mPaints);
        }
        // Example: starting from 0, the sweep reaches 362 on the 181st draw, wraps to 2, moves the
        // start by 15 degrees and sets isDrawed; each of the 180 draws before that called
        // invalidate.
        mSweep += SWEEP_INC;
        if (mSweep > 360) {
            mSweep -= 360;
            mStart += START_INC;
            if (mStart >= 360) {
                mStart -= 360;
            }
            isDrawed = true;
        }
        else if(!isDrawed)
        {
            invalidate();
        }
    }
    

}
