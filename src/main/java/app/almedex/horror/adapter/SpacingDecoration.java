/*
 * Adds spacing around each grid item. The right offset is doubled in a three-column grid, the left
 * offset when columns is 0, and the top offset for the first four positions.
 */
package app.almedex.horror.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {


    private final int columns;
    private int spacing;

    public SpacingDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildLayoutPosition(view);

       if (columns == 3){
           outRect.right = spacing * 2;

       }else{
            outRect.right = spacing;
        }
        outRect.bottom = spacing;
        // Example: spacing 8, columns 3 and position 5 give left 8, top 8, right 16 and bottom 8.
        if (position < 4){
            outRect.top = spacing * 2;// the first four items get a double top offset
        }else {
            outRect.top = spacing;
        }
        if (columns == 0){
            outRect.left = spacing * 2;
        }else {
            outRect.left = spacing;
        }

    }
}
