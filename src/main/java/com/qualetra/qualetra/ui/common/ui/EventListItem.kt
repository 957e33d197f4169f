package com.qualetra.qualetra.ui.common.ui

import androidx.compose.ui.graphics.Color

/**
 * Representa un elemento de evento en una lista.
 * 
 * Este modelo de datos encapsula la información necesaria para mostrar
 * un evento en una lista.
 *
 * @property index Índice del elemento en la lista
 * @property heading Texto principal del elemento
 * @property icon ID del recurso drawable para el ícono del evento
 * @property isRightIconVisible Indica si el ícono de la derecha debe mostrarse
 * @property rightText Texto que se mostrará a la derecha
 * @property isDividerVisible Indica si se debe mostrar una línea divisoria después del elemento
 * @property rightIcon ID del recurso drawable para el ícono de la derecha
 * @property color Primer color del elemento
 * @property color1 Segundo color del elemento
 */
data class EventListItem(
    val index: Int = 0,
    val heading: String,
    val icon: Int = 0,
    val isRightIconVisible: Boolean = false,
    var rightText: String = "",
    val isDividerVisible: Boolean = true,
    val rightIcon: Int = 0,
    val color: Color = Color.Gray,
    val color1: Color = Color.Red
) {
    /**
     * For the Java callers: Color is a value class, so Java cannot reach the primary constructor.
     * This one keeps the default colours.
     */
    constructor(
        index: Int,
        heading: String,
        icon: Int,
        isRightIconVisible: Boolean,
        rightText: String,
        isDividerVisible: Boolean,
        rightIcon: Int
    ) : this(index, heading, icon, isRightIconVisible, rightText, isDividerVisible, rightIcon, Color.Gray, Color.Red)
}
