package trail.export

/**
 * Minimal template engine used by trail exporters.
 *
 * Template variables use the form `{{variable.name}}` and must exist in the provided mapping.
 * Lines whose value resolves to the literal string `null` inside a tag are removed from the final
 * output. This keeps optional fields from emitting `<name>null</name>` in XML outputs.
 */
class TemplateRenderer {

    /**
     * Names are letters separated by dots. A placeholder with digits or underscores isn't matched
     * and stays in the output unchanged.
     */
    private val variablePattern = Regex("\\{\\{([a-zA-Z]+([.][a-zA-Z]+)*)\\}\\}")
    // Captures full tags like `<lat>null</lat>` (including optional namespace) plus trailing newline.
    private val nullLinePattern = Regex("[ ]*<((theseus:)?[a-zA-Z]+)>null</\\1>[\\n\\r]")

    private class MappingResolver(private val mapping: Map<String, Any?>) : Function1<MatchResult, CharSequence> {
        override fun invoke(templateVariableMatch: MatchResult): CharSequence {
            val key = templateVariableMatch.groupValues[1]
            // A key present with a null value is allowed. Only an absent key fails, and it aborts
            // the whole render.
            if (!mapping.containsKey(key)) {
                throw IllegalArgumentException("Missing mapping for key: $key")
            }
            // A null value renders as the literal `null`, which stripNullLines removes afterwards.
            return mapping[key].toString()
        }
    }

    private fun substitute(template: String, mapping: Map<String, Any?>): String {
        return template.replace(variablePattern, MappingResolver(mapping))
    }

    /**
     * Renders a template string by substituting all `{{variables}}` using [mapping]
     * and removing any lines where the value resolves to `null`.
     */
    fun render(template: String, mapping: Map<String, Any?>): String {
        val substituted = substitute(template, mapping)
        // Stripping runs after substitution, so it also removes null tags written literally in the
        // template. A tag is removed only when it sits alone on a line ending in a line break.
        return stripNullLines(substituted)
    }

    fun stripNullLines(template: String): String {
        return template.replace(nullLinePattern, "")
    }

}
