/*
 * Defines the signal panel block. Each placed panel gets a TileEntitySignalPanel, its metadata
 * records the placer's facing, and right-clicking opens the SIGNAL_PANEL GUI for that position.
 */
package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.handlers.EGui;
import prinonor.common.util.ZnDMathHelper;

public class BlockSignalPanel extends BlockContainer
{
	public BlockSignalPanel()
	{
		super(Material.field_151573_f);
		func_149663_c("prinonor.blocks.signalPanel");
		func_149647_a(ModCreativeTabs.generic);
		func_149711_c(4.0F);
		setHarvestLevel("pickaxe", 1);
		func_149752_b(8.5F);
		field_149758_A = true;
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntitySignalPanel();
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float px, float py, float pz)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		// The GUI opens only when a TileEntitySignalPanel is present. The id passed is
		// EGui.SIGNAL_PANEL's ordinal, so reordering EGui changes which GUI this opens.
		if (!(tileEntity instanceof TileEntitySignalPanel))
		{
			return false;
		}
		
		/* Open GUI. */
		player.openGui(ModCenter.instance, EGui.SIGNAL_PANEL.ordinal(), world, x, y, z);
		return true;
	}


	@Override
	public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack itemStack)
	{
		// The metadata is ZnDMathHelper.getRotation of the placing entity's field_70759_as,
		// written with flag 2 right after placement.
		world.func_72921_c(x, y, z, ZnDMathHelper.getRotation(entity.field_70759_as), 2);
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister iconRegister)
	{
		field_149761_L = iconRegister.func_94245_a("prinonor:blockSignalPanel");
	}
}
