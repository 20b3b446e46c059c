/*
 * Shows a configuration screen for the signal tool the player is holding. Every step re-reads the
 * held stack through getSignalTool: setup and each tick close the screen if the tool is gone, and
 * the other steps just stop. The tool mode stored on the stack (0, 1 or 2) decides which widgets
 * func_73866_w_ builds and which draw method func_73863_a calls. Edits never write to the stack
 * here; they go to the server as PacketGUISignalTool packets, and the screen shows whatever the
 * stack holds afterwards. func_73876_c compares the mode with oldSignalToolMode and rebuilds the
 * widgets when it changes.
 */
package prinonor.client.gui;

import java.awt.Rectangle;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.util.Vec4i;
import prinonor.common.core.ModCenter;
import prinonor.common.items.ItemSignalTool;
import prinonor.common.network.packet.gui.PacketGUISignalTool;

/**
 * GUI for the signal tool.
 * Here <I>signal(s)</I> means <I>signal(s)</I> and <I>speed sign(s)</I>.
 * 
 */
@SuppressWarnings("unused")
public class GUISignalTool extends GuiScreen
{
	/** GUI texture. */
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/signalToolGui.png");

	/**
	 * Mode button ids 1 to 3 map to tool modes 0 to 2 by subtracting one in func_146284_a, so
	 * BUTTON_MODE_MAGNET (3) selects mode 2.
	 */
	private static final int	BUTTON_MODE_SIGNALSPEEDSIGN	= 1,
								BUTTON_MODE_PATH			= 2,
								BUTTON_MODE_MAGNET			= 3,
								BUTTON_RESET				= 4;
	/**
	 * These ids are only added to the button list in mode 2, where they sit on the Station,
	 * Platform side and Terminate rows.
	 */
	private static final int	BUTTON_MAGNET_STATION		= 10,
								BUTTON_STATION_SIDE			= 11,
								BUTTON_MAGNET_TERMINATING	= 12;

	/** GUI area. */
	private static final Rectangle interfaceRectangle = new Rectangle(176, 166);

	/**
	 * Destination name input field. Only valid in path creation mode.
	 */
	private GuiTextField destinationInput;
	/**
	 * Track speed limit input field. Only valid in magnet configuration mode.
	 */
	private GUISignal.NumberInput magnetSpeedInput;

	/** The signal tool mode when this GUI was created. */
	private int oldSignalToolMode;

	/**
	 * Search a {@link ItemSignalTool} in the hands of the current player.
	 * 
	 * @return The first {@link ItemSignalTool} instance found, or null, if there is none.
	 */
	private ItemStack getSignalTool()
	{
		// Only the item returned by func_70694_bm is checked, so a signal tool anywhere else in
		// the inventory is not found.
		final ItemStack stack = Minecraft.func_71410_x().field_71439_g.func_70694_bm();
		if (stack != null && stack.func_77973_b() instanceof ItemSignalTool) {
			return stack;
		}
		return null;
	}

	public GUISignalTool(final ItemStack signalToolReference)
	{
		// Recorded so the first tick can tell whether the mode changed after this screen was
		// built.
		this.oldSignalToolMode = ItemSignalTool.getToolMode(signalToolReference);
	}

	@Override
	protected void func_146284_a(final GuiButton button)
	{
		// Without a held tool no packet is sent, whatever button was pressed.
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		switch (button.field_146127_k)
		{
			case BUTTON_MODE_SIGNALSPEEDSIGN:
			case BUTTON_MODE_PATH:
			case BUTTON_MODE_MAGNET:
				// Example: the path button (2) sends mode 1.
				ModCenter.snw.sendToServer(new PacketGUISignalTool().addNewToolMode(button.field_146127_k - 1));
				break;
			case BUTTON_RESET:
				// The local text fields are also emptied, so they do not keep showing values the
				// reset cleared.
				ModCenter.snw.sendToServer(new PacketGUISignalTool().addResetCommand(true));
				if (this.destinationInput != null) {
					this.destinationInput.func_146180_a("");
				}
				if (this.magnetSpeedInput != null) {
					this.magnetSpeedInput.func_146180_a("");
				}
				break;
			case BUTTON_MAGNET_STATION:
				// The new value is the opposite of what the stack holds now; the GUI keeps no copy
				// of its own.
				ModCenter.snw.sendToServer(new PacketGUISignalTool().addNewMagnetIsStation(!ItemSignalTool.isMagnetStation(stack)));
				break;
			case BUTTON_STATION_SIDE:
				ModCenter.snw.sendToServer(new PacketGUISignalTool()
						.addNewMagnetPlatformSide((ItemSignalTool.getMagnetPlatformSide(stack) + 1) % 3));
				break;
			case BUTTON_MAGNET_TERMINATING:
				ModCenter.snw.sendToServer(new PacketGUISignalTool().addNewMagnetIsTerminating(!ItemSignalTool.isMagnetTerminalLocation(stack)));
				break;
		}
	}

	@Override
	public boolean func_73868_f()
	{
		return false;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTick)
	{
		// With no tool held nothing is drawn at all, including the background.
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		// The background is drawn with the unicode font flag off, and everything after it with the
		// flag on. No path after this line returns early, so the last line always restores the
		// player's setting.
		final boolean oldUnicodeFlag = this.field_146289_q.func_82883_a();
		this.field_146289_q.func_78264_a(false);
		this.func_146276_q_();
		Minecraft.func_71410_x().field_71446_o.func_110577_a(GUISignalTool.texture);
		this.func_73729_b(this.getLeft(), this.getTop(), 0, 0, GUISignalTool.interfaceRectangle.width, GUISignalTool.interfaceRectangle.height);
		this.field_146289_q.func_78264_a(true);
		super.func_73863_a(mouseX, mouseY, partialTick);

		// A mode outside 0 to 2 draws only the background, the buttons and the overlays.
		switch(ItemSignalTool.getToolMode(stack))
		{
			case 0:
				this.drawScreenEquipmentLinking();
				break;
			case 1:
				this.drawScreenPathCreation();
				break;
			case 2:
				this.drawScreenMagnetConfiguration();
				break;
		}

		// Colour and texture are reset before the overlays because the mode text was drawn in
		// between. The overlays come from the texture area right of the 176-pixel-wide background
		// (u 176 and 216).
		GL11.glColor4f(1F, 1F, 1F, 1F);
		Minecraft.func_71410_x().field_71446_o.func_110577_a(GUISignalTool.texture);
		// Mode button overlays.
		this.func_73729_b(this.getLeft() + 6, this.getTop() + 5, 176, 0, 80, 20);
		this.func_73729_b(this.getLeft() + 89, this.getTop() + 5, 176, 20, 40, 20);
		this.func_73729_b(this.getLeft() + 131, this.getTop() + 5, 176, 40, 40, 20);
		// Reset button.
		this.func_73729_b(this.getLeft() + 6, this.getBottom() - 25, 216, 20, 40, 20);

		this.field_146289_q.func_78264_a(oldUnicodeFlag);
	}

	/**
	 * Draw the screen in equipment linking mode.
	 */
	private void drawScreenEquipmentLinking()
	{
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		// The signal is resolved from the current world using what the stack stores; null means
		// nothing is linked yet.
		final ISignal signal = ItemSignalTool.getSignal(this.field_146297_k.field_71441_e, stack);
		// No block selected.
		if (signal == null) {
			this.func_73731_b(this.field_146289_q, "Select a signal or speed sign to link...", this.getLeft() + 10, this.getTop() + 32, 0x008000);
			return;
		}

		// Selected block appears linkable.
		this.func_73731_b(this.field_146289_q, "Linking signal", this.getLeft() + 10, this.getTop() + 32, 0x00FF00);
		this.func_73731_b(this.field_146289_q, "ID: " + signal.getID(), this.getLeft() + 10, this.getTop() + 52, 0x00FF00);
	}

	/**
	 * Draw the screen in path creation mode.
	 */
	private void drawScreenPathCreation()
	{
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		// The x offsets 10, 35, 60 and 110 are the column positions reused by the path rows below.
		this.func_73731_b(this.field_146289_q, "Destination", this.getLeft() + 10, this.getTop() + 32, 0x008000);
		this.func_73731_b(this.field_146289_q, "X", this.getLeft() + 10, this.getTop() + 52, 0x008000);
		this.func_73731_b(this.field_146289_q, "Y", this.getLeft() + 35, this.getTop() + 52, 0x008000);
		this.func_73731_b(this.field_146289_q, "Z", this.getLeft() + 60, this.getTop() + 52, 0x008000);
		this.func_73731_b(this.field_146289_q, "Path", this.getLeft() + 110, this.getTop() + 52, 0x008000);

		if (this.destinationInput != null) {
			this.destinationInput.func_146194_f();
		}
		// Draw path.
		final ArrayList<Vec4i> path_tracks = ItemSignalTool.getPathTracks(stack);
		// Each stored track takes one 10-pixel row under the headers, so track i = 3 is drawn at
		// top + 92.
		for (int i = 0; i < path_tracks.size(); ++i) {
			final Vec4i track = path_tracks.get(i);

			this.func_73731_b(this.field_146289_q, String.valueOf(track.x), this.getLeft() + 10, this.getTop() + 62 + i * 10, 0x00FF00);
			this.func_73731_b(this.field_146289_q, String.valueOf(track.y), this.getLeft() + 35, this.getTop() + 62 + i * 10, 0x00FF00);
			this.func_73731_b(this.field_146289_q, String.valueOf(track.z), this.getLeft() + 60, this.getTop() + 62 + i * 10, 0x00FF00);
			this.func_73731_b(this.field_146289_q, String.valueOf(track.w), this.getLeft() + 110, this.getTop() + 62 + i * 10, 0x00FF00);
		}
	}

	/**
	 * Draw the screen in magnet configuration mode.
	 */
	private void drawScreenMagnetConfiguration()
	{
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		this.func_73731_b(this.field_146289_q, "Magnet Configuration", this.getLeft() + 10, this.getTop() + 32, 0x008000);
		this.func_73731_b(this.field_146289_q, "Station?", this.getLeft() + 10, this.getTop() + 52, 0x008000);
		this.func_73731_b(this.field_146289_q, "Platform side?", this.getLeft() + 10, this.getTop() + 62, 0x008000);
		this.func_73731_b(this.field_146289_q, "Terminate?", this.getLeft() + 10, this.getTop() + 72, 0x008000);
		this.func_73731_b(this.field_146289_q, "Track Speed (km/h)", this.getLeft() + 10, this.getTop() + 82, 0x008000);

		// Read from the stack on every frame, so a value the server changes shows up without
		// rebuilding the screen.
		final boolean isStation = ItemSignalTool.isMagnetStation(stack);
		final int platformSide = ItemSignalTool.getMagnetPlatformSide(stack);
		final boolean isTerminal = ItemSignalTool.isMagnetTerminalLocation(stack);

		this.func_73731_b(this.field_146289_q, isStation ? "True" : "False", this.getLeft() + 90, this.getTop() + 52, isStation ? 0x00FF00 : 0xFF0000);
		// 0 shows "Both", 1 shows "Left" and any other value shows "Right".
		this.func_73731_b(this.field_146289_q, platformSide == 0 ? "Both" : platformSide == 1 ? "Left" : "Right", this.getLeft() + 90, this.getTop() + 62, 0x00FF00);
		this.func_73731_b(this.field_146289_q, isTerminal ? "True" : "False", this.getLeft() + 90, this.getTop() + 72, isTerminal ? 0x00FF00 : 0xFF0000);

		if (this.magnetSpeedInput != null) {
			this.magnetSpeedInput.func_146194_f();
		}
	}

	public int getBottom()
	{
		// Integer division in getTop can drop half a pixel, so the bottom is always exactly 166
		// pixels below the top.
		return this.getTop() + GUISignalTool.interfaceRectangle.height;
	}

	public int getLeft()
	{
		// Centres the 176-pixel panel; on a 400-wide screen the left edge is (400 − 176) / 2 =
		// 112.
		return (this.field_146294_l - GUISignalTool.interfaceRectangle.width) / 2;
	}

	public int getRight()
	{
		return this.getLeft() + GUISignalTool.interfaceRectangle.width;
	}

	public int getTop()
	{
		return (this.field_146295_m - GUISignalTool.interfaceRectangle.height) / 2;
	}

	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();

		// This method also runs again from func_73876_c on a mode change, so it must rebuild
		// everything from scratch.
		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			// Closes the screen when the player no longer holds the tool.
			Minecraft.func_71410_x().func_147108_a((GuiScreen) null);
			return;
		}

		// Clearing first keeps a rebuild from stacking a second set of buttons on top of the old
		// one.
		this.field_146292_n.clear();
		final int toolMode = ItemSignalTool.getToolMode(stack);

		GuiButton button;
		// Create the mode buttons
		// Disable the currently selected mode.
		this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_MODE_SIGNALSPEEDSIGN, this.getLeft() + 5, this.getTop() + 5, 82, 20, ""));
		// In mode 0 only this flag is false; the other two mode buttons stay true.
		button.field_146124_l = (toolMode != 0);
		this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_MODE_PATH, this.getLeft() + 89, this.getTop() + 5, 40, 20, ""));
		button.field_146124_l = (toolMode != 1);
		this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_MODE_MAGNET, this.getLeft() + 131, this.getTop() + 5, 40, 20, ""));
		button.field_146124_l = (toolMode != 2);
		// Reset button.
		this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_RESET, this.getLeft() + 5, this.getBottom() - 25, 40, 20, ""));
		button.field_146124_l = true;

		// Instantiate widgets based on the selected mode.
		this.destinationInput = null;
		this.magnetSpeedInput = null;
		switch (toolMode)
		{
			case 1:
				this.destinationInput = new GuiTextField(this.field_146289_q, this.getLeft() + 8, this.getTop() + 42, 160, 9);
				this.destinationInput.func_146203_f(16);
				// Prefilled from the stack so the tick comparison starts equal and nothing is sent
				// until the user edits.
				this.destinationInput.func_146180_a(ItemSignalTool.getPathDestination(stack));
				this.destinationInput.func_146195_b(true);
				break;

			case 2:
				// Buttons.
				this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_MAGNET_STATION, this.getRight() - 28, this.getTop() + 52, 20, 10, "+/-"));
				button.field_146124_l = true;
				this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_STATION_SIDE, this.getRight() - 28, this.getTop() + 62, 20, 10, "+/-"));
				button.field_146124_l = true;
				this.field_146292_n.add(button = new GuiButton(GUISignalTool.BUTTON_MAGNET_TERMINATING, this.getRight() - 28, this.getTop() + 72, 20, 10, "+/-"));
				button.field_146124_l = true;
				// Train track speed limit input.
				this.magnetSpeedInput = new GUISignal.NumberInput(this.field_146289_q, this.getLeft() + 90, this.getTop() + 82, 30, 9);
				this.magnetSpeedInput.func_146203_f(3);
				this.magnetSpeedInput.func_146195_b(false);
				// A negative stored limit leaves the field empty, and an empty field is sent back
				// as -1, so "no limit" survives a round trip.
				final int magnet_speedLimit = ItemSignalTool.getMagnetSpeedLimit(stack);
				if (magnet_speedLimit >= 0) {
					this.magnetSpeedInput.func_146180_a(String.valueOf(magnet_speedLimit));
				}
				else {
					this.magnetSpeedInput.func_146180_a("");
				}
				this.magnetSpeedInput.func_146195_b(false);
				break;
		}
	}

	@Override
	protected void func_73869_a(final char typedChar, final int keyCode)
	{
		// The base handling runs before the tool check, so its key handling still works when the
		// tool is gone.
		super.func_73869_a(typedChar, keyCode);

		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			return;
		}

		switch (ItemSignalTool.getToolMode(stack))
		{
			case 1:
				if (this.destinationInput != null && this.destinationInput.func_146206_l()) {
					// Letters are upper-cased before they reach the field, so the destination name
					// is always stored in upper case.
					this.destinationInput.func_146201_a(Character.toUpperCase(typedChar), keyCode);
				}
				break;
			case 2:
				if (this.magnetSpeedInput != null && this.magnetSpeedInput.func_146206_l()) {
					this.magnetSpeedInput.func_146201_a(typedChar, keyCode);
				}
				break;
		}
	}

	@Override
	protected void func_73864_a(final int x, final int y, final int button)
	{
		// The mouse press goes to the speed field before the base class handles buttons.
		if (this.magnetSpeedInput != null) {
			this.magnetSpeedInput.func_146192_a(x, y, button);
		}
		super.func_73864_a(x, y, button);
	}

	@Override
	public void func_73876_c()
	{
		super.func_73876_c();

		final ItemStack stack = this.getSignalTool();
		if (stack == null) {
			Minecraft.func_71410_x().func_147108_a((GuiScreen) null);
			return;
		}

		// Tool mode has changed while this GUI is open.
		// The GUI must be rebuilt.
		final int toolMode = ItemSignalTool.getToolMode(stack);
		if (toolMode != this.oldSignalToolMode) {
			// The widgets are rebuilt before the old mode is updated; the rebuild reads the mode
			// from the stack, not from oldSignalToolMode.
			this.func_73866_w_();
			this.oldSignalToolMode = toolMode;
		}

		switch (toolMode)
		{
			case 1:
				if (this.destinationInput == null) {
					break;
				}
				this.destinationInput.func_146178_a();
				// Changed check can be done locally because ItemSignalTool.getPathDestination(ItemStack) is local data (from the tool itself, which is on the client).
				if (!this.destinationInput.func_146179_b().equals(ItemSignalTool.getPathDestination(stack))) {
					ModCenter.snw.sendToServer(new PacketGUISignalTool().addNewDestinationName(this.destinationInput.func_146179_b()));
				}
				break;
			case 2:
				if (this.magnetSpeedInput != null) {
					this.magnetSpeedInput.func_146178_a();
					if (this.magnetSpeedInput.valueChanged) {
						// -1 stands for an empty field; text "80" is sent as 80.
						int valueToSend = -1;
						if (!this.magnetSpeedInput.func_146179_b().trim().isEmpty()) {
							valueToSend = Integer.parseInt(this.magnetSpeedInput.func_146179_b().trim());
						}
						ModCenter.snw.sendToServer(new PacketGUISignalTool().addNewMagnetSpeedLimit(valueToSend));
						// Clearing the flag limits each edit to one packet.
						this.magnetSpeedInput.valueChanged = false;
					}
				}
				break;
		}
	}
}
