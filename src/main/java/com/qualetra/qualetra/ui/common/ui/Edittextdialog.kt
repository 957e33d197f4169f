package com.qualetra.qualetra.ui.common.ui

/**
 * Representa un modelo para un campo de texto editable (EditText).
 * 
 * Este modelo de datos encapsula toda la información necesaria para
 * mostrar un cuadro de diálogo que permite editar un texto.
 *
 * @property title Título que se mostrará en el cuadro de diálogo
 * @property initialText Texto inicial que mostrará el campo de texto
 * @property label Etiqueta descriptiva para el campo de texto
 */
data class Edittextdialog(
    val title: String,
    val initialText: String,
    val label: String
)
