/*
 * Models a tram signal with four lamps: a red stop lamp and white lamps for straight, left and
 * right. updateLamps first turns every lamp off. When a magnet is present, it lights exactly one
 * lamp, chosen from blocksFree and the first character of indicatedRoute, and then advances all
 * four lamps. render draws the post, head and lit lamps in pass -1 or 0, and only the lamp flares
 * in pass 1, with both passes shifted by the post-offset property. Lamp states persist through the
 * NBT methods, and the offset persists through saveProperties and updateProperties.
 */
package prinonor.signals.common.zd;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.model.IModelCustom;
import net.minecraftforge.oredict.ShapedOreRecipe;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.signals.SignalProperty;
import prinonor.api.util.Vec2;
import prinonor.client.render.tileEntity.TESRSignal;
import prinonor.common.core.ModCenter;
import prinonor.signals.SignalLamp;
import prinonor.signals.SignalResources;
import prinonor.signals.common.ASignal;
import prinonor.vehicleParts.client.render.RenderUtil;

public class SignalZD_Tram extends ASignal
{

	/**
	 * lampA is the only red lamp and is lit only when no block ahead is free; B, C and D are the
	 * straight, left and right indications.
	 */
	protected SignalLamp	lampA	= new SignalLamp(0, false, SignalLamp.ELampMode.RED, true);
	protected SignalLamp	lampB	= new SignalLamp(1, false, SignalLamp.ELampMode.WHITE, true);
	protected SignalLamp	lampC	= new SignalLamp(2, false, SignalLamp.ELampMode.WHITE, true);
	protected SignalLamp	lampD	= new SignalLamp(3, false, SignalLamp.ELampMode.WHITE, true);


	public SignalZD_Tram()
	{
		super("prinonor.signal.zd.tram");
	}

	@Override
	public Vec2 getDimensions()
	{
		return new Vec2(0.3f, 2.5f);
	}


	@Override
	public boolean isRepeater()
	{
		return false;
	}

	@Override
	public void readFromNBT(NBTTagCompound nbt)
	{
		super.readFromNBT(nbt);

		lampA.readFromNBT(nbt);
		lampB.readFromNBT(nbt);
		lampC.readFromNBT(nbt);
		lampD.readFromNBT(nbt);
	}

	@Override
	public void registerRecipes()
	{
		ItemStack thisStack = new ItemStack(ModCenter.ItemSignal, 1);
		NBTTagCompound thisCompound = new NBTTagCompound();
		// The crafted item carries this signal's name under "name" in its tag.
		thisCompound.func_74778_a("name", getName());
		thisStack.func_77982_d(thisCompound);

		// The shape is one column: L on top, then an ore-dictionary "steelCasing" item, then
		// "circuitBasic".
		GameRegistry.addRecipe(new ShapedOreRecipe(thisStack,
				new Object[] { " L ", " B ", " C ", 'L', Blocks.field_150379_bu, 'C', "circuitBasic", 'B', "steelCasing" }));
	}

	@Override
	public void render(float partialTick)
	{
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);

		IModelCustom model = SignalResources.model_zd_tram;
		SignalProperty postOffsetProperty = getAdditionalProperties().get(KEY_POSTOFFSET);
		// If the property is absent, the offset is 0 and the signal renders unshifted.
		int offset = postOffsetProperty != null ? postOffsetProperty.get() : 0;

		GL11.glPushMatrix();
		// Passes -1 and 0 draw the solid body and lamps, pass 1 draws only the flares, and any
		// other pass draws nothing.
		switch (MinecraftForgeClient.getRenderPass())
		{
			case -1:
			case 0:

				// Each offset unit moves the model 0.25 along z; for example, an offset of 2 gives
				// -0.5, and pass 1 applies the same shift so the flares stay aligned.
				GL11.glTranslatef(0.0f, 0.0f, -0.25f * offset);

				GL11.glColor3f(0.7f, 0.7f, 0.7f);
				model.renderPart("post");

				GL11.glColor3f(0.3f, 0.3f, 0.3f);
				model.renderPart("head");
				model.renderPart("nameplate");
				GL11.glColor3f(0.9f, 0.9f, 0.9f);
				model.renderPart("head_rim");

				GL11.glColor3f(0.f, 0.f, 0.f);
				model.renderPart("black");

				// Render Signal ID
				TESRSignal.renderSignalID(Minecraft.func_71410_x().field_71466_p, this.getID(), 0.05f, 1.976f, 0.0f, 0.0f, 15658734, 0.294f,
						0.097f, 5);

				// Render the lamps.
				// Disable Lighting and prepare bright lightmap coordinates.
				RenderUtil.lightmapPush();
				// The lighting attribute is saved here so that glPopAttrib undoes the glDisable
				// below; lightmapPush is likewise paired with lightmapPop.
				GL11.glPushAttrib(GL11.GL_LIGHTING);
				// lampA's type alone picks the bulb texture for all four lamps.
				if (lampA.getLampType())
				{
					Minecraft.func_71410_x().field_71446_o.func_110577_a(SignalResources.texture_bulbLED);
				}
				else
				{
					Minecraft.func_71410_x().field_71446_o.func_110577_a(SignalResources.texture_bulbIncandescent);
				}

				RenderUtil.lightmapBright();
				GL11.glDisable(GL11.GL_LIGHTING);

				// Lamp A (Red)
				if (lampA.getIntensity(partialTick) >= 0.25f)
				{
					// The colour is scaled by the current intensity, so a lamp at 0.5 shows
					// half-bright red; lamps below 0.25 are not drawn at all.
					SIGNAL_RED.multiply(lampA.getIntensity(partialTick)).apply();
					model.renderPart("lamp_stop");
				}

				// Lamp B (White)
				if (lampB.getIntensity(partialTick) >= 0.25f)
				{
					SIGNAL_WHITE.multiply(lampB.getIntensity(partialTick)).apply();
					model.renderPart("lamp_straight");
				}

				// Lamp C (White)
				if (lampC.getIntensity(partialTick) >= 0.25f)
				{
					SIGNAL_WHITE.multiply(lampC.getIntensity(partialTick)).apply();
					model.renderPart("lamp_left");
				}

				// Lamp D (White)
				if (lampD.getIntensity(partialTick) >= 0.25f)
				{
					SIGNAL_WHITE.multiply(lampD.getIntensity(partialTick)).apply();
					model.renderPart("lamp_right");
				}

				GL11.glPopAttrib();
				RenderUtil.lightmapPop();

			break;
			case 1:
				GL11.glTranslatef(0.0f, 0.0f, -0.25f * offset);

				// Render lamp flares.
				TESRSignal.renderLampFlare(this, lampA, 0.05f, 2.254f, 0.0f, partialTick, 0.0f);
				// All four flares are drawn at the same position, the same as lampA's.
				TESRSignal.renderLampFlare(this, lampB, 0.05f, 2.254f, 0.0f, partialTick, 0.0f);
				TESRSignal.renderLampFlare(this, lampC, 0.05f, 2.254f, 0.0f, partialTick, 0.0f);
				TESRSignal.renderLampFlare(this, lampD, 0.05f, 2.254f, 0.0f, partialTick, 0.0f);

			break;
			default:
			break;
		}
		GL11.glPopMatrix();
	}

	@Override
	public void renderItem(IItemRenderer.ItemRenderType type)
	{
		// Item rendering reuses the world render path with a partial tick of 0.
		render(0.0f);
	}

	@Override
	public void saveProperties(NBTTagCompound nbt)
	{
		super.saveProperties(nbt);
		// The offset is written under KEY_POSTOFFSET, the key that updateProperties reads back.
		properties.get(KEY_POSTOFFSET).writeToNBT(nbt, KEY_POSTOFFSET);
	}

	@Override
	public void updateLamps()
	{
		// Clearing every lamp first ensures at most one lamp is lit after the decision below;
		// without a magnet, all four stay off.
		lampA.setState(false);
		lampB.setState(false);
		lampC.setState(false);
		lampD.setState(false);

		if (hasMagnet)
		{
			int direction = 0;

			// Only the first character counts, ignoring case: "l3" gives 'L' and means left, while
			// "7" or an empty route (' ') keeps direction 0, meaning straight.
			char indication = !indicatedRoute.isEmpty() ? Character.toUpperCase(indicatedRoute.charAt(0)) : ' ';
			switch (indication)
			{
				case '1':
				case '2':
				case '3':
				case 'L':
					direction = -1;
				break;
				case '4':
				case '5':
				case '6':
				case 'R':
					direction = 1;
				break;
			}

			// A blocksFree of zero or less shows red whatever the route.
			if (blocksFree <= 0)
			{
				// Red Light.
				lampA.setState(true);
			}
			else
			{
				switch (direction)
				{
					case -1:
						// Left Light.
						lampC.setState(true);
					break;
					case 0:
						// Straight Light.
						lampB.setState(true);
					break;
					case 1:
						// Right Light.
						lampD.setState(true);
					break;
				}
			}
		}

		// update runs on every call, after the states are set, including when no magnet is
		// present.
		lampA.update();
		lampB.update();
		lampC.update();
		lampD.update();
	}

	@Override
	public void updateProperties(NBTTagCompound nbt)
	{
		super.updateProperties(nbt);
		// This reads the same key that saveProperties writes.
		properties.get(KEY_POSTOFFSET).readFromNBT(nbt, KEY_POSTOFFSET);
	}

	@Override
	public void writeToNBT(NBTTagCompound nbt)
	{
		super.writeToNBT(nbt);

		// The lamps are written in the same A to D order that readFromNBT reads them.
		lampA.writeToNBT(nbt);
		lampB.writeToNBT(nbt);
		lampC.writeToNBT(nbt);
		lampD.writeToNBT(nbt);
	}

}
