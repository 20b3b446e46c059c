package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.vector.Vector3f;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.client.gui.table.EModelEditorKeys;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.windows.DialogAlert;
import prinonor.client.render.ICachedVertexState;
import prinonor.client.render.entity.EntityRendererVehicleModel;
import prinonor.common.core.ModCenter;
import prinonor.common.util.VecDir;

/**
 * Editor for one vehicle model. Each part lives in exactly one place: the model's part list, the
 * selection, or the parts of a non-clipboard transform. The methods below move parts between these
 * places rather than copy them. Parts held by a clipboard transform are not counted until they are
 * pasted.
 */
@SideOnly(Side.CLIENT)
public class TrainEditorEnhanced
{

	/**
	 * Maximum number of parts allowed for the carriage.
	 */
	public static final int MAX_PART_COUNT = 500;

	/**
	 * Field of view of the editor camera.
	 */
	private static final float FOV = 70.0F;

	/**
	 * Parent GUI.
	 */
	private final GUIEditor parent;

	/**
	 * World this editor runs in.
	 */
	private final World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;

	/**
	 * Height map used to render a landscape around the model.
	 */
	private final TrainModelHeightMap map = new TrainModelHeightMap(Blocks.field_150346_d, world);

	/**
	 * Carriage model in this Train Editor.
	 */
	public VehicleModel model;

	/**
	 * Camera used to render this.
	 */
	public Camera camera;

	/**
	 * Vector the mouse points to, updated each frame.
	 */
	private VecDir mouseVector;

	/**
	 * Expanded mouse position, added to the raw mouse position when casting the camera ray.
	 */
	public int expandedX = 0;
	public int expandedY = 0;

	/**
	 * Movable pivot used for rotation / scaling.
	 */
	public Pivot pivot;

	/**
	 * Controls which plane to scale or orient around.<br>
	 * 0 = automatic, 1 = x, 2 = y, 3 = z
	 */
	public int transformMode = 0;

	/**
	 * Flags.
	 */
	public boolean renderGrid = true;
	public boolean renderLandscape = false;

	/**
	 * Denotes if changes have ever been made to the model.
	 */
	private boolean changesMade;

	/**
	 * Stores previous train states as NBT.<br>
	 * <code>NBTBase[0]</code> contains the carriage as NBT.<br>
	 * <code>NBTBase[1]</code> contains a list of the selected parts as NBT.
	 */
	public final ArrayList<NBTBase[]> undoList = new ArrayList<NBTBase[]>();


	/**
	 * Creates a new Train Editor.
	 * 
	 * @param parent
	 *            - the parent GUI
	 */
	public TrainEditorEnhanced(GUIEditor parent)
	{
		this.model = new VehicleModel(world);
		this.parent = parent;
	}

	/**
	 * Whether this editor can hold as many parts as specified.
	 * 
	 * @param count
	 *            - how many parts we want to add
	 * @return whether we can add as many as specified
	 */
	public boolean canAddParts(int count)
	{
		// The selection and a running move/rotate/scale have been taken out of the model, so they
		// count toward the limit too. A clipboard is left out because its parts only join the
		// model when pasted, and transformationToSelection checks them then.
		int totalPartCount = model.getVehicleParts().size() + model.selection.size() + count;
		if (model.objTrans != null && !model.objTrans.isClipboard())
		{
			totalPartCount += model.objTrans.parts.size();
		}
		return totalPartCount <= MAX_PART_COUNT;
	}

	/**
	 * Whether the pivot position can be set (if, for example, we are not in the process of making a transformation).
	 * 
	 * @return whether the pivot position can be set
	 */
	protected boolean canSetPivotPosition()
	{
		return pivot != null && model.selection.isEmpty() && model.objTrans == null;
	}

	/**
	 * Force-clear changes.
	 */
	public void clearChanged()
	{
		changesMade = false;
	}

	/**
	 * Render the model.
	 * 
	 * @param partialTick
	 *            - time since the last tick
	 * @param rect
	 *            - the model display component
	 */
	public void drawScreen(float partialTick, Rectangle rect)
	{
		if (!validateVariables(rect))
		{
			return;
		}

		/* Set up rendering */
		camera.setup(rect.x, rect.y, 1.0F, 1.0F, partialTick);
		
		/* Clear lighting */
		GL11.glPushAttrib(GL11.GL_LIGHTING_BIT);
		GL11.glDisable(GL11.GL_LIGHTING);
		RenderHelper.func_74519_b();

		/* Render the world */
		if (renderLandscape)
		{
			renderWorld();
		}
		else if (renderGrid)
		{
			renderScene();
		}

		/* Render the model */
		renderModel(partialTick);

		/* Update mouse ray and transformation if present */
		mouseVector = camera.ray(Mouse.getX() - rect.x, Mouse.getY() - rect.y, Mouse.getX() + expandedX, Mouse.getY() + expandedY);
		if (mouseVector != null && model.objTrans != null)
		{
			model.objTrans.updateMouse(mouseVector);
		}

		/* Reset for any other Render methods */
		GL11.glViewport(0, 0, Minecraft.func_71410_x().field_71443_c, Minecraft.func_71410_x().field_71440_d);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		Minecraft.func_71410_x().field_71460_t.func_78478_c();
		GL11.glPopAttrib();
		GL11.glColor3f(1.0F, 1.0F, 1.0F);
	}

	/**
	 * @return <code>changesMade</code>
	 */
	public boolean getChanged()
	{
		return changesMade;
	}

	/**
	 * Handle pressed key.
	 * 
	 * @param typedChar
	 *            - the pressed character
	 * @param key
	 *            - the key code
	 */
	public void keyPressed(char typedChar, int key)
	{
		switch (key)
		{
			/* Number row and numpad buttons 1-9 */
			case Keyboard.KEY_1:
			case Keyboard.KEY_NUMPAD1:
				camera.rotateTo(0.0F, 90.0F);
				return;
			case Keyboard.KEY_2:
			case Keyboard.KEY_NUMPAD2:
				camera.rotate(-43.633232F, 0.0F);
				return;
			case Keyboard.KEY_3:
			case Keyboard.KEY_NUMPAD3:
				camera.rotateTo(0.0F, 0.0F);
				return;
			case Keyboard.KEY_4:
			case Keyboard.KEY_NUMPAD4:
				camera.rotate(0.0F, 43.633232F);
				return;
			case Keyboard.KEY_5:
			case Keyboard.KEY_NUMPAD5:
				camera.setOrtho();
				return;
			case Keyboard.KEY_6:
			case Keyboard.KEY_NUMPAD6:
				camera.rotate(0.0F, -43.633232F);
				return;
			case Keyboard.KEY_7:
			case Keyboard.KEY_NUMPAD7:
				camera.rotateTo(90.0F, 0.0F);
				return;
			case Keyboard.KEY_8:
			case Keyboard.KEY_NUMPAD8:
				camera.rotate(43.633232F, 0.0F);
				return;
			case Keyboard.KEY_9:
			case Keyboard.KEY_NUMPAD9:
				camera.rotateInv();
				return;

			/* Select all / clear selection (A key) */
			case Keyboard.KEY_A:
			{
				if (model.selection.isEmpty())
				{
					selectionAddAll();
				}
				else
				{
					selectionClear(true);
				}
				return;
			}
		}

		/* Undo */
		if (GuiScreen.func_146271_m() && EModelEditorKeys.KeyZ.isPressed(key) && (model.objTrans == null || model.objTrans.isClipboard()))
		{
			popUndo();
		}

		/* Handle transformation */
		if (model.objTrans != null)
		{
			/* Paste */
			if (GuiScreen.func_146271_m() && EModelEditorKeys.KeyV.isPressed(key) && model.objTrans.isClipboard())
			{
				// selectionClear(true) first returns the current selection to the model. Only then
				// does the clipboard content become the new selection.
				pushUndo();
				selectionClear(true);
				transformationToSelection();
				return;
			}

			/* Axis modes */
			if (EModelEditorKeys.KeyX.isPressed(key))
			{
				model.objTrans.axis = 1;
			}
			else if (EModelEditorKeys.KeyY.isPressed(key))
			{
				model.objTrans.axis = 2;
			}
			else if (EModelEditorKeys.KeyZ.isPressed(key))
			{
				model.objTrans.axis = 3;
			}
		}

		/* Initialize transformation */
		else if (!model.selection.isEmpty() && mouseVector != null)
		{
			ObjTransform obj = null;
			Vector3f center = VehicleModel.getCenter(model.selection);

			/* Copy / move / rotation / scale */
			if (GuiScreen.func_146271_m() && EModelEditorKeys.KeyC.isPressed(key))
			{
				// selectionClear keeps a clipboard transform, so the copy survives while the
				// original parts go back into the model.
				model.objTrans = new ObjTransform_Clipboard(center.x, center.y, center.z, model.selection);
				selectionClear(true);
				return;
			}
			else if (EModelEditorKeys.KeyG.isPressed(key))
			{
				obj = new ObjTransform_Translate(center.x, center.y, center.z, ObjTransform.updateMouseStatic(mouseVector), model.selection);
			}
			else if (EModelEditorKeys.KeyR.isPressed(key))
			{
				obj = new ObjTransform_Rotate(transformMode, center.x, center.y, center.z, mouseVector, camera, pivot, model.selection);
			}
			else if (EModelEditorKeys.KeyS.isPressed(key))
			{
				obj = new ObjTransform_Scale(transformMode, center.x, center.y, center.z, mouseVector, pivot, model.selection);
			}

			/* Delete (the selection is not in the model, so clearing it is enough) */
			else if (EModelEditorKeys.KeyX.isPressed(key))
			{
				// The undo snapshot stores the selection, so undo brings the deleted parts back.
				pushUndo();
				model.selection.clear();
			}

			if (obj != null)
			{
				/* Push undo for all non-clipboard transformations */
				if (!obj.isClipboard())
				{
					// This push pairs with the popUndo in selectionClearTransformation. Cancelling
					// a transform rolls the model back to this snapshot. It must run before the
					// selection is cleared so the snapshot still holds the selected parts.
					pushUndo();
				}

				model.objTrans = obj;
				// From here on the transform owns the parts. They sit neither in the model nor in
				// the selection until the transform is applied or cancelled.
				model.selection.clear();
			}
		}
	}

	/**
	 * Loads a VehicleModel from NBT.
	 * 
	 * @param nbt
	 *            - the NBTTagCompound to load from
	 */
	public void loadModelFromNBT(NBTTagCompound nbt)
	{
		try
		{
			// The model is replaced before reading. If reading fails with a NullPointerException,
			// the partly read model stays and only an alert is shown. Other exceptions are not
			// caught here.
			model = new VehicleModel(world);
			model.func_70037_a(nbt);
		}
		catch (NullPointerException e)
		{
			ModCenter.log.warn("[TrainModelRender] Caught exception while constructing model from NBT", e);
			parent.components.add(new DialogAlert(parent, new String[] {"Failed to load model!"}));
		}
	}

	/**
	 * Mark changes as made to the train model and update view.
	 */
	public void markChanged()
	{
		changesMade = true;
		// Every change also refreshes the parent view, including undo and selection changes.
		parent.refreshModel();
	}

	/**
	 * Pop last state from <code>undoList</code>.
	 */
	public void popUndo()
	{
		if (undoList.isEmpty() || model == null)
		{
			return;
		}

		/* Pop */
		NBTBase[] stateNBT = undoList.remove(0);

		/* Model */
		model.func_70037_a((NBTTagCompound)stateNBT[0]);
		model.selection.clear();

		/* Selection */
		if (stateNBT[1] != null)
		{
			NBTTagList selectionList = (NBTTagList)stateNBT[1];
			for (int i = selectionList.func_74745_c() - 1; i >= 0; --i)
			{
				NBTTagCompound selectedPartNBT = selectionList.func_150305_b(i);
				// Selected parts come back as new instances from the registry, so older references
				// to selected parts no longer point into the selection. Names the registry does
				// not know are skipped without notice.
				VehParBase selectedPart = AVehiclePartRegistry.getPart(selectedPartNBT.func_74779_i("IVehiclePart_Instance"));

				if (selectedPart != null)
				{
					selectedPart.readFromNBT(selectedPartNBT, ETagCall.ITEM);
					model.selection.add(selectedPart);
				}
			}
		}

		markChanged();
	}

	/**
	 * Push a render pass.
	 * 
	 * @param pass
	 *            - the render pass to push (0 = solid stuff, 1 = transparent stuff)
	 */
	public static void pushRenderPass(int pass)
	{
		switch (pass)
		{
			case 0:
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glDepthMask(true);
				break;

			case 1:
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				// Translucent geometry does not write depth, so surfaces behind it still draw. Any
				// pass other than 0 or 1 leaves GL state unchanged.
				GL11.glDepthMask(false);
				break;
		}
	}

	/**
	 * Push current state to <code>undoList</code>.<br>
	 * Current state includes current part NBT as well as the selection (if any).
	 */
	public void pushUndo()
	{
		if (model == null)
		{
			return;
		}

		try
		{
			NBTTagCompound modelNBT = new NBTTagCompound();
			NBTTagList selectionNBT = null;

			model.writeEntityToNBT(modelNBT, ETagCall.ITEM);

			// An empty selection is stored as null, and popUndo then restores an empty selection.
			if (!model.selection.isEmpty())
			{
				selectionNBT = new NBTTagList();

				for (VehParBase selectedPart : model.selection)
				{
					NBTTagCompound selectedPartNBT = new NBTTagCompound();
					selectedPart.writeToNBT(selectedPartNBT, ETagCall.ITEM);
					// popUndo looks each part up in AVehiclePartRegistry under this key, so the
					// two keys must stay identical.
					selectedPartNBT.func_74778_a("IVehiclePart_Instance", selectedPart.getName());
					selectionNBT.func_74742_a(selectedPartNBT);
				}
			}

			// The newest state goes to index 0, and popUndo removes from index 0, so the list acts
			// as a stack.
			undoList.add(0, new NBTBase[] { modelNBT, selectionNBT });
		}
		catch (Exception e)
		{
			e.printStackTrace();
			parent.components.add(new DialogAlert(parent, new String[] { "Exception occurred when saving undo state.", "Undo ability may be compromised!" }));
		}
	}

	/**
	 * Ray-traces for a Vehicle Part and adds it to selection.
	 * 
	 * @param button
	 *            - the pressed mouse button
	 * @param addToSelection
	 *            - whether to keep old selection (and add to it)
	 */
	public void rayTrace(int button, boolean addToSelection)
	{
		/* Check mouse vector first */
		if (mouseVector == null)
		{
			return;
		}

		/* Handle transformation first */
		if (model.objTrans != null && !model.objTrans.isClipboard())
		{
			// Left click applies the running transform. Any other button cancels it through
			// selectionClear, which pops the undo state pushed when the transform started.
			if (button == 0)
			{
				transformationToSelection();
			}
			else if (selectionClear(false))
			{
				model.objTrans = null;
			}
			return;
		}

		/* (Cancel further ray tracing if button is not left mouse button) */
		else if (button != 0)
		{
			return;
		}

		double closestDistance = Double.MAX_VALUE;
		VehParBase closestPart = null;

		Vector3f vector = mouseVector.getOffset(mouseVector.getOnNormal(1.0F));
		Vec3 point = Vec3.func_72443_a(mouseVector.point.x, mouseVector.point.y, mouseVector.point.z);
		Vec3 normal = Vec3.func_72443_a(vector.x, vector.y, vector.z);

		for (Iterator<VehParBase> iterator = model.getVehicleParts().iterator(); iterator.hasNext();)
		{
			VehParBase iteratedPart = iterator.next();
			MovingObjectPosition movingObjectPosition;

			/* Calculate the true bounding box of the part and check for an intersection */
			iteratedPart.getBoundingBox().func_72328_c(iteratedPart.getLocalBoundingBox());
			if ((movingObjectPosition = iteratedPart.getBoundingBox().func_72327_a(point, normal)) == null)
			{
				continue;
			}

			/* Squared distance of the hit from the ray's start; keep the part if it is the closest so far */
			double iteratedDistance = movingObjectPosition.field_72307_f.func_72436_e(point);
			if (iteratedDistance < closestDistance)
			{
				closestDistance = iteratedDistance;
				closestPart = iteratedPart;
			}
		}

		/* Check if we found a part */
		if (closestPart != null)
		{
			/* If adding to the selection and the part is already selected, do nothing */
			if (addToSelection && model.selection.contains(closestPart))
			{
				return;
			}

			/* Push undo for the new selection */
			pushUndo();

			/* Clear selection */
			if (!addToSelection)
			{
				selectionClear(true);
			}

			/* Add part */
			selectionAdd(closestPart, null, false);
		}

		/* No part found */
		else
		{
			/* Try set pivot position */
			if (addToSelection)
			{
				// The pivot only moves while nothing is selected and no transform runs, so an
				// active rotation or scale keeps its centre.
				if (canSetPivotPosition())
				{
					pivot.setPosition(mouseVector.getOffset(mouseVector.getOnNormal()));
				}
			}

			/* ...or clear the selection / transformation */
			else
			{
				pushUndo();
				selectionClear(true);
			}
		}
	}

	/**
	 * Resets the cached vertex state of every vehicle part.
	 */
	public void refresh()
	{
		// A part can be in the model, the selection or the transform, so all three are reset.
		for (VehParBase part : model.getVehicleParts())
		{
			if (part instanceof ICachedVertexState)
			{
				((ICachedVertexState)part).onVertexStateReset();
			}
		}

		for (VehParBase part : model.selection)
		{
			if (part instanceof ICachedVertexState)
			{
				((ICachedVertexState)part).onVertexStateReset();
			}
		}

		if (model.objTrans != null)
		{
			for (VehParBase part : model.objTrans.parts)
			{
				if (part instanceof ICachedVertexState)
				{
					((ICachedVertexState)part).onVertexStateReset();
				}
			}
		}
	}

	/**
	 * Renders the model itself, from a Vehicle Model Renderer.
	 * 
	 * @param partialTick
	 *            - time since the last tick
	 */
	private void renderModel(float partialTick)
	{
		// The flag is set only for this one render call and cleared right after, so other vehicle
		// renders are not affected.
		EntityRendererVehicleModel.ignorePartState = true;
		RenderManager.field_78727_a.func_147940_a(model, 0.0D, 0.0D, 0.0D, partialTick, 0.0F);
		EntityRendererVehicleModel.ignorePartState = false;
	}

	/**
	 * Default scene, just a flat grid to view block space on.
	 */
	private void renderScene()
	{
		/* Prepare */
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_BLEND);

		/* Grid */
		GL11.glBegin(GL11.GL_LINES);

		GL11.glColor4f(0.4F, 0.4F, 0.4F, 0.25F);
		// 21 lines along each axis, from -10 to 10, form a 20 by 20 block grid at y = 0.
		for (int i = -10; i <= 10; ++i)
		{
			GL11.glVertex3f(-10.0F, 0.0F, i);
			GL11.glVertex3f(10.0F, 0.0F, i);
			GL11.glVertex3f(i, 0.0F, -10.0F);
			GL11.glVertex3f(i, 0.0F, 10.0F);
		}

		GL11.glEnd();

		/* Pivot */
		if (pivot != null)
		{
			final int depth = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
			final boolean test = GL11.glGetBoolean(GL11.GL_DEPTH_TEST);
			// GL_ALWAYS draws the pivot over the grid and the model. The previous depth function
			// and depth-test state are restored afterwards.
			GL11.glDepthFunc(GL11.GL_ALWAYS);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			pivot.renderPivot();

			if (!test)
			{
				GL11.glDisable(GL11.GL_DEPTH_TEST);
			}
			GL11.glDepthFunc(depth);
		}

		/* Reset state */
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Renders the landscape around the model in a solid and a transparent pass.
	 */
	private void renderWorld()
	{
		/* Store pass fields */
		int savedPassWorld = ForgeHooksClient.getWorldRenderPass();
		int savedPassEntity = MinecraftForgeClient.getRenderPass();
		Field worldRenderPass = null;
		try
		{
			// Reflection is the only way here to set Forge's world render pass. If it fails the
			// field stays null, and the passes render without setting it.
			worldRenderPass = ForgeHooksClient.class.getDeclaredField("worldRenderPass");
			worldRenderPass.setAccessible(true);
		}
		catch (Throwable t)
		{
			/* Safe to ignore */
		}

		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		RenderHelper.func_74518_a();

		Minecraft.func_71410_x().field_71460_t.func_78483_a(0.0D);
		Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);

		/* Enable textures and alpha test */
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_ALPHA_TEST);

		/* Adjust height to fit the model inside view */
		GL11.glPushMatrix();
		GL11.glTranslatef(0.0F, -0.125F, 0.0F);

		/* Render passes */
		for (int i = 0; i < 2; ++i)
		{
			/* Push states */
			pushRenderPass(i);

			if (worldRenderPass != null)
			{
				try
				{
					worldRenderPass.setInt(null, i);
				}
				catch (Throwable t2)
				{

				}
			}

			ForgeHooksClient.setRenderPass(i);

			/* Render terrain */
			GL11.glPushMatrix();
			Tessellator.field_78398_a.func_78382_b();
			// Packs sky light 15 and block light 15 into one brightness value: (15 << 4) << 16 |
			// (15 << 4) = 0xF000F0, so the terrain draws fully lit.
			Tessellator.field_78398_a.func_78380_c(0xF << 20 | 0xF << 4);
			map.render(i);
			Tessellator.field_78398_a.func_78381_a();
			// Resets the tessellator translation so later draws start from the origin.
			Tessellator.field_78398_a.func_78373_b(0.0D, 0.0D, 0.0D);
			GL11.glPopMatrix();

			/* Render TE's and rails */
			RenderHelper.func_74519_b();
			GL11.glPushMatrix();
			map.renderTileEntityAndTrack(i);
			GL11.glPopMatrix();

			if (worldRenderPass != null)
			{
				try
				{
					// Restored after each pass so code outside the editor sees the pass it had
					// before.
					worldRenderPass.setInt(null, savedPassWorld);
				}
				catch (Throwable t2)
				{

				}
			}

			/* Pop states */
			ForgeHooksClient.setRenderPass(savedPassEntity);
		}

		/* Pop adjustment and reset */
		GL11.glPopMatrix();
		// Pass 1 turns depth writes off in pushRenderPass, so they are turned back on here.
		GL11.glDepthMask(true);
	}

	/**
	 * Add part to selection.
	 * 
	 * @param part
	 *            - the part to add
	 * @param iterator
	 *            - an optional Iterator to remove it
	 * @param isNew
	 *            - whether it just appeared from nothingness (if so just add it)
	 */
	public void selectionAdd(VehParBase part, Iterator<VehParBase> iterator, boolean isNew)
	{
		if (!isNew)
		{
			if (iterator != null)
			{
				iterator.remove();
			}
			else
			{
				model.removePart(part);
			}
		}
		model.selection.add(part);
		markChanged();
	}

	/**
	 * Add all parts to selection.
	 */
	public void selectionAddAll()
	{
		for (Iterator<VehParBase> iterator = model.getVehicleParts().iterator(); iterator.hasNext();)
		{
			// The part is removed through the iterator, not with removePart, so this loop over the
			// part collection is not disturbed.
			selectionAdd(iterator.next(), iterator, false);
		}
	}

	/**
	 * Clear selection.
	 * 
	 * @param addToModel
	 *            - whether to add all parts from the selection to the model
	 * @return whether the clipboard was cleared
	 */
	public boolean selectionClear(boolean addToModel)
	{
		/* Clear clipboard first (we do not want to push undo for this) */
		boolean isClipboard = model.objTrans != null && model.objTrans.isClipboard();
		if (!isClipboard)
		{
			// For a non-clipboard transform this pops undo, so cancelling restores the state from
			// before the transform. A clipboard is kept so it can still be pasted.
			selectionClearTransformation();
		}

		/* If told to, add all parts from the selection to the model and clear it */
		if (addToModel && canAddParts(0))
		{
			for (VehParBase part : model.selection)
			{
				model.addPart(part);

				if (part instanceof ICachedVertexState)
				{
					((ICachedVertexState)part).onVertexStateReset();
				}
			}
			model.selection.clear();
		}

		// True means a clipboard transform exists and was left in place.
		return isClipboard;
	}

	/**
	 * Remove a Vehicle Part from selection.
	 * 
	 * @param part
	 *            - the part to remove
	 */
	public void selectionClear(VehParBase part)
	{
		if (part == null)
		{
			return;
		}
		else if (!model.selection.contains(part))
		{
			return;
		}

		model.selection.remove(part);
		model.addPart(part);
	}

	/**
	 * Remove a Vehicle Part from selection if <code>iterator</code> is non-null.
	 * 
	 * @param part
	 *            - the part to remove
	 * @param iterator
	 *            - Iterator to remove the part with
	 */
	public void selectionClear(VehParBase part, Iterator<VehParBase> iterator)
	{
		if (iterator == null)
		{
			return;
		}

		iterator.remove();
		model.addPart(part);

		if (part instanceof ICachedVertexState)
		{
			((ICachedVertexState)part).onVertexStateReset();
		}
	}
	
	/**
	 * Clear the transformation object (if any exists) and pop undo (skipped for clipboard).
	 */
	public void selectionClearTransformation()
	{
		if (model.objTrans == null)
		{
			return;
		}

		if (!model.objTrans.isClipboard())
		{
			popUndo();
		}
		model.objTrans = null;
	}

	/**
	 * Apply transformation and add to selection.
	 */
	public void transformationToSelection()
	{
		/* Check transformation first */
		if (model.objTrans == null)
		{
			return;
		}

		/* Check limit if transformation is from clipboard */
		if (model.objTrans.isClipboard() && !canAddParts(model.objTrans.parts.size()))
		{
			return;
		}

		/* Apply */
		model.objTrans.applyTransformation();

		/* Add all parts from ObjTransform to selection */
		for (VehParBase part : model.objTrans.parts)
		{
			model.selection.add(part);

			// The transform changed the part's geometry, so any cached vertex state is stale.
			if (part instanceof ICachedVertexState)
			{
				((ICachedVertexState)part).onVertexStateReset();
			}
		}

		/* Reset transformation */
		model.objTrans = null;

		/* Mark changes as final */
		markChanged();
	}

	/**
	 * Create or reset all critical variables, including <code>camera</code> and <code>pivot</code>.
	 * 
	 * @param rect
	 *            - the model display component
	 * @return whether configuration succeeded
	 */
	private boolean validateVariables(Rectangle rect)
	{
		// Without a world nothing is drawn. drawScreen then returns before touching the camera or
		// GL state.
		if (world == null)
		{
			return false;
		}

		// A new camera is built whenever the display size changes, which drops its current view.
		if (camera == null || camera.width != rect.width || camera.height != rect.height)
		{
			camera = new Camera(FOV, rect.width, rect.height);
		}

		if (pivot == null)
		{
			pivot = new Pivot(1.0F);
		}

		return true;
	}

}
