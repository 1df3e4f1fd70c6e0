package web

/**
 * The screen that opened an outside (non-Oma Posti) page: told the Oma Posti URL that page led
 * back to, after the outside screen closed.
 */
interface OutsideOfOmaState {
    fun onBackToOmaPosti(url: String)
}
