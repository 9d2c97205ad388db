package com.tordador.mrmapp;

import android.widget.ImageView;

/**
 * Sets a drawable resource on an image view.
 */
public class ImageUtils {

    /**
     * view must be non-null, since the call dereferences it directly.
     */
    public static void setImage(ImageView view, int drawableId) {
        view.setImageResource(drawableId);
    }
}
