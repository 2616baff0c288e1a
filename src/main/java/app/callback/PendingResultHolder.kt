package app.callback

/**
 * A result that arrives later: completion's task completes when it is set.
 */
class PendingResultHolder {
    @JvmField
    val completion = s2.i()
}
