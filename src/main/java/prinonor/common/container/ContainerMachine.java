/*
 * Builds the slot list for a machine screen: one slot per slot of the tile's inventory, then the
 * player's 27 storage slots and 9 hotbar slots, so container indices run machine slots first,
 * storage next and hotbar last.
 */
package prinonor.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import prinonor.common.blocks.tileEntity.TileEntityContainerInventory;

/**
 * Container of a machine (blast furnace, coke oven, refinery, retorter): the machine's slots in a
 * row, then the player's inventory.
 */
public class ContainerMachine extends Container
{
	public final TileEntityContainerInventory tileEntity;
	
	
	public ContainerMachine(InventoryPlayer playerInventory, TileEntityContainerInventory tileEntity)
	{
		this.tileEntity = tileEntity;
		
		for (int i = 0; i < tileEntity.func_70302_i_(); ++i)
		{
			// Machine slots sit 26 pixels apart from x 44 on one row; a three-slot machine places
			// them at x 44, 70 and 96.
			func_75146_a(new Slot(tileEntity, i, 44 + i * 26, 35));
		}
		for (int row = 0; row < 3; ++row)
		{
			for (int column = 0; column < 9; ++column)
			{
				// Storage begins at player slot 9 because slots 0 to 8 are the hotbar, which is
				// added in the loop below.
				func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}
		for (int column = 0; column < 9; ++column)
		{
			func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}
	
	
	@Override
	public boolean func_75145_c(EntityPlayer player)
	{
		// Whether the player may keep the screen open is decided by the tile entity.
		return tileEntity.func_70300_a(player);
	}
	
	
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int slotIndex)
	{
		return null;
	}
}
