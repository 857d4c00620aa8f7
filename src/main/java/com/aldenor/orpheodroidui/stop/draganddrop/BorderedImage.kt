/*
 * Returns a new bitmap that frames the given one in a solid 12 dp border, converted to pixels for
 * the display density.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue

class BorderedImage {

    companion object{
        fun withBorder(bmp : Bitmap, borderColor: Int, resources: Resources) : Bitmap {
            val borderSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12.0f,
                    resources.displayMetrics)
            // The border is added on both sides. At density 2 it is 24 px, so a 100x50 bitmap
            // becomes 148x98.
            val result = Bitmap.createBitmap((bmp.width + borderSize * 2).toInt(),
                    (bmp.height + borderSize * 2).toInt(),
                    bmp.config)
            val canvas = Canvas(result)
            // Fill the whole bitmap first. Drawing the source on top at the border offset leaves
            // only the margin colored.
            canvas.drawColor(borderColor)
            canvas.drawBitmap(bmp, borderSize, borderSize, null)
            return result
        }
    }
}
