/*
 * Checks that BorderedImage.withBorder adds a 12dp border on each side of a bitmap at xhdpi
 * density.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class BorderedImageTest {

    @Test
    fun withBorderGrowsTheBitmapBy12dpOnEachSide() {
        val bmp = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888)
        val result = BorderedImage.withBorder(bmp, Color.RED, RuntimeEnvironment.getApplication().resources)
        // At xhdpi 12dp is 24px, so the width is 10 + 2 × 24 = 58 and the height is 20 + 48 = 68.
        assertEquals(58, result.width)
        assertEquals(68, result.height)
    }
}
