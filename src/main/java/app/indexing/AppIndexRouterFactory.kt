/*
 * Hands out a new AppIndexRouterImpl on every call, typed as AppIndexRouter.
 */
package app.indexing

object AppIndexRouterFactory {

    fun createRouter(): AppIndexRouter {
        return AppIndexRouterImpl()
    }
}
