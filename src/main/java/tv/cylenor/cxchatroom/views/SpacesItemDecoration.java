/*
 * Adds gaps around the items of a grid with spanCount columns. Each item's column is found from
 * its adapter position, and the horizontal gap is split so every column gets the same total inset.
 */
package tv.cylenor.cxchatroom.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;
    private boolean includeEdge;

    public SpacesItemDecoration(int space,int spanCount,boolean includeEdge) {
        this.space = space;
        this.spanCount=spanCount;
        this.includeEdge=includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Example: space 12, three columns, includeEdge true gives left/right of 12/4, 8/8 and
        // 4/12. With includeEdge false it gives 0/8, 4/4 and 8/0. The division is integer
        // division.
        int position=parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if(includeEdge){
            outRect.left = space-column*space/spanCount;
            outRect.right = (column + 1) * space/spanCount;
            // With edges included, only the first row gets a top gap and every row gets a bottom
            // gap; without edges, rows after the first get only a top gap.
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        }else {
            outRect.left = column*space/spanCount;
            outRect.right = space-(column + 1) * space/spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
