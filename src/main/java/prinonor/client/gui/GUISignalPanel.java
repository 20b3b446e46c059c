package prinonor.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.util.BufferedTexture;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUISignalPanel;
import prinonor.signals.panel.ANode;
import prinonor.signals.panel.NodeLabel;
import prinonor.signals.panel.NodeSignal;
import prinonor.signals.panel.NodeTrack;
import prinonor.signals.panel.SignalPanel;

/**
 * This GUI displays the {@link TileEntitySignalPanel} TE in the client world.
 */
@SideOnly(Side.CLIENT)
public class GUISignalPanel extends GuiScreen
{
	/** Resource location for GUI */
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/signalPanelGui.png");
	
	/** The TileEntitySignalPanel instance for this GUI. */
	private final TileEntitySignalPanel panelTileEntity;
	
	private static final int REPAINT_INTERVAL = 20;
	
	/** Delay for auto painting. Updates are manually queued on manual actions.
	 Time between repaints in ticks */
	private int repaintCounter = 0;
	
	/** size of the entire GUI */
	private final Dimension guiSize = new Dimension(256, 256);
	
	/** The image that represents the SignalPanel */
	@Nullable
	private BufferedTexture panelTexture;
	
	/** Position offset of rendered texture - in Blocks */
	private final Point scroll;
	
	/** Position of a selected node, if any - in Blocks */
	@Nullable
	private Point selectedNode = null;
	
	/** Text field for Text-Editing - disabled when null */
	private GuiTextField argumentField = null;
	
	public GUISignalPanel(final TileEntitySignalPanel panelTileEntity)
	{
		this.panelTileEntity = panelTileEntity;
		this.scroll = new Point(0, 0);
	}
	
	@Override
	public boolean func_73868_f()
	{
		return false;
	}
	
	/** draw information of a Selected Node */
	private static void drawNodeInfo(final Graphics2D graphics, final SignalPanel panel, final Point selection)
	{
		if (selection == null)
		{
			return;
		}
		// The grid is 24 by 16 nodes; anything outside it has no node to describe.
		if ((selection.x < 0) || (selection.y < 0) || (selection.x >= SignalPanel.WIDTH)
				|| (selection.y >= SignalPanel.HEIGHT))
		{
			return;
		}
		ANode nodeRaw = panel.getNode(selection.x, selection.y);
		if (nodeRaw == null)
		{
			return;
		}
		int offsetX = selection.x * ANode.SIZE;
		// The info is drawn one row below the selected node.
		int offsetY = (selection.y + 1) * ANode.SIZE;
		if (nodeRaw instanceof NodeSignal)
		{
			((NodeSignal) nodeRaw).renderInfo(graphics, offsetX, offsetY);
		}
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTick)
	{
		if (field_146297_k == null)
		{
			return;
		}
		
		/* Prepare texture buffer. Size will be a size that wouldn't get scaled incorrectly, at an edge panel and highest possible resolution */
		ScaledResolution scaledSize = new ScaledResolution(Minecraft.func_71410_x(), field_146297_k.field_71443_c, field_146297_k.field_71440_d);
		// The buffer is sized in real pixels: at scale factor 2 the 242x208 GUI region becomes
		// 484x416, so the panel image maps 1:1 onto screen pixels.
		Dimension targetPanelTextureSize = new Dimension(242 * scaledSize.func_78325_e(), /* actual visible Panel Region without background*/
		208 * scaledSize.func_78325_e());
		if ((panelTexture == null) || (panelTexture.getWidth() != targetPanelTextureSize.width)
				|| (panelTexture.getHeight() != targetPanelTextureSize.height))
		{
			panelTexture = new BufferedTexture(targetPanelTextureSize.width, targetPanelTextureSize.height);
			// A new buffer starts blank, so this forces the next check to repaint and upload it at
			// once.
			repaintCounter = REPAINT_INTERVAL;
		}
		
		SignalPanel panel = panelTileEntity.getSignalPanel();
		
		/* Fill draw area with solid color */
		Graphics2D graphics = panelTexture.getGraphics();
		graphics.setColor(new Color(0.05f, 0.05f, 0.05f));
		graphics.fillRect(0, 0, panelTexture.getWidth(), panelTexture.getHeight());
		
		/* Configure rendering modes */
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		
		// A texture ID below zero means nothing has been uploaded yet, so the first frame always
		// paints; otherwise the panel is repainted only every REPAINT_INTERVAL frames, and the
		// last uploaded image is shown in between.
		if ((panelTexture.getTextureID() < 0) || (repaintCounter++ >= REPAINT_INTERVAL))
		{
			repaintCounter = 0;
			repaint(graphics, panel); /* draws the SignalPanel */
			
			panelTexture.loadTexture(); /* uploads Texture for next usage */
		}
		
		func_146276_q_(); /* draw background here */
		
		Minecraft.func_71410_x().field_71446_o.func_110577_a(texture); /* apply GUI image */
		
		this.func_73729_b(getLeft(), getTop(), 0, 0, guiSize.width, guiSize.height); /* draw GUI image */
		
		/* draw image from drawTexture */
		GL11.glPushMatrix();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, panelTexture.getTextureID());
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78371_b(GL11.GL_QUADS); /* define corners */
		/* 7: border from the global GUI image */GL11.glTranslatef(7.0f, 7.0f, 0.0f);
		// Vertex positions divide by the scale factor to turn buffer pixels back into GUI units;
		// the quad runs counter-clockwise from the bottom left, with v = 1 at the bottom edge.
		tessellator.func_78374_a(getLeft() + 0, /* vertex */getTop() + (1.0d * panelTexture.getHeight() / scaledSize.func_78325_e()), /* x, y */
		0.0d, /* z(00) */0.0d, 1.0d); /* Texturefile u, v*/
		tessellator.func_78374_a(getLeft() + (1.0d * panelTexture.getWidth() / scaledSize.func_78325_e()),
				getTop() + (1.0d * panelTexture.getHeight() / scaledSize.func_78325_e()), 0.0d, 1.0d, 1.0d);
		tessellator.func_78374_a(getLeft() + (1.0d * panelTexture.getWidth() / scaledSize.func_78325_e()), getTop() + 0, 0.0d, 1.0d, 0.0d);
		tessellator.func_78374_a(getLeft() + 0, getTop() + 0, 0.0d, 0.0d, 0.0d);
		tessellator.func_78381_a(); /* draw Quad */
		GL11.glPopMatrix();
		
		if (argumentField != null)
		{
			argumentField.func_146194_f();
		}
		
		super.func_73863_a(mouseX, mouseY, partialTick);
	}
	
	/* Get the left side of the GUI rectangle */
	private int getLeft()
	{
		/* Full Minecraft window less GUI width, halved for each side */
		return (this.field_146294_l - guiSize.width) / 2;
	}
	
	/* Get the top side of the GUI rectangle */
	private int getTop()
	{
		/* Full Minecraft window less GUI height, halved for each side */
		return (this.field_146295_m - guiSize.height) / 2;
	}
	
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();
		
		argumentField = null;
		
		/* is any node selected? no? not this time :/ */
		if (selectedNode == null)
		{
			return;
		}
		
		SignalPanel panel = panelTileEntity.getSignalPanel();
		if (panel == null)
		{
			return;
		}
		ANode node = panel.getNode(selectedNode);
		if (node == null)
		{
			return;
		}
		
		if (!node.isTextEditable())
		{
			return;
		}
		
		this.argumentField = new GuiTextField(this.field_146297_k.field_71466_p, getLeft() + 5, getTop()
				+ 256 - 37, 100, 32);
		
		argumentField.func_146180_a(node.getText());
		
	}
	
	@Override
	protected void func_73869_a(char keyChar, int keyCode)
	{
		super.func_73869_a(keyChar, keyCode);
		
		// While the text field has focus, every key goes only to the field.
		if ((argumentField != null) && argumentField.func_146206_l())
		{
			argumentField.func_146201_a(keyChar, keyCode);
			return;
		}
		
		SignalPanel panel = panelTileEntity.getSignalPanel(); /* get an instance of the SignalPanel we're working on the GUI for */
		
		// getNode is called even when selectedNode is null, so it must accept a null position.
		ANode node = panel.getNode(selectedNode); /* get a node if we have one */
		
		if (node != null)
		{
			// A node that handles the key itself takes priority over the panel shortcuts below,
			// and nothing is sent for it.
			if (node.keyPressed(panel, keyCode, keyChar, selectedNode))
			{
				return;
			}
		}
		
		/* prepare an update package to the server */
		PacketGUISignalPanel packet = new PacketGUISignalPanel(panelTileEntity.field_145851_c, panelTileEntity.field_145848_d, panelTileEntity.field_145849_e);
		boolean send = false; /* if this stays false, the packet won't go send */
		
		switch (keyCode)
		{
		case Keyboard.KEY_Q: /* CCW rotate */
		case Keyboard.KEY_E: /* CW rotate */
			if (selectedNode == null)
				break;
			ANode rotatedNode = panelTileEntity.getSignalPanel().getNode(selectedNode);
			if (rotatedNode == null)
				break;
			// Orientation is kept in 0..3; Q from 0 wraps to 3, and E from 3 wraps to 0.
			rotatedNode.orientation += (keyCode == Keyboard.KEY_Q ? -1 : 1);
			while (rotatedNode.orientation < 0)
				rotatedNode.orientation += 4;
			while (rotatedNode.orientation >= 4)
				rotatedNode.orientation -= 4;
			packet.addUpdatedNode(rotatedNode, selectedNode);
			send = true;
			break;
		case Keyboard.KEY_L: /* Label */
			if (selectedNode == null)
				break;
			if (panel.getNode(selectedNode) != null)
				break;
			panel.setNode(selectedNode.x, selectedNode.y, new NodeLabel());
			// The local copy and the packet get separate instances of the new node.
			packet.addUpdatedNode(new NodeLabel(), selectedNode);
			send = true;
			break;
		case Keyboard.KEY_1:
		case Keyboard.KEY_2:
		case Keyboard.KEY_3:
		case Keyboard.KEY_4:
		case Keyboard.KEY_5:
		case Keyboard.KEY_6:
		case Keyboard.KEY_7:
		case Keyboard.KEY_8:
		case Keyboard.KEY_9:
		case Keyboard.KEY_0:
			if ((selectedNode == null))
				break;
			// Placing keys only fill empty cells; Delete is the only way to clear an occupied one.
			if (panel.getNode(selectedNode) != null) /* prevent overwrite */
				break;
			// Keys 1 to 9 give styles 0 to 8, and key 0 gives style 9.
			int style = keyCode - Keyboard.KEY_1;
			panel.setNode(selectedNode.x, selectedNode.y, new NodeTrack(style));
			packet.addUpdatedNode(new NodeTrack(style), selectedNode);
			send = true;
			break;
		case Keyboard.KEY_S: /* Signal */
			if ((selectedNode == null))
				break;
			if (panel.getNode(selectedNode) != null) /* prevent overwrite */
				break;
			panel.setNode(selectedNode.x, selectedNode.y, new NodeSignal());
			packet.addUpdatedNode(new NodeSignal(), selectedNode);
			send = true;
			break;
		// Arrow keys scroll two nodes at a time and only repaint locally, without sending anything
		// to the server.
		case Keyboard.KEY_UP:
			scroll.y -= 2;
			scrollBoundsCheck();
			repaintCounter = REPAINT_INTERVAL;
			break;
		case Keyboard.KEY_DOWN:
			scroll.y += 2;
			scrollBoundsCheck();
			repaintCounter = REPAINT_INTERVAL;
			break;
		case Keyboard.KEY_LEFT:
			scroll.x -= 2;
			scrollBoundsCheck();
			repaintCounter = REPAINT_INTERVAL;
			break;
		case Keyboard.KEY_RIGHT:
			scroll.x += 2;
			scrollBoundsCheck();
			repaintCounter = REPAINT_INTERVAL;
			break;
		case Keyboard.KEY_DELETE:
			if ((selectedNode == null))
				break;
			panel.setNode(selectedNode.x, selectedNode.y, null);
			packet.deleteNode(selectedNode);
			send = true;
			break;
		}
		if (send)
		{
			ModCenter.snw.sendToServer(packet);
		}
	}
	
	@Override
	protected void func_73864_a(final int x, final int y, final int button)
	{
		super.func_73864_a(x, y, button);
		if (argumentField != null)
		{
			argumentField.func_146192_a(x, y, button);
		}
		if (panelTileEntity.getSignalPanel() == null)
		{
			return;
		}
		if (panelTexture == null)
		{
			return;
		}
		
		/* position of mouse cursor while click, in pixels of this GUI; {0|0} is top-left corner */
		Point relativePosition = new Point(x - (this.field_146294_l - guiSize.width) / 2,
				y - (this.field_146295_m - guiSize.height) / 2);
		
		/* within image boundaries? no? no!*/
		if ((relativePosition.x < 7) || (relativePosition.y < 7) || (relativePosition.x >= (guiSize.width - 7))
				|| (relativePosition.y >= 215))
		{
			return;
		}
		
		relativePosition.x -= 7; /* adjust by GUI border (from image) */
		relativePosition.y -= 7;
		
		ScaledResolution scaledResolution = new ScaledResolution(field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d);
		/* pixels are relative to the image, not the displayed texture */
		Point selection = new Point(relativePosition.x * scaledResolution.func_78325_e() / ANode.SIZE,
				relativePosition.y * scaledResolution.func_78325_e() / ANode.SIZE);
		
		/* node position accounts for scrolling */
		selection.x += scroll.x;
		selection.y += scroll.y;
		
		/* coordinates of the node selected - in nodes */
		if ((selection.x < 0) || (selection.x >= SignalPanel.WIDTH) || (selection.y < 0)
				|| (selection.y >= SignalPanel.HEIGHT))
		{
			/* outside of the panel */
			selectedNode = null;
		}
		/* re-pressing it toggles selection on this spot */
		else if ((selectedNode != null) && selectedNode.equals(selection))
		{
			selectedNode = null;
		}
		else
		{
			/* draw this one selected! */
			selectedNode = selection;
			// Clearing the field here makes the next tick rebuild it for the newly selected node.
			argumentField = null; /* we'll just assume we need to resolve it : / */
		}
		// Forces a repaint on the next frame, so it shows the changed selection.
		repaintCounter = REPAINT_INTERVAL;
	}
	
	/**
	 * Paints the grid with all Objects in a {@link SignalPanel}
	 */
	private void repaint(final Graphics2D graphics, final SignalPanel panel)
	{
		AffineTransform transform = graphics.getTransform();
		
		/* adjust for scroll value */
		graphics.translate(scroll.x * -ANode.SIZE, scroll.y * -ANode.SIZE);
		
		graphics.setStroke(new BasicStroke(3.0f));
		
		/* Draw black base and gray border below, outside the block region */
		graphics.setColor(Color.BLACK);
		// The 8-pixel margin draws the border just outside the 24 by 16 node area.
		graphics.fillRect(-8, -8, SignalPanel.WIDTH * ANode.SIZE + 16, SignalPanel.HEIGHT * ANode.SIZE + 16);
		graphics.setColor(Color.DARK_GRAY);
		graphics.drawRect(-8, -8, SignalPanel.WIDTH * ANode.SIZE + 16, SignalPanel.HEIGHT * ANode.SIZE + 16);
		
		for (int x = 0; x < SignalPanel.WIDTH; x++)
		{
			for (int y = 0; y < SignalPanel.HEIGHT; y++)
			{
				ANode node = panel.getNode(x, y);
				
				if (node != null)
				{
					node.render(graphics, x * ANode.SIZE, y * ANode.SIZE);
				}
			}
		}
		
		/* mark selection */
		if (selectedNode != null)
		{
			graphics.setColor(Color.YELLOW);
			graphics.setStroke(new BasicStroke(2.0f));
			graphics.drawRect(selectedNode.x * ANode.SIZE,
					selectedNode.y * ANode.SIZE, ANode.SIZE, ANode.SIZE);
			
			drawNodeInfo(graphics, panel, selectedNode);
		}
		
		// The original transform is restored so the scroll translation does not build up across
		// repaints.
		graphics.setTransform(transform);
	}
	
	/**
	 * Keep the scrolling position inside Bounds
	 */
	private void scrollBoundsCheck()
	{
		// nothing to do right now
	}
	
	@Override
	public void func_73876_c()
	{
		super.func_73876_c();
		// When the selection no longer has an editable node, rebuilding the GUI drops the stale
		// text field.
		if (!tickArgumentField())
		{
			if (argumentField != null)
			{
				func_73866_w_(); /* give a null-Selection a chance */
			}
		}
		if (panelTileEntity.getSignalPanel() == null)
		{
			return;
		}
		SignalPanel panel = panelTileEntity.getSignalPanel();
		
		/* send every dirty node to the server */
		for (Point position = new Point(0, 0); position.x < SignalPanel.WIDTH; position.x++)
		{
			for (position.y = 0; position.y < SignalPanel.HEIGHT; position.y++)
			{
				ANode node = panel.getNode(position);
				if ((node != null) && node.isDirty())
				{
					/* prepare an update package to the server */
					PacketGUISignalPanel packet = new PacketGUISignalPanel(panelTileEntity.field_145851_c,
							panelTileEntity.field_145848_d, panelTileEntity.field_145849_e);
					packet.addUpdatedNode(node, position);
					ModCenter.snw.sendToServer(packet);
					// Each dirty node is sent in its own packet and then cleared, so it is sent
					// once per change.
					node.clearDirty();
				}
			}
		}
	}
	
	/** returns true, if an argument field is active */
	private boolean tickArgumentField()
	{
		SignalPanel panel = panelTileEntity.getSignalPanel();
		
		if (panel == null)
		{
			return false; /* no panel to argue about it all. */
		}
		ANode currentNode = panel.getNode(selectedNode);
		if (currentNode == null)
		{
			return false; /* no node selected */
		}
		if (!currentNode.isTextEditable())
		{
			return false;
		}
		if (argumentField == null)
		{
			// Building the GUI here creates the field, because the node is known to be editable.
			func_73866_w_(); /* Create the text field */
		}
		
		argumentField.func_146178_a();
		
		// Input is trimmed and upper-cased before it reaches the node; textEdit reports whether
		// anything changed, and only then is the node sent to the server.
		String newFieldValue = argumentField.func_146179_b().trim().toUpperCase();
		if (currentNode.textEdit(newFieldValue))
		{
			/* send the edited node to the server */
			ModCenter.snw.sendToServer(new PacketGUISignalPanel(panelTileEntity.field_145851_c,
					panelTileEntity.field_145848_d, panelTileEntity.field_145849_e).addUpdatedNode(currentNode,
					selectedNode));
		}
		
		return true;
	}
	
}
