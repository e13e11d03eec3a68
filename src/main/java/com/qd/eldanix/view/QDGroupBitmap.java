/*
 * Draws up to nine bitmaps onto a 150-pixel grey square in a centred grid and caches the result;
 * recycleBitmap frees the source bitmaps.
 */
package com.qd.eldanix.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * 群头像：把最多九个成员头像拼成一张方图。
 */
public class QDGroupBitmap {

    private static final int SIZE = 150;
    private static final int GAP = 4;

    private final List<Bitmap> bitmaps;
    private Bitmap groupBitmap;

    public QDGroupBitmap(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public Bitmap getGroupBitmap() {
        // Built once; later calls return the same bitmap even if the source list has changed.
        if (groupBitmap != null) {
            return groupBitmap;
        }
        groupBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(groupBitmap);
        canvas.drawColor(Color.rgb(0xDD, 0xDD, 0xDD));
        int count = Math.min(bitmaps == null ? 0 : bitmaps.size(), 9);
        if (count == 0) {
            return groupBitmap;
        }
        // One image fills the square, two to four use two columns, and five to nine use three.
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        // e.g. count 5: 3 columns, 2 rows, cell (150 − 16) / 3 = 44, top (150 − 88 − 4) / 2 = 29.
        int cell = (SIZE - GAP * (columns + 1)) / columns;
        int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            // A null entry leaves its slot grey but keeps the positions of the rest.
            if (bitmap == null) {
                continue;
            }
            int row = i / columns;
            int column = i % columns;
            // A short last row is centred on its own: for count 5 the first row starts at x 5 with
            // three cells, the second at x 29 with two.
            int inRow = Math.min(columns, count - row * columns);
            int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2 + column * (cell + GAP);
            int y = top + row * (cell + GAP);
            canvas.drawBitmap(bitmap, null, new Rect(left, y, left + cell, y + cell), null);
        }
        return groupBitmap;
    }

    public void recycleBitmap() {
        // Only the source bitmaps are recycled; the cached group bitmap stays usable.
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
