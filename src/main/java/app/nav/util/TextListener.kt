/*
 * Receiver for text strings. TextImageAnalyzer calls it once per recognized block.
 */
package app.nav.util

interface TextListener {
    fun onText(text: String)
}
