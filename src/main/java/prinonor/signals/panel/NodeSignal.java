/*
 * Mirrors the live state of one signal, looked up by its ID, as a diagram cell and as a detail
 * panel, and turns key presses into signal commands sent to the server. Each tick copies the
 * panel's state for that ID into the public fields, or resets them to a dead default when there is
 * none; render and renderInfo draw only from those fields. A SAVE copy keeps just the name,
 * orientation and ID, while PACKET also carries the live fields and the path list.
 */
package prinonor.signals.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

import prinonor.api.structures.signals.SignalPath;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUISignalPanel;
import prinonor.signals.network.SignalCommand;
import prinonor.signals.network.SignalState;

/**
 * Wrapper class for displaying signal state as a panel diagram component.
 * NodeSignal extends ANode.
 */
public class NodeSignal extends ANode
{

	public static final String NAME = "nodeSignal";
	private static final String KEY_TARGET_SIGNAL_ID = "signalID";
	private static final String KEY_ACTIVE_PATH = "activePath";
	private static final String KEY_ALIVE = "alive";
	private static final String KEY_TRAIN_IDENTIFIER = "trainIdentifier";
	private static final String KEY_BLOCKS_FREE = "blocksFree";
	private static final String KEY_OBSTRUCTED = "obstructed";
	private static final String KEY_OPERATION_MODE = "operationMode";
	private static final String KEY_PATHS_SIZE = "pathsSize";
	private static final String KEY_PATHS_ENTRY = "path";
	/** Font used for signal text. **/
	private static final Font FONT = new Font("Monospaced", Font.PLAIN, 12);

	public String targetSignalID = "";
	public boolean alive = false;
	public String displayedTrainIdentifier = "";
	public int displayedBlocksFree = 0;
	public boolean obstructed = false;
	/**
	 * renderInfo shows 0, 1 and 2 as automatic, path and manually controlled; only mode 2 enables
	 * the path keys and the magenta marks.
	 */
	public int operationMode = 0;
	public ArrayList<SignalPath> paths;
	public String activePath = "";

	public NodeSignal()
	{
		this("");
	}

	public NodeSignal(final String targetSignalID)
	{
		this(targetSignalID, 0);
	}

	public NodeSignal(final String targetSignalID, final int orientation)
	{
		super(NAME);
		this.targetSignalID = targetSignalID;
		this.orientation = orientation;
		paths = new ArrayList<>();
	}

	@Override
	public String getText()
	{
		return targetSignalID;
	}

	@Override
	public boolean isTextEditable()
	{
		return true;
	}

	@Override
	public boolean keyPressed(final SignalPanel signalPanelGUI, final int keyCode, final char c, final Point positionOnGrid)
	{
		switch (keyCode) {
		// Keys 1 to 9 map to paths 0 to 8, matching the "1:" to "9:" list in renderInfo, which
		// numbers from one.
		case Keyboard.KEY_1: // keys 1 to 9 select a path
		case Keyboard.KEY_2:
		case Keyboard.KEY_3:
		case Keyboard.KEY_4:
		case Keyboard.KEY_5:
		case Keyboard.KEY_6:
		case Keyboard.KEY_7:
		case Keyboard.KEY_8:
		case Keyboard.KEY_9:
			// Path selection is sent only in mode 2; otherwise the key is left unhandled by
			// returning false.
			if (operationMode != 2) {
				return false;
			}
			// Relies on LWJGL's codes for keys 1 to 9 being consecutive: KEY_4 minus KEY_1 gives
			// 3, the fourth path.
			final int manualPath = keyCode - Keyboard.KEY_1;
			final SignalCommand selectCommand = new SignalCommand();
			selectCommand.ID = targetSignalID;
			selectCommand.time = signalPanelGUI.tileEntity.func_145831_w().func_82737_E();
			selectCommand.manualPath = manualPath;
			// Each command goes in its own packet built from three fields of the panel's tile
			// entity, and returning true marks the key as handled.
			ModCenter.snw.sendToServer(new PacketGUISignalPanel(signalPanelGUI.tileEntity.field_145851_c, signalPanelGUI.tileEntity.field_145848_d, signalPanelGUI.tileEntity.field_145849_e).addSignalControlEntry(selectCommand));
			return true;

		case Keyboard.KEY_0: // key 0 cancels the current path
			final SignalCommand cancelCommand = new SignalCommand();
			cancelCommand.ID = targetSignalID;
			cancelCommand.time = signalPanelGUI.tileEntity.func_145831_w().func_82737_E();
			// Unlike keys 1 to 9, this is sent in any operation mode.
			cancelCommand.manualPath = -1;
			ModCenter.snw.sendToServer(new PacketGUISignalPanel(signalPanelGUI.tileEntity.field_145851_c, signalPanelGUI.tileEntity.field_145848_d, signalPanelGUI.tileEntity.field_145849_e).addSignalControlEntry(cancelCommand));
			return true;

		case Keyboard.KEY_C: // key C toggles manual control
			final SignalCommand controlCommand = new SignalCommand();
			controlCommand.ID = targetSignalID;
			controlCommand.time = signalPanelGUI.tileEntity.func_145831_w().func_82737_E();
			// Requests control when the signal is not in mode 2 and releases it when it is, so
			// each press flips the mode the last tick copied in.
			controlCommand.controlled = operationMode != 2;
			if (operationMode == 2) {
				controlCommand.manualPath = -1;
			}
			ModCenter.snw.sendToServer(new PacketGUISignalPanel(signalPanelGUI.tileEntity.field_145851_c, signalPanelGUI.tileEntity.field_145848_d, signalPanelGUI.tileEntity.field_145849_e).addSignalControlEntry(controlCommand));
			return true;
		}

		return false;
	}

	@Override
	public void readFromNBT(final NBTTagCompound nbt, final int discriminator, final ESaveType saveType)
	{
		super.readFromNBT(nbt, discriminator, saveType);
		targetSignalID = nbt.func_74779_i(KEY_BASE + discriminator + KEY_TARGET_SIGNAL_ID);
		
		// A SAVE read stops after the ID and leaves the live fields as they were, which for a node
		// just built by getNodeFromNBT means dead with no paths until the first tick.
		if(saveType.equals(ESaveType.SAVE)) {
			return;
		}
		
		alive = nbt.func_74767_n(KEY_BASE + discriminator + KEY_ALIVE);
		displayedTrainIdentifier = nbt.func_74779_i(KEY_BASE + discriminator + KEY_TRAIN_IDENTIFIER);
		displayedBlocksFree = nbt.func_74762_e(KEY_BASE + discriminator + KEY_BLOCKS_FREE);
		obstructed = nbt.func_74767_n(KEY_BASE + discriminator + KEY_OBSTRUCTED);
		operationMode = nbt.func_74762_e(KEY_BASE + discriminator + KEY_OPERATION_MODE);
		activePath = nbt.func_74779_i(KEY_BASE + discriminator + KEY_ACTIVE_PATH);

		// Clearing first keeps a repeated read from appending to paths left by an earlier read or
		// tick.
		paths.clear();
		final int size = nbt.func_74762_e(KEY_BASE + discriminator + KEY_PATHS_SIZE);
		for (int i = 0; i < size; ++i) {
			final SignalPath path = new SignalPath();
			// Each path gets its own key prefix; for discriminator 3 and index 0 it is
			// signalPanelNode3path0.
			path.readFromNBT(nbt, KEY_BASE + discriminator + KEY_PATHS_ENTRY + i);
			paths.add(path);
		}
	}

	@Override
	public void render(final Graphics2D g, final int xDiagram, final int yDiagram)
	{
		// True for milliseconds 501 to 999 of each second, so an obstructed signal at danger
		// alternates between red and near black about once a second.
		final boolean blinkState = (System.currentTimeMillis() % 1000) > 500;
		final AffineTransform at = g.getTransform();

		// Rotates the track line, post and lamp together by quarter turns around the cell centre;
		// text drawn after the transform is restored stays upright.
		g.rotate(Math.toRadians(0f + 90f * orientation), xDiagram + ANode.SIZE / 2f, yDiagram + ANode.SIZE / 2f);

		g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		g.setColor(displayedTrainIdentifier.isEmpty() ? Color.LIGHT_GRAY : Color.RED );
		g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);

		Color c;
		// Lamp colour: near black when no state was found, red with zero or fewer free blocks
		// (blinking when also obstructed), green otherwise.
		if (!alive) {
			c = new Color(0.2f, 0.2f, 0.2f);
		}
		else if (displayedBlocksFree <= 0) {
			if (obstructed && blinkState) {
				c = Color.DARK_GRAY.darker();
			}
			else {
				c = Color.RED;
			}
		}
		else {
			c = Color.GREEN;
		}

		if (operationMode == 2) {
			g.setColor(Color.MAGENTA);
		}
		else {
			g.setColor(Color.LIGHT_GRAY);
		}
		g.setStroke(new BasicStroke(3, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
		// These two strokes form the L-shaped post, 5 to 15 pixels below the track line, leading
		// into the lamp; magenta marks mode 2.
		g.drawLine(xDiagram + SIZE - 15, yDiagram + SIZE / 2 + 5, xDiagram + SIZE - 15, yDiagram + SIZE / 2 + 15);
		g.drawLine(xDiagram + SIZE - 15, yDiagram + SIZE / 2 + 15, xDiagram + SIZE - 10, yDiagram + SIZE / 2 + 15);

		g.setColor(c);
		// With SIZE 64 the lamp covers x 54 to 64 and y 42 to 52 of the unrotated cell, against
		// the right edge below the track.
		g.fillOval(xDiagram + SIZE - 10, yDiagram + SIZE / 2 + 10, 10, 10);

		g.setTransform(at);
		g.setFont(FONT);
		int width = g.getFontMetrics().stringWidth(targetSignalID);
		final int height = g.getFontMetrics().getAscent();

		// The ID is placed by hand per orientation because the text is not rotated; at 0 it ends
		// 20 pixels short of the right edge, and values outside 0 to 3 draw no ID.
		switch (orientation) {
		case 0: // pointing right
			g.setColor(Color.GRAY);
			g.drawString(targetSignalID, xDiagram + SIZE - 20 - width, yDiagram + SIZE - 5);
			break;
		case 1:
			g.setColor(Color.GRAY);
			g.drawString(targetSignalID, xDiagram + SIZE / 2 + 5, yDiagram + SIZE - 20 + height);
			break;
		case 2: // pointing left
			g.setColor(Color.GRAY);
			g.drawString(targetSignalID, xDiagram + 20, yDiagram + 5 + height);
			break;
		case 3:
			g.setColor(Color.GRAY);
			g.drawString(targetSignalID, xDiagram + SIZE / 2 - 5 - width, yDiagram + 15);
			break;
		}

		if (!displayedTrainIdentifier.isEmpty()) {
			final Color trainIDBackgroundColor = new Color(0.0f, 0.0f, 0.0f, 0.8f);

			width = g.getFontMetrics().stringWidth(displayedTrainIdentifier) + 6;

			// The identifier box is drawn only for orientations 0 and 2; for 1 and 3 only the red
			// track line shows a train.
			switch (orientation) {
			case 0: // pointing right
				g.setColor(trainIDBackgroundColor);
				g.fillRect(xDiagram + SIZE - 20 - width, yDiagram + SIZE / 2 - 5, width, 10);
				g.setColor(Color.WHITE);
				g.drawString(displayedTrainIdentifier, xDiagram + SIZE - 17 - width, yDiagram + SIZE / 2 + height / 2);
				break;
			case 2: // pointing left
				g.setColor(trainIDBackgroundColor);
				g.fillRect(xDiagram + 20, yDiagram + SIZE / 2 - 5, width, 10);
				g.setColor(Color.WHITE);
				g.drawString(displayedTrainIdentifier, xDiagram + 23, yDiagram + SIZE / 2 + height / 2);
				break;
			}
		}
	}

	@Override
	public void renderInfo(final Graphics2D g, final int xPanel, final int yPanel)
	{
		// Height grows 20 pixels per path; with two paths it is 220, fitting rows at 165 and 185
		// and a cancel row at 205.
		PanelRenderer.renderNodeInfoBackground(g, xPanel, yPanel, 256, 180 + paths.size() * 20);

		g.setColor(Color.WHITE);
		g.setFont(FONT_HEADING);
		g.drawString(String.format("%s", targetSignalID), xPanel + 10, yPanel + 25);

		g.setFont(FONT_PLAIN);

		// Returning here means a dead signal shows only its ID and the Dead line.
		if (!alive) {
			g.setColor(Color.ORANGE);
			g.drawString("Dead", xPanel + 10, yPanel + 45);
			return;
		}

		g.setColor(Color.GREEN);
		g.drawString("Alive", xPanel + 10, yPanel + 45);

		switch (operationMode) {
		case 0:
			g.setColor(Color.LIGHT_GRAY);
			g.drawString("Automatic Signal", xPanel + 10, yPanel + 65);
			break;
		case 1:
			g.setColor(Color.LIGHT_GRAY);
			g.drawString("Path Signal", xPanel + 10, yPanel + 65);
			break;
		case 2:
			g.setColor(Color.MAGENTA);
			g.drawString("Manually Controlled Signal", xPanel + 10, yPanel + 65);
			break;
		}

		// Panel colour is red for 0, yellow for 1 and green for any other count; the label adds s
		// except for exactly one, as in 1 Block Free and 0 Blocks Free.
		switch (displayedBlocksFree) {
		case 0:
			g.setColor(Color.RED);
			break;
		case 1:
			g.setColor(Color.YELLOW);
			break;
		default:
			g.setColor(Color.GREEN);
			break;
		}
		g.drawString(String.format("%d Block%s Free", displayedBlocksFree, displayedBlocksFree == 1 ? "" : "s"), xPanel + 10, yPanel + 95);

		if (obstructed) {
			g.setColor(Color.ORANGE);
			g.drawString("Interlocking obstructed", xPanel + 10, yPanel + 115);
		}

		if (paths.isEmpty()) {
			g.setColor(Color.LIGHT_GRAY);
			g.drawString("No Paths", xPanel + 10, yPanel + 145);
			return;
		}

		g.setColor(Color.LIGHT_GRAY);
		g.drawString("Paths", xPanel + 10, yPanel + 145);

		for (int i = 0; i < paths.size(); i++) {
			final SignalPath path = paths.get(i);

			// The path whose destination equals activePath gets a magenta number and brightened
			// text; shunting paths are orange.
			g.setColor(path.destination.equals(activePath) ? Color.MAGENTA : Color.LIGHT_GRAY);
			g.drawString(String.format("%d:", i + 1), xPanel + 10, yPanel + 165 + i * 20);

			final StringBuilder text = new StringBuilder(64);
			text.append(path.destination);
			// A negative speed leaves the speed out, so destination B with speed 60 reads B (60
			// km/h) and with -1 just B.
			if (path.speed >= 0) {
				text.append(String.format(" (%d km/h)", path.speed));
			}

			if (path.shunting) {
				g.setColor(Color.ORANGE);
			}
			else {
				g.setColor(Color.LIGHT_GRAY);
			}
			if (path.destination.equals(activePath)) {
				g.setColor(g.getColor().brighter());
			}

			g.drawString(text.toString(), xPanel + 32, yPanel + 165 + i * 20);
		}

		// The cancel row follows the last path and appears only in mode 2 with an active path,
		// matching the 0 key.
		if (operationMode == 2 && activePath != null && !activePath.isEmpty()) {
			g.setColor(Color.LIGHT_GRAY);
			g.drawString("0:", xPanel + 10, yPanel + 165 + paths.size() * 20);
			g.setColor(Color.WHITE);
			g.drawString("Cancel Current Path", xPanel + 32, yPanel + 165 + paths.size() * 20);
		}
	}

	/**
	 * Modifies the node target by changing the signal ID.
	 */
	@Override
	public boolean textEdit(final String text)
	{
		if (targetSignalID.equals(text)) {
			return false;
		}

		targetSignalID = text;
		return true;
	}

	@Override
	public void tick(final SignalPanel signalPanelGUI)
	{
		final SignalState entry = signalPanelGUI.getSignalState(targetSignalID);
		// With no state for this ID every live field returns to its default, which render and
		// renderInfo show as a dead signal.
		if (entry == null) {
			alive = false;
			displayedTrainIdentifier = "";
			displayedBlocksFree = 0;
			obstructed = false;
			operationMode = 0;
			paths.clear();
			activePath = "";
		}
		else {
			alive = true;
			displayedTrainIdentifier = entry.berth;
			displayedBlocksFree = entry.blocksFree;
			obstructed = entry.obstructed;
			operationMode = entry.operationMode;
			// A shallow copy: the node gets its own list, but the SignalPath objects are shared
			// with the entry.
			paths = new ArrayList<SignalPath>(entry.paths);
			activePath = entry.activePath;
		}
	}

	@Override
	public void writeToNBT(final NBTTagCompound nbt, final int discriminator, final ESaveType saveType)
	{
		super.writeToNBT(nbt, discriminator, saveType);
		nbt.func_74778_a(KEY_BASE + discriminator + KEY_TARGET_SIGNAL_ID, targetSignalID);
		
		// SAVE writes end here; the live fields below are refilled by tick.
		if(saveType.equals(ESaveType.SAVE)) {
			return;
		}
		
		nbt.func_74757_a(KEY_BASE + discriminator + KEY_ALIVE, alive);
		nbt.func_74768_a(KEY_BASE + discriminator + KEY_BLOCKS_FREE, displayedBlocksFree);
		nbt.func_74757_a(KEY_BASE + discriminator + KEY_OBSTRUCTED, obstructed);
		if (!displayedTrainIdentifier.isEmpty()) {
			nbt.func_74778_a(KEY_BASE + discriminator + KEY_TRAIN_IDENTIFIER, displayedTrainIdentifier);
		}
		nbt.func_74768_a(KEY_BASE + discriminator + KEY_OPERATION_MODE, operationMode);
		nbt.func_74778_a(KEY_BASE + discriminator + KEY_ACTIVE_PATH, activePath);

		// The count is written first so readFromNBT knows how many path prefixes to read back.
		nbt.func_74768_a(KEY_BASE + discriminator + KEY_PATHS_SIZE, paths.size());
		for (int i = 0; i < paths.size(); i++) {
			paths.get(i).writeToNBT(nbt, KEY_BASE + discriminator + KEY_PATHS_ENTRY + i);
		}
	}

}
