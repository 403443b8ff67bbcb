/*
 * Draws a line at the bottom edge of each row that is currently laid out, spanning the list's
 * width inside its left and right padding.
 */
package com.valtavik.genu.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtavik.genu.R;

/**
 * Draws a thin line under each row of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // A stroke width equal to the density makes the line one dp thick, for example 3 px on a
        // density-3 screen.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so rows that are scrolled away draw nothing. Since
        // this runs in onDrawOver, the line lies over the row content.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawLine(left, child.getBottom(), right, child.getBottom(), paint);
        }
    }
}
