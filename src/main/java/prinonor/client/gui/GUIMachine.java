/*
 * Shows a machine's container. The screen draws a background texture, a burn bar and a progress
 * bar sized from the tile entity's values, and on top the machine's name and one text line per
 * fluid tank. Progress comes from the blast furnace's or processor's own scaling, or otherwise
 * from data[1] and data[2]. Tank lines appear only for tile entities that are IFluidHandlers.
 */
package prinonor.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import org.lwjgl.opengl.GL11;

import prinonor.common.blocks.tileEntity.TileEntityBlastFurnace;
import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;
import prinonor.common.blocks.tileEntity.TileEntityProcessor;
import prinonor.common.container.ContainerMachine;

/**
 * Screen of a machine: its slots, its burn time and progress, and the fluid in its tanks.
 */
@SideOnly(Side.CLIENT)
public class GUIMachine extends GuiContainer
{
	private static final ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/machine.png");
	
	public final TileEntityContainerInventory tileEntity;
	
	
	public GUIMachine(InventoryPlayer playerInventory, TileEntityContainerInventory tileEntity)
	{
		super(new ContainerMachine(playerInventory, tileEntity));
		this.tileEntity = tileEntity;
	}
	
	
	/** @return the machine's progress in GUI display terms (0-24). */
	public int getProgressScaled()
	{
		// The checks run in this order, so a tile that is both types uses the blast furnace's
		// scaling.
		if (tileEntity instanceof TileEntityBlastFurnace)
		{
			return ((TileEntityBlastFurnace) tileEntity).getProcessScaled();
		}
		// A tile of neither type falls through to data[1] and data[2]. For example, data[1] 200
		// and data[2] 50 give 50 * 24 / 200 = 6. data[2] is capped at data[1], so the result never
		// passes 24, and data[1] of 0 returns 0 instead of dividing by zero.
		if (tileEntity instanceof TileEntityProcessor)
		{
			return ((TileEntityProcessor) tileEntity).getProcessScaled();
		}
		// The coke oven's process time is the burn time of its input, kept in data[1].
		return tileEntity.data[1] > 0 ? Math.min(tileEntity.data[2], tileEntity.data[1]) * 24 / tileEntity.data[1] : 0;
	}
	
	/** @return one line per tank, e.g. "creosote: 1500 / 16000 mB". */
	public String[] getTankLines()
	{
		// Machines without fluid tanks get an empty array, so the text layer shows only the name.
		if (!(tileEntity instanceof IFluidHandler))
		{
			return new String[0];
		}
		FluidTankInfo[] tanks = ((IFluidHandler) tileEntity).getTankInfo(ForgeDirection.UNKNOWN);
		String[] lines = new String[tanks.length];
		for (int i = 0; i < tanks.length; ++i)
		{
			// An empty tank reads "-: 0 / 16000 mB" for a capacity of 16000.
			lines[i] = String.format("%s: %d / %d mB", tanks[i].fluid == null ? "-" : tanks[i].fluid.getFluid().getName(), tanks[i].fluid == null ? 0 : tanks[i].fluid.amount, tanks[i].capacity);
		}
		return lines;
	}
	
	
	@Override
	protected void func_146979_b(int mouseX, int mouseY)
	{
		field_146289_q.func_78276_b(I18n.func_135052_a(tileEntity.func_145825_b()), 8, 6, 0x404040);
		String[] lines = getTankLines();
		for (int i = 0; i < lines.length; ++i)
		{
			// Tank lines start at y 56 within the panel, and each line sits 10 pixels below the
			// one before.
			field_146289_q.func_78276_b(lines[i], 8, 56 + i * 10, 0x404040);
		}
	}
	
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
	{
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		field_146297_k.func_110434_K().func_110577_a(texture);
		// The full panel is drawn first, so the two bars below are painted over it.
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
		
		int burn = tileEntity.getBurnTimeScaled();
		// The burn bar grows upward: its top and its texture row both move up by burn. With burn
		// 13, it draws 14 rows, from y 35 to 48 of the panel, taken from texture rows 0 to 13.
		func_73729_b(field_147003_i + 70, field_147009_r + 48 - burn, 176, 13 - burn, 14, burn + 1);
		// The progress bar widens to the right with width progress + 1, so a progress of 0 still
		// shows one column and 24 shows 25.
		func_73729_b(field_147003_i + 79, field_147009_r + 34, 176, 14, getProgressScaled() + 1, 16);
	}
}
