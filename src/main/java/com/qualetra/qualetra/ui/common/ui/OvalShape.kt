/*
 * Draws a 2dp blue outline of an oval that fills whatever space its parent gives. The half-axes
 * and the center are both half the canvas size, so the oval's bounding box is exactly the canvas.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun OvalShape() {
    // Because of fillMaxSize, the oval's shape follows the parent's bounds, and a zero-size parent
    // leaves nothing visible.
    Canvas(modifier = Modifier.fillMaxSize()) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // Half-axes of the oval, so it spans the whole canvas
        val ovalWidth = canvasWidth / 2
        val ovalHeight = canvasHeight / 2

        val centerX = canvasWidth / 2
        val centerY = canvasHeight / 2

        // For a 400x200 canvas, the half-axes are 200 and 100 and the center is (200,100). That
        // gives topLeft (0,0) and size 400x200. The stroke is centered on the outline, so half its
        // width lies outside the canvas edges.
        drawOval(
            color = Color.Blue,
            topLeft = Offset(centerX - ovalWidth, centerY - ovalHeight),
            size = Size(ovalWidth * 2, ovalHeight * 2),
            style = Stroke(width = 2.dp.toPx()) // Stroke width

        )
    }

}
