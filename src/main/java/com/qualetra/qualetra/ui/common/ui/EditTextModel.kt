package com.qualetra.qualetra.ui.common.ui

/**
 * Representa un modelo para un campo de texto editable (EditText).
 * 
 * Este modelo de datos encapsula toda la información necesaria para
 * mostrar un cuadro de diálogo que permite editar un texto y seleccionar
 * una opción de un menú desplegable.
 *
 * @property title Título que se mostrará en el cuadro de diálogo
 * @property initialText Texto inicial que mostrará el campo de texto
 * @property label Etiqueta descriptiva para el campo de texto
 * @property dropdown_items Lista de elementos que aparecerán en el menú desplegable
 */
data class EditTextModel(
    val title: String,
    val initialText: String,
    val label: String,
    val dropdown_items: List<String>
)
