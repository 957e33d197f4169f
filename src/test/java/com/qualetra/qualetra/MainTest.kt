/*
 * Redirects System.out into a buffer while com.main runs with no arguments, restores the console
 * in finally even if main throws, then compares the trimmed output.
 */
package com.qualetra.qualetra

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** com/Main.kt: the scratch main prints its line. */
class MainTest {
    @Test
    fun mainPrintsItsLine() {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            com.main(arrayOf())
        } finally {
            System.setOut(console)
        }
        assertEquals("Jane Doe  jh", out.toString().trim())
    }
}
