package prinonor.vehicleParts.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidTank;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.type.PartTypeLoadable;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;
import prinonor.vehicleParts.client.gui.button.GuiButtonLoadState;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportTank;

/**
 * GUI implementation for {@link PartTypeTransportTank} parts.
 *
 */
@SideOnly(Side.CLIENT)
public class GUIPartTypeTransportTank extends GuiContainer
{

	/**
	 * Variables.
	 */
	public static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/tankGui.png");

	private PartTypeLoadable partTypeLoadable;
	private PartTypeTransportTank partTypeTank;
	private GuiButtonLoadState loadStateButton;


	/**
	 * Creates a new instance of the {@link GUIPartTypeTransportTank} class for a {@link PartTypeTransportTank} Part.
	 * 
	 * @param inventory : {@link InventoryPlayer}
	 * @param partType : {@link PartTypeTransportTank}
	 */
	public GUIPartTypeTransportTank(final InventoryPlayer inventory, final PartTypeTransportTank partType)
	{
		super(new ContainerPartTypeTransportTank(inventory, partType));
		// May be null; every use checks it, and then there is no load state button or tooltip.
		partTypeLoadable = partType.getParent().getPartType(PartTypeLoadable.class);
		partTypeTank = partType;
		field_146999_f = 176;
		// These match the region drawn whole at func_146976_a, so they must change together with
		// tankGui.png.
		field_147000_g = 166;
	}


	/**
	 * Is called when a Button on this GUI is pressed.
	 * 
	 * @param button : {@link GuiButton}
	 */
	@Override
	protected void func_146284_a(final GuiButton button)
	{
		if (partTypeLoadable != null)
		{
			switch (button.field_146127_k)
			{
			case 0:
				partTypeLoadable.nextLoadState();
				func_73866_w_();
				break;
			}
		}
	}


	/**
	 * Called when the GUI needs to be drawn in the background.
	 * 
	 * @param partialTicks : Forge tick calculation
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 */
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		int x = (field_146294_l - field_146999_f) / 2;
		int y = (field_146295_m - field_147000_g) / 2;

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		field_146297_k.func_110434_K().func_110577_a(texture);
		func_73729_b(x, y, 0, 0, field_146999_f, field_147000_g);

		// draw fluid
		FluidTank fluidTank = partTypeTank.getTank();
		if (fluidTank != null)
		{
			if (fluidTank.getFluid() != null)
			{
				GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
				// Fluid icons come from a different texture than the panel, so texture is bound
				// again before the overlay.
				field_146297_k.func_110434_K().func_110577_a(TextureMap.field_110575_b);
				// The column is at most 47 high. With fill 0.5 the product is 23.5 before the
				// helper.
				int i = MathHelper.func_76123_f(47.0F * partTypeTank.getFillPercentage());
				IIcon iicon = fluidTank.getFluid().getFluid().getIcon();
				Tessellator tessellator = Tessellator.field_78398_a;

				// The column is built upward from y + 66 in steps of up to 16. k limits the last
				// step to the remainder. With i of 40, the steps are 16, 16 and 8.
				for (int j = 0; j < i; j += 16)
				{
					int k = MathHelper.func_76125_a(i - j, 0, 16);

					tessellator.func_78382_b();
					tessellator.func_78374_a(x + 99, y + 66 - j, 0.0D, iicon.func_94209_e(), iicon.func_94207_b(0.0D));
					tessellator.func_78374_a(x + 115, y + 66 - j, 0.0D, iicon.func_94214_a(16.0D), iicon.func_94207_b(0.0D));
					tessellator.func_78374_a(x + 115, y + 66 - j - k, 0.0D, iicon.func_94214_a(16.0D), iicon.func_94207_b(k));
					tessellator.func_78374_a(x + 99, y + 66 - j - k, 0.0D, iicon.func_94209_e(), iicon.func_94207_b(k));
					tessellator.func_78381_a();

					// A second quad 16 to the right makes the column 32 wide, from x + 99 to x +
					// 131. This matches the tooltip area checked in func_73863_a.
					tessellator.func_78382_b();
					tessellator.func_78374_a(x + 16 + 99, y + 66 - j, 0.0D, iicon.func_94209_e(), iicon.func_94207_b(0.0D));
					tessellator.func_78374_a(x + 16 + 115, y + 66 - j, 0.0D, iicon.func_94214_a(16.0D), iicon.func_94207_b(0.0D));
					tessellator.func_78374_a(x + 16 + 115, y + 66 - j - k, 0.0D, iicon.func_94214_a(16.0D), iicon.func_94207_b(k));
					tessellator.func_78374_a(x + 16 + 99, y + 66 - j - k, 0.0D, iicon.func_94209_e(), iicon.func_94207_b(k));
					tessellator.func_78381_a();
				}
			}
		}

		// draw overlay
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		field_146297_k.func_110434_K().func_110577_a(texture);
		// The overlay is drawn after the fluid so that it sits on top of it.
		func_73729_b(x + 99, y + 21, 176, 0, 8, 43);
	}


	/**
	 * Called when the GUI needs to be drawn with labels.
	 * 
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 */
	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		String s = I18n.func_135052_a(partTypeTank.func_145825_b(), new Object[0]);
		// Centred by subtracting half the string width from half the panel width.
		field_146289_q.func_78276_b(s, field_146999_f / 2 - field_146289_q.func_78256_a(s) / 2, 6, 4210752);
		field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory", new Object[0]), 8, field_147000_g - 94, 4210752);
	}


	/**
	 * Draws the screen and, if hovered, the fluid or load state tooltip.
	 * 
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 * @param f : partialTicks
	 */
	@Override
	public void func_73863_a(int mouseX, int mouseY, float f)
	{
		super.func_73863_a(mouseX, mouseY, f);
		int x = (field_146294_l - field_146999_f) / 2;
		int y = (field_146295_m - field_147000_g) / 2;

		// Fluid Information
		FluidTank fluidTank = partTypeTank.getTank();
		// The fluid area is tested first, so the load state tooltip is never shown while the mouse
		// is over the tank.
		if (fluidTank != null && mouseX > x + 97 && mouseX < x + 132 && mouseY > y + 17 && mouseY < y + 67)
		{
			List<String> listInfo = new ArrayList<String>();
			if (fluidTank.getFluid() != null)
			{
				listInfo.add(fluidTank.getFluid().getFluid().getLocalizedName(fluidTank.getFluid()));
			}
			// The amount line is always added, so an empty tank still shows 0 against its
			// capacity.
			listInfo.add("\u00a77" + fluidTank.getFluidAmount() + " / " + fluidTank.getCapacity() + " mB");
			drawHoveringText(listInfo, mouseX, mouseY, field_146289_q);
		}
		// Load State button
		else if (loadStateButton != null && partTypeLoadable != null && loadStateButton.getHoverState(mouseX, mouseY) == 2)
		{
			List<String> listInfo = new ArrayList<String>();
			listInfo.add(I18n.func_135052_a("prinonor.text.guiVehParTransport." + partTypeLoadable.getLoadState().toString().toLowerCase(), new Object[0]));
			drawHoveringText(listInfo, mouseX, mouseY, field_146289_q);
		}
	}


	/**
	 * Creates the GUI.
	 */
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();

		if (partTypeLoadable != null)
		{
			loadStateButton = new GuiButtonLoadState(0, (field_146294_l - field_146999_f) / 2 + field_146999_f - 16, (field_146295_m - field_147000_g) / 2 + 6, partTypeLoadable.getLoadState().ordinal());
			field_146292_n.clear();
			field_146292_n.add(loadStateButton);
		}
	}
}
