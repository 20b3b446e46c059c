package prinonor.signals.common;

/**
 * Determines the behavior of a signal with regard to Redstone.
 *
 */
public enum ERedstoneMode {
    /**
     * Ordinals follow declaration order; reordering changes them.
     */
    NORMAL,

    REDSTONE_DISABLED,

    REDSTONE_ENABLED;
}
