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

import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.handlers.EGui;
import prinonor.common.util.ZnDMathHelper;

/**
 * The engineer's table: the player who uses it becomes its user, who gets what it prints, and
 * works at it in the model editor. Drawn by its tile entity's renderer.
 */
public class BlockEngineerTable extends BlockContainer
{
	public BlockEngineerTable()
	{
		super(Material.field_151575_d);
		func_149663_c("prinonor.blocks.engineerTable");
		func_149647_a(ModCreativeTabs.vehicleParts);
		func_149711_c(2.5F);
		setHarvestLevel("axe", 0);
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		return new TileEntityEngineerTable();
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float px, float py, float pz)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		// Without the table's tile entity, no user is set and no editor is opened.
		if (!(tileEntity instanceof TileEntityEngineerTable))
		{
			return false;
		}
		// Only the server's table records the user; the client opens the editor.
		((TileEntityEngineerTable) tileEntity).setUser(player);
		// The GUI id is the enum's ordinal, so reordering EGui changes which screen opens here.
		player.openGui(ModCenter.instance, EGui.ENGINEER_TABLE.ordinal(), world, x, y, z);
		return true;
	}
	
	
	@Override
	public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack itemStack)
	{
		// Faces the player who placed it.
		world.func_72921_c(x, y, z, ZnDMathHelper.getRotation(entity.field_70759_as), 2);
	}
	
	
	@Override
	public boolean func_149662_c()
	{
		return false;
	}
	
	
	@Override
	public boolean func_149686_d()
	{
		return false;
	}
	
	
	/**
	 * Render type -1 means the block itself draws nothing, and the tile entity's renderer draws
	 * the table.
	 */
	@Override
	public int func_149645_b()
	{
		return -1;
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister iconRegister)
	{
		field_149761_L = iconRegister.func_94245_a("prinonor:blockEngineerTable");
	}
}
