/*
 * Applies one of several semantics setups, each using the captured text, to a
 * SemanticsPropertyReceiver, or cuts a slice out of that text. The kind fixed at construction
 * picks the branch on every invoke. Kinds 0 to 13 cast the argument to SemanticsPropertyReceiver,
 * set properties and return Unit. Every other kind casts it to IntRange and returns the matching
 * substring. An argument of the wrong type throws ClassCastException.
 */
package semantics

import text.AnnotatedString

// One function object shared by many semantics call sites: [kind] selects the body applied with [text].
class StringLambda(val text: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(receiverArg: Any?): Any? {
        when (kind) {
            // Kinds 0, 11 and 13 run the same body and set only the content description.
            0 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            // Kinds 1 and 8 are identical: the content description is set first, then role 5.
            1 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
                SemanticsSetters.setRole(semanticsPropertyReceiver, 5)
            }
            // Kinds 2 and 4 share this body, which writes StateDescription straight onto the
            // receiver rather than through a SemanticsSetters helper.
            2 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val property = SemanticsSetters.delegatedProperties[2]
                semanticsPropertyReceiver.set(SemanticsProperties.StateDescription, text)
            }
            // Kinds 3 and 6 store a fresh SemanticsMarker before the content description, so each
            // application gets its own marker instance.
            3 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val property = SemanticsSetters.delegatedProperties[3]
                semanticsPropertyReceiver.set(SemanticsProperties.Marker, SemanticsMarker())
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            4 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val property = SemanticsSetters.delegatedProperties[2]
                semanticsPropertyReceiver.set(SemanticsProperties.StateDescription, text)
            }
            // Kinds 5 and 7 wrap the text in an AnnotatedString before storing it under Text, then
            // set role 0.
            5 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val builder = AnnotatedString(6, text, null)
                val properties = SemanticsSetters.delegatedProperties
                semanticsPropertyReceiver.set(SemanticsProperties.Text, androidx.core.view.inputmethod.a_2.u(builder))
                SemanticsSetters.setRole(semanticsPropertyReceiver, 0)
            }
            6 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val property = SemanticsSetters.delegatedProperties[3]
                semanticsPropertyReceiver.set(SemanticsProperties.Marker, SemanticsMarker())
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            7 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val builder = AnnotatedString(6, text, null)
                val properties = SemanticsSetters.delegatedProperties
                semanticsPropertyReceiver.set(SemanticsProperties.Text, androidx.core.view.inputmethod.a_2.u(builder))
                SemanticsSetters.setRole(semanticsPropertyReceiver, 0)
            }
            8 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
                SemanticsSetters.setRole(semanticsPropertyReceiver, 5)
            }
            // Stores the raw text unchanged as the test tag.
            9 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                val properties = SemanticsSetters.delegatedProperties
                semanticsPropertyReceiver.set(SemanticsProperties.TestTag, text)
            }
            // applyFlag runs on the receiver before the content description is set.
            10 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.applyFlag(semanticsPropertyReceiver)
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            11 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            // Here the role is set before the description, the reverse of the order in kinds 1 and
            // 8.
            12 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setRole(semanticsPropertyReceiver, 3)
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            13 -> {
                val semanticsPropertyReceiver = receiverArg as SemanticsPropertyReceiver
                SemanticsSetters.setContentDescription(semanticsPropertyReceiver, text)
            }
            else -> {
                // The range is inclusive at both ends: text "hello" with 1..3 gives "ell", and a
                // range reaching past the end of the text throws IndexOutOfBoundsException.
                val range = receiverArg as IntRange
                return text.substring(range)
            }
        }
        // Every semantics kind falls through to here and returns Unit; only the range branch
        // returns a value of its own.
        return Unit
    }
}
