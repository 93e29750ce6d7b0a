/*
 * Singleton callable whose invoke simply calls runAction, whose body is empty.
 */
package app.map.navigation.guide

object RouteSearchAction12 : Function0<Unit> {
    fun runAction() {
    }

    override fun invoke() {
        runAction()
    }
}
