package prinonor.client.gui.table.components;

/**
 * Sets which characters keyPressed accepts and how the text is reparsed.
 */
public enum EInputType
{
    /** Generic text input, no restrictions applied. */
    TEXT,
    /** Integer input. */
    INTEGER,
    /** Float input. */
    FLOAT
}
