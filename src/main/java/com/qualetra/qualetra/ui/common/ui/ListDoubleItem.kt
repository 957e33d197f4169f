package com.qualetra.qualetra.ui.common.ui

/**
 * Representa un elemento de lista con dos textos (encabezado y descripción) e icono opcional.
 * 
 * @property index Índice del elemento en la lista
 * @property heading Texto principal del elemento
 * @property description Texto secundario o descripción del elemento
 * @property icon ID del recurso drawable para el ícono (opcional)
 * @property iconVisible Indica si se debe mostrar el ícono
 * @property isdividervisible Indica si se debe mostrar el divisor al final del elemento
 */
data class ListDoubleItem(
    val index: Int,
    val heading: String,
    val description: String = "",
    val icon: Int = 0,
    val iconVisible: Boolean = false,
    val isdividervisible: Boolean = true
)
