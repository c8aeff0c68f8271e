package app.contracts

import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics

class BlurHelper(private val renderScript: RenderScript) {
    fun blur(source: Bitmap, blurRadius: Int): Bitmap {
        // Radius 0 returns the source itself. Every other path returns a new bitmap.
        if (blurRadius == 0) {
            return source
        }
        val radius: Int
        val scaleFactor: Float
        // The blur intrinsic takes a radius of at most 25. Larger radii shrink the bitmap instead:
        // 50 gives scaleFactor 2, halving width and height, then blurs at 25.
        if (blurRadius > 25) {
            scaleFactor = blurRadius.toFloat() * 1.0f / 25
            radius = 25
        } else {
            scaleFactor = 1.0f
            radius = blurRadius
        }
        val scaledBitmap: Bitmap =
            if (scaleFactor == 1.0f) source.copy(source.config, false) else {
                // The result keeps this reduced size and is never scaled back up.
                val width = (source.width / scaleFactor).toInt()
                val height = (source.height / scaleFactor).toInt()
                Bitmap.createScaledBitmap(source, width, height, false)
            }
        // Allocate memory for Renderscript to work with
        val tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val tmpOut = Allocation.createTyped(renderScript, tmpIn.type)

        // Load up an instance of the specific script that we want to use.
        val intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        intrinsicBlur.setRadius(radius.toFloat())

        // Set the input/output memory allocations for the Renderscript intrinsic
        intrinsicBlur.setInput(tmpIn)
        intrinsicBlur.forEach(tmpOut)

        // Copy the final output back to the scaledBitmap
        tmpOut.copyTo(scaledBitmap)
        // The allocations are freed explicitly once the output has been copied back.
        tmpIn.destroy()
        tmpOut.destroy()
        intrinsicBlur.destroy()
        return scaledBitmap
    }

    companion object {
        // This is used to mirror image horizontally
        @JvmStatic
        fun flipHorizontally(source: Bitmap): Bitmap {
            val matrix = Matrix()
            // The negative x scale mirrors across the left edge. createBitmap shifts the result
            // back into bounds.
            matrix.preScale(-1.0f, 1.0f)
            val mirrored = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
            // The density is fixed to DENSITY_DEFAULT rather than kept from the source.
            mirrored.density = DisplayMetrics.DENSITY_DEFAULT
            return mirrored
        }
    }
}
