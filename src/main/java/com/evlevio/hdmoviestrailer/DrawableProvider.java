package com.evlevio.hdmoviestrailer;

import android.content.Context;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

/**
 * Builds the letter drawables shown in place of a missing picture.
 */
public class DrawableProvider {

    private final ColorGenerator mGenerator = ColorGenerator.MATERIAL;

    public DrawableProvider(Context context) {
    }

    // A rectangle with the text centred on it, coloured by the text
    public TextDrawable getRectWithMultiLetter(String text) {
        return TextDrawable.builder().buildRect(text, mGenerator.getColor(text));
    }
}
