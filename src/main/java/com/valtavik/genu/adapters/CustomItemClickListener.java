/*
 * Callback that receives the tapped view and its list position.
 */
package com.valtavik.genu.adapters;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int position);
}
