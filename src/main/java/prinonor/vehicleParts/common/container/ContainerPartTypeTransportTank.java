/*
 * Container for a tank part's screen that holds only the player's slots: three inventory rows from
 * y 84 and the hotbar at y 142, each 18 pixels apart from x 8. Whether it stays open is left to
 * the tank part.
 */
package prinonor.vehicleParts.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import prinonor.api.vehicles.part.type.PartTypeTransportTank;

/**
 * Container of tank freight: only the player's inventory, below the tank that the screen shows.
 */
public class ContainerPartTypeTransportTank extends Container
{
	public final PartTypeTransportTank partType;
	
	
	public ContainerPartTypeTransportTank(InventoryPlayer playerInventory, PartTypeTransportTank partType)
	{
		this.partType = partType;
		
		for (int row = 0; row < 3; ++row)
		{
			for (int column = 0; column < 9; ++column)
			{
				// Inventory indices 9 to 35 fill the three rows; row 1, column 2 takes index 20 at
				// x 44, y 102.
				func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}
		for (int column = 0; column < 9; ++column)
		{
			// Hotbar indices 0 to 8 fill the bottom row.
			func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}
	
	
	@Override
	public boolean func_75145_c(EntityPlayer player)
	{
		return partType.isUseableByPlayer(player);
	}
	
	
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int slotIndex)
	{
		// Returning null means shift-clicking moves nothing.
		return null;
	}
}
