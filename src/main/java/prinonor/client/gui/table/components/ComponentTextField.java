package prinonor.client.gui.table.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.Area;
import java.io.IOException;

import javax.annotation.Nullable;

import org.lwjgl.input.Keyboard;

import net.minecraft.client.gui.GuiScreen;

import prinonor.client.gui.table.GUIEditor;

/**
 * Single-line editable text field that filters typed characters by its input type and scrolls
 * horizontally to keep the cursor visible.
 */
public class ComponentTextField extends AComponent implements ITickableComponent, IMouseListenerComponent, IKeyListenerComponent
{
    /** Amount of time to pass between switches in the cursor blink animation. */
    private static final int CURSOR_BLINK_TIME = 8;
    /** Initial capacity of the text's string builder. */
    private static final int INITIAL_TEXT_CAPACITY = 1024;
    /** The input type for this text field. */
    private final EInputType inputType;

    /** The contained text. */
    public StringBuilder text;
    /** Whether this text field is focused. Focused text fields can be written. */
    private boolean focused;
    /** Whether the user has requested saving. This is used to test for "Enter" keys etc. */
    public boolean saveRequest = false;
    /** The initial text. Used for colour highlighting. */
    private String initialText;

    /** How much the text field is scrolled. Used for rendering and offsetting the text. */
    private int scroll = 0;
    /** The cursor's index in the string builder. */
    private int cursorIndex = 0;
    /** The time to tick for until the cursor's display will be toggled. */
    private int cursorTime = 0;
    /** Whether to display the cursor right now. */
    private boolean displayCursor = false;

    /** The <tt>Graphics</tt> context. Updated in the render method. */
    private Graphics2D g;

    public ComponentTextField(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions)
    {
        this(editor, parent, dimensions, EInputType.TEXT);
    }

    public ComponentTextField(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions, EInputType inputType)
    {
        this(editor, parent, dimensions, inputType, "");
    }

    public ComponentTextField(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions, EInputType inputType, String text)
    {
        super(editor, parent, dimensions);

        this.inputType = inputType;
        this.initialText = text;
        // The builder is refilled from the constructor's string, so later edits never touch
        // initialText, which stays the reference for changed().
        this.text = new StringBuilder(INITIAL_TEXT_CAPACITY);
        this.text.append(initialText);

        // Normalises the starting text for number fields, so an INTEGER field built with "" starts
        // as "0" and a FLOAT field as "0.0".
        validateInputType();
    }

    /** Returns whether the text has changed from its initial value. */
    public boolean changed()
    {
        // True until resetInitialText() is called, after which the current text becomes the new
        // baseline.
        return !text.toString().equals(initialText);
    }

    /** Clamps the cursor's index to the bounds of the text. */
    private void cursorBoundsCheck()
    {
        if (cursorIndex < 0)
        {
            cursorIndex = 0;
        }
        else if (cursorIndex > text.length())
        {
            cursorIndex = text.length();
        }
    }

    /** Returns the text from the text field. */
    public String getText()
    {
        return text.toString();
    }

    /**
     * Consumes every key while focused, returning true even when the character is rejected, and
     * returns false only when unfocused.
     */
    @Override
    public boolean keyPressed(char keyChar, int keyCode)
    {
        // ignore input if the text field is not focused
        if (!focused)
        {
            return false;
        }

        // set the cursor time and display cursor
        displayCursor = true;
        cursorTime = 0;

        // mark the component as dirty
        markDirty();

        // special cases for characters
        switch (keyCode)
        {
            // backspace
            case Keyboard.KEY_BACK:
                // try to delete whole text
                if (GuiScreen.func_146271_m())
                {
                    // delete all
                    text = new StringBuilder(INITIAL_TEXT_CAPACITY);

                    // set cursor pos and cursor bound check
                    cursorIndex = 0;
                    // A replaced builder leaves cursorIndex at 0, which is already in range.
                    cursorBoundsCheck();
                }

                // try to delete single characters - return if text is empty or zero cursor position
                else if (text.length() == 0 || cursorIndex < 1)
                {
                    return true;
                }

                // delete char at cursor position minus one
                else
                {
                    // Removes the character left of the cursor, so at cursorIndex 3 in "abcd" the
                    // 'c' goes and the cursor moves to 2.
                    text.deleteCharAt(cursorIndex - 1);

                    // change cursor pos and bound check
                    cursorIndex--;
                    cursorBoundsCheck();
                }

                return true;

            // enter
            case Keyboard.KEY_RETURN:
            case Keyboard.KEY_NUMPADENTER:
                // request save
                saveRequest = true;
                return true;

            // delete
            case Keyboard.KEY_DELETE:
                // do nothing if the cursor is at the end and the text box is empty
                if (text.length() == 0 || cursorIndex > text.length() - 1)
                {
                    return true;
                }

                // delete char at cursor position
                else
                {
                    // The cursor stays put because the character after it slides into its place.
                    text.deleteCharAt(cursorIndex);

                    // bound check cursor pos
                    cursorBoundsCheck();
                }

                return true;

            // copy
            case Keyboard.KEY_C:
                // check if the control key is pressed
                if (GuiScreen.func_146271_m())
                {
                    // create a text selection containing the entire text box text
                    StringSelection selection = new StringSelection(getText());

                    // Clipboard failures are ignored, so a failed copy changes nothing.
                    try
                    {
                        // set the clipboard's contents to the selection
                        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
                    }
                    catch (Exception e)
                    {
                    }

                    return true;
                }
                break;

            // paste
            case Keyboard.KEY_V:
                // check if the control key is pressed
                if (GuiScreen.func_146271_m())
                {
                    // Stays empty if reading the clipboard fails, so nothing is inserted.
                    String stringPaste = "";

                    try
                    {
                        // get the current clipboard
                        stringPaste = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);

                        // add the clipboard's contents at cursor pos
                        text.insert(cursorIndex, stringPaste);

                        // move cursor past the pasted text
                        cursorIndex += stringPaste.length();
                    }
                    catch (IOException | UnsupportedFlavorException e)
                    {
                    }

                    // enforce input and return
                    validateInputType();
                    // Number fields reparse after a paste, so text that does not parse becomes "0"
                    // or "0.0".
                    return true;
                }
                break;

            // arrow keys and home/end
            case Keyboard.KEY_LEFT:
            {
                // move cursor towards left
                cursorIndex--;

                // bound check cursor pos
                cursorBoundsCheck();

                return true;
            }
            case Keyboard.KEY_RIGHT:
            {
                // move cursor towards right
                cursorIndex++;

                // bound check cursor pos
                cursorBoundsCheck();

                return true;
            }
            case Keyboard.KEY_HOME:
            {
                // set cursor to the start
                cursorIndex = 0;

                // bound check cursor pos
                cursorBoundsCheck();

                return true;
            }
            case Keyboard.KEY_END:
            {
                // set cursor to the end
                cursorIndex = text.length();

                // bound check cursor pos
                cursorBoundsCheck();

                return true;
            }
        }

        // check if the pressed character is valid for the text box's mode
        if (validateTextBoxChar(inputType, keyChar))
        {
            // append char or insert at pos
            text.insert(cursorIndex, keyChar);

            // increment cursor pos
            cursorIndex++;

            // bound check cursor pos
            cursorBoundsCheck();
        }

        // return as character was pressed
        return true;
    }

    @Override
    public void mouseDown(Point position, int button)
    {
        // first check if any part of the text field was clicked
        if (containsLocation(position))
        {
            // set the text field focused
            focused = true;
            markDirty();

            // get the cursor x position without the text field offset
            Point localPosition = deriveLocalPosition(position);
            // The 2 pixel shift plus the scroll offset turns the click into an x position within
            // the whole unscrolled text.
            int targetCursorX = localPosition.x - 2 + scroll;

            // proceed through each character until the cursor x position is matched
            FontMetrics fontMetrics = g.getFontMetrics(FONT_INPUT);
            boolean foundIndex = false;

            for (int i = 0; i < text.length(); i++)
            {
                // Adds half a space width so a click past the middle of a character lands after it
                // rather than before it.
                if (fontMetrics.stringWidth(text.substring(0, i)) + fontMetrics.charWidth(' ') / 2 >= targetCursorX)
                {
                    // set cursor index and finished
                    cursorIndex = i;
                    foundIndex = true;
                    break;
                }
            }

            // set cursor index to end if not found
            if (!foundIndex)
            {
                // A click to the right of all text puts the cursor at the end.
                cursorIndex = text.length();
            }

            // bound check cursor pos
            cursorBoundsCheck();
        }

        // not focused otherwise
        else
        {
            if (focused)
            {
                markDirty();
            }
            // Only losing focus marks the field dirty, which avoids redraws on every outside
            // click.
            focused = false;
        }
    }

    @Override
    public void mouseDragged(Point position)
    {
        // dragging has no effect on text field
    }

    @Override
    public void mouseScroll(Point position, int scroll)
    {
        // scrolling has no effect on text field
    }

    @Override
    public void mouseUp(Point position)
    {
        // setting the field focused or unfocused has already been handled in mouseDown
    }

    /**
     * Also keeps g so that tick() and mouseDown() can measure text with these font metrics.
     */
    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick)
    {
        // update graphics context
        this.g = g;

        // render the background and points of contact
        renderButtonDecoration(g, bounds, true);

        // get the display text and render it
        String displayedText = text.toString();
        g.setFont(FONT_INPUT);

        // distinguish between unmodified and modified text
        if (!changed())
        {
            g.setColor(foregroundColor);
        }
        else
        {
            g.setColor(Color.YELLOW.brighter());
        }

        // create a new text display rectangle and set clipping
        Rectangle shiftedRectangle = new Rectangle(bounds.x + 5, bounds.y, bounds.width - 10, bounds.height);
        Shape previousClip = g.getClip();

        // intersect areas if clipping is already set
        if (previousClip != null)
        {
            Area visibleTextArea = new Area(previousClip);
            visibleTextArea.intersect(new Area(shiftedRectangle));
            // Intersecting with the existing clip keeps the text inside any clip the parent has
            // set.
            g.setClip(visibleTextArea);
        }
        else g.setClip(shiftedRectangle);

        // shift the text box to left according to the scroll offset
        shiftedRectangle.x -= scroll;

        // render the text into the text field
        ComponentLabel.renderStringWithin(g, shiftedRectangle, displayedText, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);

        // reset the clipping
        g.setClip(previousClip);

        // check whether to display the cursor
        if (displayCursor)
        {
            // get the offset where we will render the cursor
            int cursorOffset = g.getFontMetrics().stringWidth(displayedText.substring(0, cursorIndex));

            // render the cursor and re-set the render stroke
            Stroke previousStroke = g.getStroke();
            g.setStroke(new BasicStroke(2.0F));
            g.drawLine(shiftedRectangle.x + cursorOffset, shiftedRectangle.y + 2, shiftedRectangle.x + cursorOffset, shiftedRectangle.y + shiftedRectangle.height - 2);
            g.setStroke(previousStroke);
        }
    }

    /** Resets the initial text. */
    public void resetInitialText()
    {
        this.initialText = getText();
    }

    /** Sets the displayed text to the specified string. */
    public void setText(String text)
    {
        // set the text
        this.text = new StringBuilder(text);

        // check cursor pos
        cursorBoundsCheck();

        // mark dirty for new text rendering
        markDirty();
    }

    /** Sets the text field to be unfocused. */
    public void setUnfocused()
    {
        // unfocus the text field
        focused = false;
    }

    @Override
    public void tick()
    {
        // process cursor blinking animation
        if (focused && editor.isComponentWindowFocused(this))
        {
            // increment tick
            cursorTime++;

            // check if enough time has passed to update the blinking animation
            if (cursorTime >= CURSOR_BLINK_TIME)
            {
                // toggle display cursor
                displayCursor = !displayCursor;

                // reset cursor time
                cursorTime = 0;

                // mark dirty for re-rendering
                markDirty();
            }
        }
        else
        {
            // mark dirty if the cursor was displayed
            if (displayCursor)
            {
                markDirty();
            }

            // hide the cursor and reset the time
            displayCursor = false;
            // Setting the timer to the blink time makes the cursor appear on the first tick after
            // focus returns.
            cursorTime = CURSOR_BLINK_TIME;
        }

        // check for save request
        if (saveRequest)
        {
            // Number fields are reparsed on every tick while a save request is set.
            validateInputType();
        }

        // stop here as g still needs to get initialised
        if (g == null)
        {
            // Without a graphics context nothing can be measured, so scrolling is reset until the
            // first render.
            scroll = 0;
            return;
        }

        // get string cursor offset
        int cursorX;

        // do check as empty string has no width
        if (text.length() != 0)
        {
            // For example, with cursorIndex 3 this is the pixel width of the first three
            // characters.
            cursorX = g.getFontMetrics(FONT_INPUT).stringWidth(text.substring(0, cursorIndex));
        }
        else
        {
            cursorX = 0;
        }

        // update scrolling
        int previousScroll = scroll;

        // check to make sure the text is large enough to require scrolling
        if (g.getFontMetrics(FONT_INPUT).stringWidth(text.toString()) > dimensions.width - 10)
        {
            // check whether the cursor is behind the scroll offset
            if (cursorX < scroll)
            {
                // place the scroll at the specified cursor offset
                scroll = cursorX;

                // bound check the scroll
                if (scroll < 0)
                {
                    scroll = 0;
                }
            }

            // check whether the cursor is beyond the visible area
            else if (cursorX > scroll + dimensions.width - 10)
            {
                // place the scroll at the specified cursor offset
                scroll = cursorX - dimensions.width + 10;
            }
        }
        else
        {
            // reset scroll
            scroll = 0;
        }

        // mark for regeneration if the scroll has been updated
        if (scroll != previousScroll)
        {
            markDirty();
        }
    }

    /** Validates the entered text for the input type. */
    private void validateInputType()
    {
        switch (inputType)
        {
            // parse integer number
            case INTEGER:
            {
                int newValue = 0;

                try
                {
                    // Any text that does not parse, such as "-" or "", becomes 0.
                    newValue = Integer.parseInt(text.toString());
                }
                catch (NumberFormatException e)
                {
                }

                // setText replaces the builder on every call, including when the value is
                // unchanged.
                setText(String.valueOf(newValue));

                break;
            }

            // parse floating point number
            case FLOAT:
            {
                float newValue = 0.0F;

                try
                {
                    newValue = Float.parseFloat(text.toString());
                }
                catch (NumberFormatException e)
                {
                }

                // convert back to text and set
                setText(String.valueOf(newValue));

                break;
            }

            default:
        }
    }

    private static boolean validateTextBoxChar(EInputType inputType, char c)
    {
        switch (inputType)
        {
            // allow an integer number
            case INTEGER:
                // Only single characters are checked, so signs can still end up mid-number until
                // the text is reparsed.
                return c == '+' || c == '-' || (c >= '0' && c <= '9');

            // allow a floating point number
            case FLOAT:
                return c == '+' || c == '-' || c == '.' || (c >= '0' && c <= '9');

            default:
                // Accepts every character from the space upward except DEL, so control characters
                // are dropped.
                return (c >= ' ' && c != 127);
        }
    }
}
