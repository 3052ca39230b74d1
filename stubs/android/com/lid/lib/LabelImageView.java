/*
 * Stand-in for the LabelView library's LabelImageView, which no registry serves: an image view
 * that draws its label text on a coloured band across its top.
 */
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText = "";
    private int labelBackgroundColor = Color.DKGRAY;

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public int getLabelBackgroundColor() {
        return labelBackgroundColor;
    }

    public void setLabelBackgroundColor(int color) {
        labelBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText.isEmpty()) {
            return;
        }
        paint.setTextSize(getHeight() / 10f);
        float bandHeight = paint.getTextSize() * 1.6f;
        paint.setColor(labelBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), bandHeight, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(labelText, getWidth() / 2f, bandHeight * 0.7f, paint);
    }
}
