/*
 * Produces a value chosen by kind. Kinds 0 and 1 build a MessageManager or a FavoritesManager from
 * the MainActivity's application context. Any other kind runs target as a no-argument function and
 * returns Unit.
 */
package app.ui

import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.MessageManager

class ManagerFactory(
    val target: Any,
    val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> MessageManager((target as MainActivity).applicationContext)
            1 -> FavoritesManager((target as MainActivity).applicationContext)
            else -> {
                (target as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
                Unit
            }
        }
    }
}
