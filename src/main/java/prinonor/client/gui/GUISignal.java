/*
 * Implements the editing screen for one signal: a centred panel shows its name, free-block count,
 * block length and an optional note, a scrollable page of additional properties with toggle
 * buttons for SignalProperty values, and one path at a time with default and shunting toggles,
 * duplicate and delete buttons and destination, speed and indication inputs. Every button action
 * and every detected text edit sends a PacketGUISignal through ModCenter.snw and applies the same
 * change to the local signal. func_73866_w_ rebuilds all buttons and inputs from scrollProperties
 * and scrollPath, and the action handler calls it after each action so the controls match the new
 * state. func_73876_c reloads signalReference from its tile entity and flushes inputs whose
 * valueChanged flag is set.
 */
package prinonor.client.gui;

import java.awt.Rectangle;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.structures.signals.SignalProperty;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUISignal;
import prinonor.signals.common.ASignal;

/**
 * Only the signal reference and the two scroll positions survive a rebuild; the buttons and inputs
 * are recreated by func_73866_w_ from that state.
 */
public class GUISignal extends GuiScreen
{
    /* Variables */
    private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/signalGui_new.png");
    /**
     * Size of the textured panel; getLeft, getTop, getRight and getBottom centre it on screen,
     * e.g. an 800-wide screen gives a left edge of (800 - 256) / 2 = 272.
     */
    private static Rectangle thisRectangle = new Rectangle(256, 256);
    /* Configurable */
    private final int scrollViewportSize = 4;
    /* /Configurable */

    //@formatter:off
    private static final int
        BUTTON_PROPERTY_SCROLLDOWN = 1,
        BUTTON_PROPERTY_SCROLLUP = 2,
        BUTTON_RESET = 3,
        BUTTON_PATH_SCROLLDOWN = 4,
        BUTTON_PATH_SCROLLUP = 5,
        BUTTON_VALUE = 20,
        BUTTON_PATH_SHUNTING = 64,
        BUTTON_PATH_DEFAULT = 65,
        BUTTON_PATH_DUPLICATE = 66,
        BUTTON_PATH_DELETE = 67;
    /* /Variables */
        
    /** Storing the current scroll-slider position. */
    private int scrollProperties = 0;
    /**
     * Index of the one path shown, 0-based; func_73866_w_ clamps it into 0..size-1 whenever paths
     * exist.
     */
    private int scrollPath = 0;
    /** Text inputs. */
    private TextInput signalName;
    /**
     * The path inputs exist only while a path is shown and are set to null otherwise, so every use
     * checks for null first.
     */
    private NumberInput pathSpeedLimit;
    private TextInput pathIndication;
    private TextInput pathDestination;
    /** Reference to the signal. */
    private ISignal signalReference;



    public GUISignal(final ISignal signal)
    {
        // This reference can be replaced later, because func_73876_c reloads it from the signal's
        // tile entity on each update.
        this.signalReference = signal;
    }



    /**
     * Chooses the action by comparing field_146127_k to the BUTTON_* constants, then rebuilds
     * every control through func_73866_w_ so labels, marked buttons and inputs reflect the change.
     */
    @Override
    protected void func_146284_a(final GuiButton button)
    {
        /* Determine action by ID. */
        switch (button.field_146127_k)
        {
            case BUTTON_PROPERTY_SCROLLDOWN :
                // Last start row that still fills the viewport: with 6 properties and 4 visible
                // rows this is 2, so rows 2..5 are the deepest view; with fewer than 4 properties
                // it is negative and no scrolling happens.
                final int maxScroll = -scrollViewportSize + signalReference.getAdditionalProperties().size();

                if (scrollProperties < maxScroll)
                {
                    scrollProperties++;
                }

                break;

            case BUTTON_PROPERTY_SCROLLUP :
                // Decrement then clamp, so the position never drops below 0.
                scrollProperties--;

                if (scrollProperties < 0)
                {
                    scrollProperties = 0;
                }

                break;

            case BUTTON_RESET :

                // Sends a property named reset with value 0; nothing on the local signal is
                // changed here, so the screen shows whatever signalReference holds at the rebuild.
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewProperty("reset", 0));
                func_73866_w_();
                break;

            case BUTTON_PATH_SCROLLDOWN :

                // Paths are paged one at a time, so the last valid position is size - 1; e.g. 3
                // paths allow 0, 1 and 2.
                final int maxPathScroll = signalReference.getPaths().size() - 1;

                if (scrollPath < maxPathScroll)
                {
                    scrollPath++;
                }

                break;

            case BUTTON_PATH_SCROLLUP :
                scrollPath--;

                if (scrollPath < 0)
                {
                    scrollPath = 0;
                }

                break;

            case BUTTON_PATH_SHUNTING :
            {
                final ArrayList<SignalPath> paths = signalReference.getPaths();

                // The packet carries the negation of the current shunting flag, and the next line
                // applies the same negation locally, so both sides see the same new value.
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewPathShunting(scrollPath, !paths.get(scrollPath).shunting));
                signalReference.getPaths().get(scrollPath).shunting = !signalReference.getPaths().get(scrollPath).shunting;

                break;
            }

            case BUTTON_PATH_DEFAULT :
            {
                final ArrayList<SignalPath> paths = signalReference.getPaths();

                // At most one path is default: clicking the current default sends -1 and clears
                // every flag, clicking another path sends its index, clears every flag and sets
                // only that path.
                if (paths.get(scrollPath).defaultChoice)
                {
                    ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewDefaultChoice(-1));

                    for (final SignalPath path : paths)
                    {
                        path.defaultChoice = false;
                    }
                }
                else
                {
                    ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewDefaultChoice(scrollPath));

                    for (final SignalPath path : paths)
                    {
                        path.defaultChoice = false;
                    }

                    paths.get(scrollPath).defaultChoice = true;
                }

                break;
            }
            case BUTTON_PATH_DUPLICATE :
            {
                final SignalPath ref = signalReference.getPaths().get(scrollPath);
                // The copy is taken from the path as it is now, inserted directly after the
                // original, and the view moves to it; e.g. duplicating the 2nd of 3 paths gives 4
                // paths with the copy shown as 3/4.
                final SignalPath dup = new SignalPath(ref);
                
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addPathDuplication(scrollPath));
                signalReference.getPaths().add(scrollPath + 1, dup);
                scrollPath = scrollPath + 1;
                
                break;
            }
            
            case BUTTON_PATH_DELETE :
            {
                // The index is sent after the local removal; scrollPath is pulled back only when
                // it now points past the end, e.g. deleting the last of 3 paths at position 2
                // moves the view to 1.
                signalReference.getPaths().remove(scrollPath);
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addPathDeletion(scrollPath));
                
                if (!signalReference.getPaths().isEmpty() && scrollPath >= signalReference.getPaths().size())
                scrollPath = signalReference.getPaths().size() - 1;
                
                break;
            }
        }

        /* Boolean property [toggle]. */
        if (button.field_146127_k >= BUTTON_VALUE && button.field_146127_k < BUTTON_PATH_SHUNTING)
        {
            // Toggle buttons carry ID BUTTON_VALUE + property index, so ID 23 maps to index 3; IDs
            // 20..63 leave room for 44 properties before reaching the path buttons. Value and key
            // are then picked by the same position from values() and keySet().
            final int valueIndex = button.field_146127_k - BUTTON_VALUE;
            final Object propertyAtIndex = signalReference.getAdditionalProperties().values().toArray()[valueIndex];

            if (propertyAtIndex instanceof SignalProperty)
            {
                final SignalProperty property = (SignalProperty) propertyAtIndex;
                // setNext advances the property before the packet is built, so the packet carries
                // the value after the toggle.
                property.setNext();
                final Object[] keys = signalReference.getAdditionalProperties().keySet().toArray();
                final String key = keys[valueIndex].toString();

                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewProperty(key, property.get()));
            }
        }

        // Runs after every button, so the rebuilt controls always use the updated
        // scrollProperties, scrollPath and path list.
        func_73866_w_();
    }



    @Override
    public boolean func_73868_f()
    {
        return false;
    }



    /**
     * Draws the centred panel, header and status texts, the visible property labels, then either a
     * no-paths notice or the current path through drawSignalPath, before super draws its children.
     */
    @Override
    public void func_73863_a(final int mousePosX, final int mousePosY, final float partialTick)
    {
        final int middleWidth = this.field_146294_l / 2;
        this.func_146276_q_();

        /* Draw texture & Name */
        Minecraft.func_71410_x().field_71446_o.func_110577_a(GUISignal.texture);
        this.func_73729_b(this.getLeft(), this.getTop(), 0, 0, GUISignal.thisRectangle.width, GUISignal.thisRectangle.height);
        String text = null;

        /* Draw signalName */
        text = StatCollector.func_74838_a(signalReference.getName() + ".name");
        this.func_73732_a(this.field_146289_q, text, middleWidth, this.getTop() + 9, 0xEEEEEE);

        /* Draw name-input */
        if (signalName != null)
        {
            signalName.func_146194_f();
        }

        text = translate("blocksFree") + ":";
        this.func_73731_b(this.field_146289_q, text, this.getLeft() + 135, this.getTop() + 32, 0xEEEEEE);

        // Counts above 10 are shown as 10+; the colour is red for 0 or less, yellow for exactly 1
        // and green otherwise, e.g. 3 free blocks draws a green 3.
        final int blocksFree = signalReference.getIndication().getBlocksFree();

        if (blocksFree > 10)
        {
            text = "10+";
        }
        else
        {
            text = String.valueOf(blocksFree);
        }

        int colour;

        if (signalReference.getIndication().getBlocksFree() <= 0)
        {
            colour = 0xEE0000;
        }
        else if (blocksFree == 1)
        {
            colour = 0xEEEE00;
        }
        else
        {
            colour = 0x00EE00;
        }

        this.func_73731_b(this.field_146289_q, text, this.getLeft() + 210, this.getTop() + 32, colour);

        text = translate("blockLength") + ":";
        this.func_73731_b(this.field_146289_q, text, this.getLeft() + 135, this.getTop() + 52, 0xEEEEEE);

        // Block length is rounded to whole metres, e.g. 12.6 is drawn as 13 m.
        text = Math.round(signalReference.getBlockLength()) + " m";
        this.func_73731_b(this.field_146289_q, text, this.getLeft() + 210, this.getTop() + 52, 0xEEEEEE);

        // For ASignal instances the note text is drawn below the status lines: a missing note
        // shows a fixed message, a non-empty note is shown as it is.
        if (signalReference instanceof ASignal)
        {
            final String note = ((ASignal) signalReference).note;

            if (note == null)
            {
                text = "No debug information in signal NBT.";
            }
            else if (note.length() != 0)
            {
                text = note;
            }
        }

        // The value read into unicodeFlag is restored right after the note is drawn, so only this
        // one line is drawn with the flag set to true.
        final boolean unicodeFlag = field_146289_q.func_82883_a();
        field_146289_q.func_78264_a(true);
        func_73732_a(this.field_146289_q, text, getLeft() + (int) (GUISignal.thisRectangle.getWidth() / 2d), getTop() + 80, 16776960);
        field_146289_q.func_78264_a(unicodeFlag);

        /* Additional Properties */
        final Object[] keys = signalReference.getAdditionalProperties().keySet().toArray();

        /* Draw properties */
        if (keys.length > 0)
        {
            // Only rows scrollProperties to scrollProperties + 3 are drawn; subtracting
            // scrollProperties * 20 puts the first visible row at top + 109, e.g. with
            // scrollProperties 2, key 3 lands at top + 129.
            for (int i = this.scrollProperties; i < keys.length && i < this.scrollProperties + scrollViewportSize; i++)
            {
                // Each label is translated from the signal name, a dot and the property key.
                text = StatCollector.func_74838_a(signalReference.getName() + "." + keys[i].toString());
                this.func_73731_b(this.field_146289_q, text, this.getLeft() + 10, this.getTop() + 109 + i * 20 - this.scrollProperties * 20, 0xFFFFFF);
            }
        }
        else
        {
            text = translate("noProperties");
            this.func_73732_a(this.field_146289_q, text, middleWidth - 12, this.getTop() + 113, 0xEEEEEE);
        }

        /* Path */
        final ArrayList<SignalPath> paths = signalReference.getPaths();

        // Checked here and again inside drawSignalPath, which also returns early when scrollPath
        // is out of range so a stale index never reaches paths.get.
        if (paths == null || paths.isEmpty())
        {
            text = translate("noPaths");
            this.func_73732_a(this.field_146289_q, text, middleWidth - 12, this.getTop() + 200, 0xEEEEEE);
        }
        else
        {
            drawSignalPath();
        }

        /* Draw children, if any. */
        super.func_73863_a(mousePosX, mousePosY, partialTick);
    }
    private void drawSignalPath()
    {
        final ArrayList<SignalPath> paths = signalReference.getPaths();

        if (paths == null || paths.isEmpty())
        {
            return;
        }

        if (scrollPath < 0 || scrollPath >= paths.size())
        {
            return;
        }

        final SignalPath path = paths.get(scrollPath);
        // Shown 1-based, e.g. scrollPath 0 of 3 paths reads 1/3.
        String text = String.format("%d/%d", scrollPath + 1, paths.size());
        func_73731_b(this.field_146289_q, text, getRight() - 60, getTop() + 195, 0xEEEEEE);

        text = "Default:";
        func_73731_b(this.field_146289_q, text, getLeft() + 10, getTop() + 214, 0xEEEEEE);

        text = "Shunting:";
        func_73731_b(this.field_146289_q, text, getLeft() + 10, getTop() + 234, 0xEEEEEE);

        text = "Speed:";
        func_73731_b(this.field_146289_q, text, getLeft() + 100, getTop() + 214, 0xEEEEEE);

        text = "Route:";
        func_73731_b(this.field_146289_q, text, getLeft() + 100, getTop() + 234, 0xEEEEEE);

        // Inputs are drawn only when func_73866_w_ created them for the current path.
        if (pathDestination != null)
        {
            pathDestination.func_146194_f();
        }

        if (pathSpeedLimit != null)
        {
            pathSpeedLimit.func_146194_f();
        }

        if (pathIndication != null)
        {
            pathIndication.func_146194_f();
        }
    }



    /**
     * Bottom and right add the panel size to top and left; all four edges are recomputed from the
     * current screen size on every call.
     */
    public int getBottom()
    {
        return this.getTop() + GUISignal.thisRectangle.height;
    }



    /**
     * Integer division rounds down, so an odd gap leaves the extra pixel on the right, e.g. width
     * 801 gives left 272 and 273 pixels to the right.
     */
    public int getLeft()
    {
        return (this.field_146294_l - GUISignal.thisRectangle.width) / 2;
    }



    public int getRight()
    {
        return this.getLeft() + GUISignal.thisRectangle.width;
    }



    public int getTop()
    {
        return (this.field_146295_m - GUISignal.thisRectangle.height) / 2;
    }



    /**
     * Each input receives the key only while its func_146206_l() returns true; super always
     * receives it afterwards.
     */
    @Override
    protected void func_73869_a(final char typedChar, final int keyCode)
    {
        if (signalName != null && signalName.func_146206_l())
        {
            signalName.func_146201_a(typedChar, keyCode);
        }

        if (pathDestination != null && pathDestination.func_146206_l())
        {
            pathDestination.func_146201_a(typedChar, keyCode);
        }

        if (pathSpeedLimit != null && pathSpeedLimit.func_146206_l())
        {
            pathSpeedLimit.func_146201_a(typedChar, keyCode);
        }

        if (pathIndication != null && pathIndication.func_146206_l())
        {
            pathIndication.func_146201_a(typedChar, keyCode);
        }

        super.func_73869_a(typedChar, keyCode);
    }



    /**
     * Rebuilds every control from the current state: clears field_146292_n, recreates the name
     * input, a toggle button per visible SignalProperty, the four scroll buttons and, when a path
     * exists, the path buttons and inputs. The inputs are new objects filled from the signal, so
     * text not yet picked up by func_73876_c is replaced.
     */
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        this.field_146292_n.clear();
        this.signalName = new TextInput(this.field_146289_q, this.getLeft() + 8, this.getTop() + 25, 119, 20);
        this.signalName.func_146203_f(16);
        // The name field is filled from getID, while getName serves only as a translation key when
        // drawing.
        this.signalName.func_146180_a(signalReference.getID());

        /* Drawing booleans & toggle buttons. */
        final Object[] values = signalReference.getAdditionalProperties().values().toArray();

        // Only SignalProperty values get a button; other value types leave their row without one.
        // IDs use the absolute index i, not the row, so the action handler can look the property
        // up directly.
        for (int i = scrollProperties; i < values.length && i < scrollProperties + scrollViewportSize; i++)
        {
            if (values[i] instanceof SignalProperty)
            {
                final SignalProperty property = (SignalProperty) values[i];
                // getBottom() - 153 equals top + 103, so each button sits six pixels above its
                // label row at top + 109 plus the same row offset.
                this.field_146292_n.add(new GuiButton(BUTTON_VALUE + i, getRight() - 84, getBottom() - 153 + i * 20 - scrollProperties * 20, 55, 20, String.valueOf(property.get())));
            }
        }
        /* Buttons */
        GuiButton button;
        // Property Scroll-Up
        button = new GuiButton(BUTTON_PROPERTY_SCROLLUP, this.getRight() - 25, this.getBottom() - 155, 20, 20, "-");

        // field_146124_l is set to false while the first row is already shown.
        if (scrollProperties <= 0)
        {
            button.field_146124_l = false;
        }

        this.field_146292_n.add(button);

        // Property Scroll-Down
        button = new GuiButton(BUTTON_PROPERTY_SCROLLDOWN, this.getRight() - 25, this.getBottom() - 91, 20, 20, "+");

        // Uses the same limit as the scroll-down action, size - 4; with 3 properties the limit is
        // -1, so the button is marked at once.
        if (scrollProperties >= signalReference.getAdditionalProperties().size() - scrollViewportSize)
        {
            button.field_146124_l = false;
        }

        this.field_146292_n.add(button);

        // Path Scroll-Up
        button = new GuiButton(BUTTON_PATH_SCROLLUP, this.getRight() - 25, this.getBottom() - 69, 20, 20, "-");

        if (scrollPath <= 0)
        {
            button.field_146124_l = false;
        }

        this.field_146292_n.add(button);

        // Path Scroll-Down
        button = new GuiButton(BUTTON_PATH_SCROLLDOWN, this.getRight() - 25, this.getBottom() - 25, 20, 20, "+");

        // Same bound as the path scroll-down action; with no paths the limit is -1, so this button
        // is marked as well.
        if (scrollPath >= signalReference.getPaths().size() - 1)
        {
            button.field_146124_l = false;
        }

        this.field_146292_n.add(button);

        final ArrayList<SignalPath> paths = signalReference.getPaths();
        SignalPath path = null;

        if (paths == null || paths.isEmpty())
        {
            pathSpeedLimit = null;
            pathIndication = null;
        }
        else
        {
            // Clamps scrollPath into range, which matters when the path list shrank since the last
            // rebuild, e.g. scrollPath 5 with 3 paths becomes 2.
            if (scrollPath < 0)
            {
                scrollPath = 0;
            }
            else if (scrollPath >= paths.size())
            {
                scrollPath = paths.size() - 1;
            }

            path = paths.get(scrollPath);
        }

        if (path != null)
        {
            path = paths.get(scrollPath);

            // Path Default Route Toggle
            button = new GuiButton(BUTTON_PATH_DEFAULT, this.getLeft() + 57, this.getTop() + 209, 20, 20, path.defaultChoice ? "D" : "");
            this.field_146292_n.add(button);

            // Path Shunting
            button = new GuiButton(BUTTON_PATH_SHUNTING, this.getLeft() + 57, this.getTop() + 229, 20, 20, path.shunting ? "S" : "");
            this.field_146292_n.add(button);
            
            // Path Duplication
            button = new GuiButton(BUTTON_PATH_DUPLICATE, this.getLeft() + 166, this.getTop() + 209, 60, 20, "Duplicate");
            this.field_146292_n.add(button);
            
            // Path Delete
            button = new GuiButton(BUTTON_PATH_DELETE, this.getLeft() + 166, this.getTop() + 229, 60, 20, "Delete");
            this.field_146292_n.add(button);
            
            // Path Destination
            pathDestination = new TextInput(this.field_146289_q, this.getLeft() + 8, this.getTop() + 190, 157, 18);
            pathDestination.func_146203_f(16);
            // Destination is shown uppercased, matching how func_73876_c stores and sends it.
            pathDestination.func_146180_a(path.destination.toUpperCase());

            // Path Speed Limit
            pathSpeedLimit = new NumberInput(this.field_146289_q, this.getLeft() + 135, this.getTop() + 210, 30, 18);
            pathSpeedLimit.func_146203_f(3);
            // A negative speed is shown as an empty field, and func_73876_c turns an empty field
            // back into -1, so -1 round-trips.
            pathSpeedLimit.func_146180_a(path.speed >= 0 ? String.valueOf(path.speed) : "");

            // Indication
            pathIndication = new TextInput(this.field_146289_q, this.getLeft() + 135, this.getTop() + 230, 30, 18);
            pathIndication.func_146203_f(3);
            pathIndication.func_146180_a(path.indication);
        }
        else
        {
            pathDestination = null;
            pathSpeedLimit = null;
            pathIndication = null;
        }
    }



    /**
     * The click is passed to every existing input, wherever it landed, and then to super.
     */
    @Override
    protected void func_73864_a(final int mouseX, final int mouseY, final int mouseButton)
    {
        if (signalName != null)
        {
            signalName.func_146192_a(mouseX, mouseY, mouseButton);
        }

        if (pathDestination != null)
        {
            pathDestination.func_146192_a(mouseX, mouseY, mouseButton);
        }

        if (pathSpeedLimit != null)
        {
            pathSpeedLimit.func_146192_a(mouseX, mouseY, mouseButton);
        }

        if (pathIndication != null)
        {
            pathIndication.func_146192_a(mouseX, mouseY, mouseButton);
        }

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }



    /**
     * Translating a text for this gui and returns the result.
     * 
     * @param text
     *            : The text.
     * @return The translated text.
     */
    private String translate(final String text)
    {
        // Keys are prefixed, e.g. noPaths looks up prinonor.text.guiSignal.noPaths.
        return StatCollector.func_74838_a("prinonor.text.guiSignal." + text);
    }



    /**
     * Swaps signalReference for the signal the tile entity holds now, then for each existing input
     * calls func_146178_a and, if valueChanged is set, sends one packet, mirrors the value locally
     * and clears the flag, so each input yields at most one packet per update.
     */
    @Override
    public void func_73876_c()
    {
        super.func_73876_c();
        // Assumes getTileEntity returns a TileEntitySignal; any other type throws
        // ClassCastException here.
        final TileEntitySignal oldTileEntity = (TileEntitySignal) signalReference.getTileEntity();
        signalReference = oldTileEntity.getSignal();

        if (signalName != null)
        {
            signalName.func_146178_a();

            if (signalName.valueChanged)
            {
                // The name is trimmed and uppercased before it is both sent and stored, e.g. " ab1
                // " becomes AB1.
                final String newName = signalName.func_146179_b().trim().toUpperCase();
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewSignalName(newName));
                signalReference.setID(newName);
                signalName.valueChanged = false;
            }
        }

        if (pathDestination != null)
        {
            pathDestination.func_146178_a();

            if (pathDestination.valueChanged)
            {
                // Path edits target scrollPath, the path whose values the last rebuild loaded into
                // these inputs.
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewPathDestination(scrollPath, pathDestination.func_146179_b().toUpperCase()));
                signalReference.getPaths().get(scrollPath).destination = pathDestination.func_146179_b().toUpperCase();
                pathDestination.valueChanged = false;
            }
        }

        if (pathSpeedLimit != null)
        {
            pathSpeedLimit.func_146178_a();

            if (pathSpeedLimit.valueChanged)
            {
                int valueToSend;

                // Empty text and text that fails to parse both become -1.
                if (pathSpeedLimit.func_146179_b().isEmpty())
                {
                    valueToSend = -1;
                }
                else
                {
                    try
                    {
                        valueToSend = Integer.parseInt(pathSpeedLimit.func_146179_b());
                    }
                    catch (final NumberFormatException ex)
                    {
                        valueToSend = -1;
                    }
                }

                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewPathSpeed(scrollPath, valueToSend));
                signalReference.getPaths().get(scrollPath).speed = valueToSend;
                pathSpeedLimit.valueChanged = false;
            }
        }

        if (pathIndication != null)
        {
            pathIndication.func_146178_a();

            if (pathIndication.valueChanged)
            {
                ModCenter.snw.sendToServer(new PacketGUISignal(signalReference.getX(), signalReference.getY(), signalReference.getZ()).addNewPathIndication(scrollPath, pathIndication.func_146179_b().trim()));
                signalReference.getPaths().get(scrollPath).indication = pathIndication.func_146179_b();
                pathIndication.valueChanged = false;
            }
        }
    }

    



    /**
     * Field that takes only digits, backspace and enter, and reports edits through public flags
     * that the owner must clear after handling.
     */
    public static class NumberInput extends GuiTextField
    {
        /** Set to true if this input-field changed its value. */
        public boolean valueChanged = false;
        /** Set to true when a changed value is confirmed with enter. (You must reset, if you processed the change.) */
        public boolean applyChanges = false;



        public NumberInput(final FontRenderer fontRenderer, final int x, final int y, final int width, final int height)
        {
            super(fontRenderer, x, y, width, height);
            this.func_146184_c(true);
        }



        @Override
        public boolean func_146201_a(final char character, final int keyCode)
        {
            // Keys are ignored while func_146206_l() returns false.
            if (!this.func_146206_l())
            {
                return false;
            }

            switch (character)
            {
                // Backspace calls func_146175_b(-1) and always sets valueChanged, even when the
                // field is already empty.
                case '\b' :
                    this.func_146175_b(-1);
                    this.valueChanged = true;
                    return true;

                case '\r' :

                    // Enter counts only for a pending, non-empty change: it sets applyChanges and
                    // clears valueChanged, so that change is reported from then on only through
                    // applyChanges.
                    if (this.valueChanged && this.func_146179_b().length() > 0)
                    {
                        this.applyChanges = true;
                        this.valueChanged = false;
                        return true;
                    }

                    return false;

                default :

                    // Only '0' to '9' are inserted, so a minus sign or decimal point is rejected
                    // and typed values are non-negative integers.
                    if (isNumber(character))
                    {
                        this.func_146191_b(String.valueOf(character));
                        this.valueChanged = true;
                        return true;
                    }

                    return false;
            }
        }



        /**
         * Returns true if character is a number-character.
         * 
         * @param character
         *            : The character that will be examined.
         * @return Returns true, if the examined character is a number-character.
         */
        private static boolean isNumber(final char character)
        {
            return character >= '0' && character <= '9';
        }
    }



    /**
     * Accepts whatever the base field accepts and sets valueChanged only when the text really
     * differs afterwards.
     */
    public static class TextInput extends GuiTextField
    {
        /** Set to true if this input-field changed its value. (You must set to false, if you processed the change.) */
        public boolean valueChanged = false;



        public TextInput(final FontRenderer fontRenderer, final int x, final int y, final int width, final int height)
        {
            super(fontRenderer, x, y, width, height);
            this.func_146184_c(true);
        }



        @Override
        public boolean func_146201_a(final char character, final int keyCode)
        {
            if (!this.func_146206_l())
            {
                return false;
            }

            // Comparing the text before and after the base call keeps cursor moves and rejected
            // keys from setting valueChanged, while any edit that alters the text sets it.
            final String before = this.func_146179_b();
            final boolean returnValue = super.func_146201_a(character, keyCode);

            if (!this.func_146179_b().equals(before))
            {
                this.valueChanged = true;
            }

            return returnValue;
        }
    }
}
