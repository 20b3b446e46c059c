/*
 * Full-screen editor for train models at an engineer table: it holds a TrainEditorEnhanced for the
 * 3D view and a depth-sorted list of window components that paint with Java2D into an off-screen
 * texture laid over that view. Each frame, prepareRendering rebuilds textures when the display
 * size changes, a background quad is drawn, the editor renders, then the components paint into the
 * cleared texture, which is uploaded at most every 33 ms and drawn on top. Key and mouse events go
 * to the focused or topmost component first and otherwise to the editor's camera, ray trace and
 * key handling. The tick hook removes disposed components and moves focus.
 */
package prinonor.client.gui.table;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.util.BufferedTexture;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.components.IDisposableComponent;
import prinonor.client.gui.table.components.IKeyListenerComponent;
import prinonor.client.gui.table.components.IModelRefreshListener;
import prinonor.client.gui.table.components.IMouseListenerComponent;
import prinonor.client.gui.table.components.ITickableComponent;
import prinonor.client.gui.table.model.TrainEditorEnhanced;
import prinonor.client.gui.table.windows.AComponentWindow;
import prinonor.client.gui.table.windows.DialogAlert;
import prinonor.client.gui.table.windows.DialogModal;
import prinonor.client.gui.table.windows.DialogQuit;
import prinonor.client.gui.table.windows.WindowControlPanel;
import prinonor.client.gui.table.windows.WindowPartsList;
import prinonor.client.gui.table.windows.WindowProperties;
import prinonor.client.gui.table.windows.WindowSelection;
import prinonor.client.gui.table.windows.WindowStats;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.core.ModCenter;

/**
 * GUI screen for the train model editor.
 */
@SideOnly(Side.CLIENT)
public class GUIEditor extends GuiScreen
{

	/**
	 * Opaque dark grey, painted into the 1x1 background texture that is stretched over the whole
	 * screen.
	 */
	private static final Color COLOR_BACKGROUND = new Color(0.2f, 0.2f, 0.2f, 1f);
	/** Reference to the engineer table. */
	public final TileEntityEngineerTable parentEngineerTable;
	/** Texture to draw. */
	private BufferedTexture textureBlank;
	/**
	 * Holds the Java2D image all components paint into; it is recreated whenever the display size
	 * changes.
	 */
	private BufferedTexture texture;
	/**
	 * System.nanoTime of the last texture upload; starting at 0 makes the first frame upload.
	 */
	private long lastRepaintTime = 0;

	/**
	 * Display size seen by the previous prepareRendering call, used to detect a resize.
	 */
	private Dimension previousDimension;
	public Dimension currentDimension;
	/**
	 * Ratio of scaled resolution to display pixels, so that quads given in pixels cover the whole
	 * screen under the scaled GUI matrix.
	 */
	public float WIDTH_SCALE = 1f;
	public float HEIGHT_SCALE = 1f;
	/**
	 * Pressed state per mouse button, kept here so press and release events can be told apart from
	 * movement; created on the first mouse event.
	 */
	private boolean[] mouseButtons;
	/**
	 * Where the last press happened; a release at exactly this point counts as a click and runs a
	 * ray trace.
	 */
	private Point initialMousePressPosition = new Point();
	/**
	 * True while mouse input belongs to the 3D view instead of the components.
	 */
	private boolean editorActive;

	/** List containing all {@link AComponent components}. */
	public final ArrayList<AComponent> components = new ArrayList<AComponent>()
	{
		// Keeps at most one component of each class unless it is a DialogModal: a duplicate is not
		// added, the existing one is set over the current last element and false is returned.
		// Otherwise the list is sorted by depth, the new component is set over the current last
		// element and it takes focus.
		@Override
		public boolean add(AComponent component)
		{
			if (!(component instanceof DialogModal))
			{
				for(AComponent existing : this)
				{
					if (existing.getClass().equals(component.getClass()))
					{
						existing.setOver(get(size() - 1));
						return false;
					}
				}
			}

			sort(AComponent.COMPARATOR_COMPONENT_DEPTH);

			if (!isEmpty())
			{
				component.setOver(get(size() - 1));
			}
			focusedComponent = component;

			return super.add(component);
		}

	};
	/** The component currently focused. */
	@Nullable
	private AComponent focusedComponent = null;
	/** Train model editor. */
	public TrainEditorEnhanced editor = new TrainEditorEnhanced(this);
	/** List of VehiclePart components. */
	protected WindowPartsList windowPartsList;
	/** VehiclePart attribute properties. */
	protected WindowProperties windowProperties;
	/** Editor selection properties. */
	protected WindowSelection windowSelection;
	/** Model statistics. */
	protected WindowStats windowStats;
	protected WindowControlPanel windowControlPanel;
	/** Reference to the player's world. */
	@Nullable
	private World world;
	/**
	 * Constructor of class {@link GUIEditor}.
	 */
	public GUIEditor(TileEntityEngineerTable engineerTable)
	{
		this(engineerTable,null);
	}

	/**
	 * Each window is added in turn and takes focus on adding, so the control panel, added last,
	 * starts focused.
	 */
	public GUIEditor(TileEntityEngineerTable engineerTable, EntityPlayer player)
	{
		parentEngineerTable = engineerTable;

		// The display size in pixels gives the first dimension before any frame has been drawn.
		int displayWidth = Minecraft.func_71410_x().field_71443_c;
		int displayHeight = Minecraft.func_71410_x().field_71440_d;

		currentDimension = new Dimension(displayWidth, displayHeight);

		windowPartsList = new WindowPartsList(this);
		windowProperties = new WindowProperties(this);
		windowSelection = new WindowSelection(this);
		windowStats = new WindowStats(this);
		windowControlPanel = new WindowControlPanel(this);

		components.add(windowPartsList);
		components.add(windowProperties);
		components.add(windowSelection);
		components.add(windowStats);
		components.add(windowControlPanel);
		// The one-argument constructor passes null, which skips loading a held train.
		if(player != null)
		{
            ItemStack itemStack = player.func_70694_bm();
            
			if (itemStack != null && ModCenter.ItemTrain.equals(itemStack.func_77973_b()))
			{
				
				if(itemStack.func_77942_o())
				{

                    NBTTagCompound nbt = itemStack.func_77978_p();
					// The held train's NBT is read into the model only when it carries vehicle
					// data and its IS_EPIC flag is false.
					if (nbt.func_74764_b(Train.EDataKey.VEHICLE_DATA.key) && !nbt.func_74767_n(Train.EDataKey.IS_EPIC.key))
					{
						editor.model.func_70020_e(nbt);
					}
				}
			}
		}
	}

	/**
	 * Completely clear the entity
	 */
	public void clearEditor()
	{
		if(editor == null || editor.model == null)
			return;
		
		// Empties the parts, the selection and the current transform, then drops the changed flag
		// and undo history so an empty model does not count as unsaved.
		editor.model.clearPartsList();
		editor.model.selection.clear();
		editor.model.objTrans = null;
		editor.clearChanged();
		editor.undoList.clear();

		// Also tells every IModelRefreshListener component that the model changed.
		refreshModel();
	}

	/**
	 * The editor does not pause the game.
	 */
	@Override
	public boolean func_73868_f()
	{
		return false;
	}

	/**
	 * Draws all the registered components for the editor.
	 */
	private void drawEditorInterface(Graphics2D g, float partialTick)
	{
        
		// Components are drawn in list order, so later ones, which sit higher in depth order,
		// paint over earlier ones.
		for (AComponent component : components)
		{
			if (!component.isVisible())
			{
				continue;
			}
            
			component.render(g, component.getRectangle(), partialTick);
		}
	}

	/**
	 * Draws the current screen.
	 *
	 * @param mouseX
	 *            X position of the mouse cursor.
	 * @param mouseY
	 *            Y position of the mouse cursor.
	 * @param partialTick
	 *            Partial tick time.
	 */
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTick)
	{
		int WIDTH = Minecraft.func_71410_x().field_71443_c;
		int HEIGHT = Minecraft.func_71410_x().field_71440_d;
		ScaledResolution scaledResolution = new ScaledResolution(Minecraft.func_71410_x(), WIDTH, HEIGHT);
		// For example, a scaled width of 960 on a 1920-pixel display gives 0.5, so the 1920-wide
		// quad below lands on the full screen.
		WIDTH_SCALE = (float) scaledResolution.func_78326_a() / WIDTH;
		HEIGHT_SCALE = (float) scaledResolution.func_78328_b() / HEIGHT;
		
		// Must run before the textures are used, since it creates them on the first frame and
		// recreates the interface texture after a resize.
		prepareRendering();
		
		/* Draws the background but doesn't clear the texture */
		Rectangle drawBounds = new Rectangle(0, 0, WIDTH, HEIGHT);
		GL11.glPushMatrix();
		// The 1x1 background texture stretched to a screen-sized quad fills the screen with
		// COLOR_BACKGROUND behind the 3D view.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureBlank.getTextureID());
		GL11.glScalef(WIDTH_SCALE, HEIGHT_SCALE, 1f);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78371_b(GL11.GL_QUADS);
		tessellator.func_78374_a(0, HEIGHT, 0, 0, 1);
		tessellator.func_78374_a(WIDTH, HEIGHT, 0, 1, 1);
		tessellator.func_78374_a(WIDTH, 0, 0, 1, 0);
		tessellator.func_78374_a(0, 0, 0, 0, 0);
		tessellator.func_78381_a();
		GL11.glPopMatrix();

		if (editor != null)
		{
			// The 3D model is drawn after the background and before the interface quad, so windows
			// appear on top of it.
			editor.drawScreen(partialTick, drawBounds);
		}
		Graphics2D g = texture.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// Clear composite with fillRect makes every pixel fully transparent, so areas without a
		// component show the model underneath; SrcOver then blends component drawing normally.
		g.setComposite(AlphaComposite.Clear);
		

		/* Clears the interface texture */
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setComposite(AlphaComposite.SrcOver);

		drawEditorInterface(g, partialTick);

		// 33,000,000 ns is 33 ms, so the image goes to the GPU at most about 30 times a second,
		// while components still paint into it every frame.
		if (System.nanoTime() > lastRepaintTime + 33000000)
		{
			lastRepaintTime = System.nanoTime();
			texture.loadTexture(false);
		}

		GL11.glPushMatrix();
		GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT);
		// Blending lets the transparent parts of the interface texture show the model; pushing the
		// colour buffer attributes restores the blend state afterwards.
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getTextureID());
		GL11.glScalef(WIDTH_SCALE, HEIGHT_SCALE, 1f);
		GL11.glColor4f(1f, 1f, 1f, 1f);
		Tessellator textureTessellator = Tessellator.field_78398_a;
		textureTessellator.func_78371_b(GL11.GL_QUADS);
		textureTessellator.func_78374_a(0, HEIGHT, 0, 0, 1);
		textureTessellator.func_78374_a(WIDTH, HEIGHT, 0, 1, 1);
		textureTessellator.func_78374_a(WIDTH, 0, 0, 1, 0);
		textureTessellator.func_78374_a(0, 0, 0, 0, 0);
		textureTessellator.func_78381_a();
		GL11.glPopAttrib();
		GL11.glPopMatrix();

		super.func_73863_a(mouseX, mouseY, partialTick);
	}

	/**
	 * Return Editor-tied Model NBT
	 */
	public NBTTagCompound getModelNBT()
	{
		// Null is returned when there is no model, no parts or a transform is in progress, so
		// callers must handle null.
		if (editor == null || editor.model == null)
		{
			return null;
		}

		if (editor.model.getVehicleParts().isEmpty())
		{
			return null;
		}
		
		if(editor.model.objTrans != null)
		{
			return null;
		}
		
		// Clearing the selection and refreshing the properties first means writing the NBT also
		// changes the editor's state.
		editor.selectionClear(true);
		editor.model.refreshProperties();
		
		NBTTagCompound nbt = new NBTTagCompound();
		editor.model.writeEntityToNBT(nbt, ETagCall.ITEM);
		
		return nbt;
	}

	/**
	 * Called on key input.
	 */
	@Override
	protected void func_73869_a(char typedChar, int keyCode)
	{
		// A focused component consumes the key unless its key listener returns false; Escape on a
		// button listener presses button 0 and is always consumed.
		if (focusedComponent != null)
		{
			boolean captureKeyboard = true;

			if (focusedComponent instanceof IButtonListenerComponent && keyCode == Keyboard.KEY_ESCAPE)
			{
				((IButtonListenerComponent) focusedComponent).buttonPressed(0);
			}
			else if (focusedComponent instanceof IKeyListenerComponent)
			{
				captureKeyboard = ((IKeyListenerComponent) focusedComponent).keyPressed(typedChar, keyCode);
			}

			if (captureKeyboard)
			{
				return;
			}
		}
		else if (keyCode == Keyboard.KEY_ESCAPE)
		{
			triggerQuit();
			return;
		}

		// Reached when nothing is focused or the focused component declined the key.
		editor.keyPressed(typedChar, keyCode);
	}

	/**
	 * Listens to input from the mouse.<br>
	 * Forwards input to components as necessary.
	 */
	@Override
	public void func_146274_d()
	{
		int x = Mouse.getEventX();
		// The mouse reports y from the bottom edge; subtracting from the display height gives a
		// top-down y that matches the component rectangles.
		int y = field_146297_k.field_71440_d - Mouse.getEventY();
		Point position = new Point(x, y);
		int button = Mouse.getEventButton();
		boolean state = Mouse.getEventButtonState();
		int scroll = Mouse.getEventDWheel();

		// Wheel input becomes a single step with reversed sign: any negative amount becomes 1, any
		// positive amount becomes -1.
		if (scroll <= -1)
		{
			scroll = 1;
		}
		else if (scroll >= 1)
		{
			scroll = -1;
		}

		boolean triggerMouseDown = false;
		boolean triggerMouseDrag = false;
		boolean triggerMouseUp = false;
		boolean triggerMouseScroll = scroll != 0;

		if (mouseButtons == null)
		{
			/* Prepare array of mouse button states */
			mouseButtons = new boolean[Mouse.getButtonCount()];

			/* Set initial states */
			for (int i = 0; i < mouseButtons.length; i++)
			{
				mouseButtons[i] = Mouse.isButtonDown(i);
			}
		}

		if (state)
		{
			// A press counts only for a real button that was not already down; button is -1 for
			// move and wheel events.
			if (button >= 0 && !mouseButtons[button])
			{
				triggerMouseDown = true;
				mouseButtons[button] = true;

				// Record position of first mouse press, determine if a rayTrace needs to be run
				initialMousePressPosition = new Point(x, y);
			}
		}
		else if (button >= 0 && mouseButtons[button])
		{
			triggerMouseUp = true;
			mouseButtons[button] = false;
		}

		boolean mouseReleased = true;
		for (boolean mouseButton : mouseButtons)
		{
			if (mouseButton)
			{
				mouseReleased = false;
				break;
			}
		}

		// Any non-press event while a button is held counts as a drag, including plain movement
		// events.
		if (!state && !mouseReleased)
		{
			triggerMouseDrag = true;
		}

		// A press or scroll moves focus to the topmost visible component under the cursor,
		// searching from the end of the list; if none is hit, focus becomes null and keys go to
		// the editor.
		if (triggerMouseDown || triggerMouseScroll)
		{
			focusedComponent = null;
			for (int i = components.size() - 1; i >= 0; i--)
			{
				AComponent component = components.get(i);
				if (component.containsLocation(position) && component.isVisible())
				{
					component.setOver(components.get(components.size() - 1));
					focusedComponent = component;
					components.sort(AComponent.COMPARATOR_COMPONENT_DEPTH);
					break;
				}
			}
		}
		
		// Only the last component in depth order receives mouse events, and none do while the 3D
		// view owns the mouse.
		if (!editorActive && (triggerMouseDown || triggerMouseUp || triggerMouseDrag || triggerMouseScroll) && (!components.isEmpty()))
		{
			AComponent component = components.get(components.size() - 1);
			
			if (component instanceof IMouseListenerComponent)
			{
                IMouseListenerComponent mouseListener = (IMouseListenerComponent) component;
				if (triggerMouseDown)
				{
					mouseListener.mouseDown(position, button); /* Component is being clicked on */
				}
                
				if (triggerMouseDrag)
				{
					mouseListener.mouseDragged(position); /* Components are being dragged across */
				}
                
				if (triggerMouseScroll)
				{
					mouseListener.mouseScroll(position, scroll); /* Component is being scrolled */
				}
                
				if (triggerMouseUp)
				{
					mouseListener.mouseUp(position); /* Component is being let go with */
				}
			}
		}

		// Checks if the editor is being hovered over
		if (editor.model.objTrans != null &&  ! editor.model.objTrans.isClipboard())
		{
			editorActive = true;
		}
		else if (mouseReleased)
		{
			boolean overComponent = false;
			for (AComponent component : components)
			{
				if (component.containsLocation(position) && component.isVisible())
				{
					overComponent = true;
					break;
				}
			}

			editorActive = !overComponent;
		}

		float amount = 0.2f;
		int deltaX = Mouse.getEventDX();
		int deltaY = Mouse.getEventDY();
		int deltaMouseWheel = Mouse.getDWheel();

		if (editorActive)
		{

			// With buffer 5 on a 1920-pixel-wide display, offsetX is 1910: a cursor at x=2 jumps
			// to 1912 and expandedX drops by 1910, so the transform keeps moving past the screen
			// edge.
			int buffer = 5; // edge
			int offsetX = field_146297_k.field_71443_c - buffer * 2;
			int offsetY = field_146297_k.field_71440_d - buffer * 2;

			if (editor.model.objTrans == null)
			{
				editor.expandedX = 0;
				editor.expandedY = 0;
			}

			// moves mouse to other edge on the screen for continuous camera movement
			if ((position.x < buffer || position.x >= field_146297_k.field_71443_c - buffer || position.y < buffer || position.y >= field_146297_k.field_71440_d - buffer) && editor.model.objTrans != null)
			{
				if (! editor.model.objTrans.isClipboard())
				{
					boolean wasGrabbed = Mouse.isGrabbed();
					// The cursor is released before it is moved and its grabbed state is restored
					// afterwards.
					Mouse.setGrabbed(false);

					if (position.x < buffer)
					{
						// setCursorPosition expects y from the bottom, so the top-down y is
						// converted back.
						Mouse.setCursorPosition(position.x + offsetX, field_146297_k.field_71440_d - position.y);
						editor.expandedX -= offsetX;
					}
					else if (position.x >= field_146297_k.field_71443_c - buffer)
					{
						Mouse.setCursorPosition(position.x - offsetX, field_146297_k.field_71440_d - position.y);
						editor.expandedX += offsetX;
					}
					else if (position.y < buffer)
					{
						Mouse.setCursorPosition(position.x, field_146297_k.field_71440_d - (position.y + offsetY));
						editor.expandedY += offsetY;
					}
					else if (position.y > field_146297_k.field_71440_d - buffer)
					{
						Mouse.setCursorPosition(position.x, field_146297_k.field_71440_d - (position.y - offsetY));
						editor.expandedY -= offsetY;
					}
					
					Mouse.setGrabbed(wasGrabbed);
				}
			}

			// Only a release at the exact pixel of the press counts as a click; any movement in
			// between is treated as a camera drag and skips the ray trace.
			if (triggerMouseUp && initialMousePressPosition.x == x && initialMousePressPosition.y == y)
			{
				editor.rayTrace(button, GuiScreen.func_146272_n());
			}

			if (deltaMouseWheel != 0)
			{
				// Zoom step is the wheel amount times 0.05 times a client setting plus 0.2.
				editor.camera.zoom((field_146297_k.field_71474_y.field_74341_c + 0.2f) * deltaMouseWheel * 0.05f);
			}

			if (isMouseDownL())
			{
				// Deltas are negated unless the matching invert option is set; for example dx=10
				// gives deltaX=-10 and a yaw argument of 2 at 0.2 per pixel.
				if (!ModCenter.cfg.modelEditor.enableInvertMouseY)
				{
					deltaY = -deltaY;
				}

				if (!ModCenter.cfg.modelEditor.enableInvertMouseX)
				{
					deltaX = -deltaX;
				}

				editor.camera.rotate(deltaY * amount, -deltaX * amount);
			}
			else if (isMouseDownR())
			{
				if (!ModCenter.cfg.modelEditor.enableInvertMouseY)
				{
					deltaY = -deltaY;
				}

				if (!ModCenter.cfg.modelEditor.enableInvertMouseX)
				{
					deltaX = -deltaX;
				}

				// In orthographic mode panning uses a quarter of the step, 0.05 per pixel.
				if (editor.camera.getOrtho())
				{
					amount *= 0.25f;
				}

				editor.camera.offset(deltaX * amount, -deltaY * amount);
			}
		}
	}

	/**
	 * Returns whether a given component instance is currently focused.
	 *
	 * @return Whether a given component is focused.
	 */
	public boolean isComponentFocused(AComponent component)
	{
		return (focusedComponent != null) && (focusedComponent.equals(component));
	}

	/**
	 * Returns whether a given component, or one of its parents, is currently focused.
	 *
	 * @return Whether a given component is focused.
	 */
	public boolean isComponentWindowFocused(AComponent component)
	{
		boolean focused = false;
		if (focusedComponent == null)
		{
			return false;
		}
		// Walks from the component up its parent chain, so a child counts as focused when its
		// window is focused.
		AComponent stage = component;
		while (stage != null)
		{
			if (focusedComponent.equals(stage))
			{
				focused = true;
				break;
			}
			stage = stage.getParent();
		}

		return focused;
	}

	private static boolean isMouseDownL()
	{
		// The invert-buttons option swaps which physical button rotates and which one pans.
		return Mouse.isButtonDown(ModCenter.cfg.modelEditor.enableInvertMouseButtons ? 1 : 0);
	}

	private static boolean isMouseDownR()
	{
		return Mouse.isButtonDown(ModCenter.cfg.modelEditor.enableInvertMouseButtons ? 0 : 1);
	}

	/**
	 * Load a preset
	 */
	public void loadPreset(ItemStack preset)
	{
		if (preset == null || preset.func_77978_p() == null)
		{
			// A missing stack or one without NBT shows an alert and leaves the current model
			// untouched.
			components.add(new DialogAlert(this,new String[] {"Failed to load preset!"}));
			return;
		}
        
        // Clearing first keeps parts of the old model out of the loaded one, and the changed flag
        // is reset after loading so a fresh preset does not count as unsaved.
        this.clearEditor();
        
		editor.loadModelFromNBT(preset.func_77978_p());
		editor.clearChanged();
	}

	/**
	 * Mark a region as dirty
	 *
	 * @param rectangle
	 *            Region to mark
	 */
	public void markDirty(@Nullable Rectangle rectangle)
	{
		// Calls before the first frame are ignored, because the texture is only created in
		// prepareRendering.
		if (texture == null)
		{
			return;
		}
        
        
		texture.markDirty(rectangle);
	}

	private void prepareRendering()
	{
		currentDimension = new Dimension(Minecraft.func_71410_x().field_71443_c, Minecraft.func_71410_x().field_71440_d);

		boolean regenerate = false;
		if (previousDimension == null)
		{
			regenerate = true;
			previousDimension = currentDimension;
		}
		// A resize makes each window recompute its dimensions and forces a new texture of the new
		// size.
		if (currentDimension.width != previousDimension.width || currentDimension.height != previousDimension.height)
		{
			regenerate = true;
			for (AComponent component : components)
			{
				if (component instanceof AComponentWindow)
				{
					((AComponentWindow) component).updateDimensions();
				}
			}
		}

		/* GUI texture */
		if ((texture == null) || regenerate)
		{
            
            
			texture = new BufferedTexture(currentDimension.width, currentDimension.height);
			// Dirty regions reported through markDirty are tracked on this texture.
			texture.enableDirtyCheck();
		}

		/* Background texture */
		if (textureBlank == null)
		{
			textureBlank = new BufferedTexture(1, 1);
			Graphics2D g = textureBlank.getGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

			g.setColor(COLOR_BACKGROUND);
			g.fillRect(0, 0, 1, 1);
			textureBlank.loadTexture(false);

		}

		previousDimension = currentDimension;
	}

	public void refreshModel()
	{
		editor.refresh();
		for (AComponent component : components)
		{
			if (component instanceof IModelRefreshListener)
			{
				((IModelRefreshListener) component).modelRefreshed();
			}
		}
	}

	/**
	 * Exit the editor.
	 */
	public void triggerQuit()
	{
		// An unchanged model closes the screen at once; otherwise a quit dialog asks first.
		if (!editor.getChanged())
		{
			/* Editor isn't dirty, so close it */
			field_146297_k.field_71439_g.func_71053_j();
			return;
		}

		for (int i = 0; i < components.size(); i++)
		{
			AComponent component = components.get(i);
			if (component instanceof DialogQuit)
			{
				// Existing quit dialogs are removed, with the index stepped back after each
				// removal, so the new one is the only one and takes focus when added.
				components.remove(i--);
			}
		}
		components.add(new DialogQuit(this));
	}

	/**
	 * Updates client logic for this screen.
	 */
	@Override
	public void func_73876_c()
	{
		super.func_73876_c();

		// The world is taken from the player once it exists; until then the tick does nothing.
		if (world == null && field_146297_k.field_71439_g != null && field_146297_k.field_71439_g.field_70170_p != null)
		{
			world = field_146297_k.field_71439_g.field_70170_p;
		}

		if (world == null)
		{
			return;
		}

		// Sorts components by depth
		components.sort(AComponent.COMPARATOR_COMPONENT_DEPTH);

		boolean focusedComponentDisposed = false;

		// Updates the editor & toolbars
		for (int i = 0; i < components.size(); i++)
		{
			AComponent component = components.get(i);

			if (component instanceof ITickableComponent)
			{
				((ITickableComponent) component).tick();
			}

			// Disposed components are removed during the tick loop; stepping the index back keeps
			// the next component from being skipped.
			if (component instanceof IDisposableComponent && ((IDisposableComponent) component).getDisposed())
			{
				if (component.equals(focusedComponent))
				{
					focusedComponentDisposed = true;
				}
				components.remove(i--);
			}
		}

		if (focusedComponentDisposed)
		{
			// re-sort the components
			components.sort(AComponent.COMPARATOR_COMPONENT_DEPTH);
			// When the focused component was disposed, focus goes to the last component in depth
			// order and it is marked for repaint.
			if (!components.isEmpty())
			{
				focusedComponent = components.get(components.size() - 1);
				focusedComponent.markDirty();
			}
		}
	}

}
