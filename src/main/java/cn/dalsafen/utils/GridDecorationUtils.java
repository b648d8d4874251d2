/*
 * Adds a grid item decoration to a RecyclerView after filling in defaults for spacing and column
 * count, then passes everything to RecyclerviewDecoration_Grid_header.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import cn.dalsafen.R;
import cn.dalsafen.ui.decoration.RecyclerviewDecoration_Grid_header;

public class GridDecorationUtils {

    public static void addGridDecoration(Context context, RecyclerView recyclerView, int spanCount, int decorationColor,
                                         int orientation, boolean topDecoration, int space) {

        int spacesize = (int) context.getResources().getDimension(R.dimen.recommend_product_dec0ration);
        // A space of 0 keeps the dimension resource. Any other value is passed through a_2.a with
        // the context and used instead.
        if (space != 0) {
            spacesize = com.code19.library.a_2.a(context, space);
        }


        // A spanCount of 0 falls back to two columns; for example, spanCount 3 gives 3 columns.
        int columnCount = 2;
        if (spanCount != 0) {
            columnCount = spanCount;
        }


        // decorationColor is a color resource id and is resolved to a color here. orientation and
        // topDecoration pass through unchanged.
        recyclerView.addItemDecoration(new RecyclerviewDecoration_Grid_header(context, columnCount, spacesize,
                ContextCompat.getColor(context, decorationColor), orientation, topDecoration));

    }
}
