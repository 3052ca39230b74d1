/*
 * A callback for a tap on the list item at the given adapter position.
 */
package com.evlevio.hdmoviestrailer;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}
