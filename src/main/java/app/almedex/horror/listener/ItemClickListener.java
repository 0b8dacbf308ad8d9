/*
 * Callback receiving the clicked view together with an int position.
 */
package app.almedex.horror.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
