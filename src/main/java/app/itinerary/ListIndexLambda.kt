package app.itinerary

// Looks up the list item for the given index; the lambda itself always yields null.
class ListIndexLambda(
    val variant: Int,
    val list: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Each branch only performs the lookup and drops the result, yet an out-of-range index
        // still throws here.
        when (variant) {
            0 -> list[index]
            1 -> list[index]
            2 -> list[index]
            3 -> list[index]
            else -> list[index]
        }
        return null
    }
}
