package com.qualetra.qualetra.ui.common.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.theme.Colors

/**
 * Indicador de progreso circular personalizado.
 * 
 * Este composable crea un indicador de progreso circular personalizado
 * que muestra una animación de progreso indeterminado.
 * 
 * @param size Tamaño del indicador circular (por defecto 32.dp)
 * @param sweepAngle Ángulo del arco de progreso (por defecto 90 grados)
 * @param color Color del indicador (por defecto el color de fondo del tema)
 * @param strokeWidth Ancho del trazo del indicador (por defecto CircularStrokeWidth)
 */
@Composable
fun Indicator(
    size: Dp = 32.dp,
    sweepAngle: Float = 90f,
    color: Color = MaterialTheme.colorScheme.background,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth
) {
    val transition = rememberInfiniteTransition()
    // One full turn every 1100 ms at constant speed; 360 and 0 are the same position, so the
    // restart shows no jump.
    val currentArcStartAngle by transition.animateValue(
        0,
        360,
        Int.VectorConverter,
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1100,
                easing = LinearEasing
            )
        ),
        label = ""
    )
    val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }
    val stroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Square)
    // The stroke is centred on the path, so half-width padding keeps it inside size: 32 dp with a
    // 4 dp stroke draws in a 28 dp box.
    Canvas(
        Modifier
            .progressSemantics()
            .size(size)
            .padding(strokeWidth / 2)
    ) {
        // The grey track is drawn first so the arc paints over it.
        drawCircle(
            color = Colors.GREYLIGHT,
            style = stroke
        )
        // Canvas angle 0 points to 3 o'clock, so subtracting 90 starts the arc at 12 o'clock; an
        // animated value of 90 puts it at 3 o'clock.
        drawArc(
            color = color,
            startAngle = currentArcStartAngle.toFloat() - 90f,
            sweepAngle = sweepAngle,
            useCenter = false,
            style = stroke
        )
    }
}
