package prinonor.vehicleParts.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import prinonor.api.vehicles.part.type.PartTypeTransportItem;

/**
 * Container of item freight, laid out like a chest: the freight's slots in rows of 9, then the
 * player's inventory below them.
 */
public class ContainerPartTypeTransportItem extends Container
{
	public final PartTypeTransportItem partType;
	
	
	public ContainerPartTypeTransportItem(InventoryPlayer playerInventory, PartTypeTransportItem partType)
	{
		this.partType = partType;
		
		for (int i = 0; i < partType.func_70302_i_(); ++i)
		{
			// Slot i goes to column i % 9 and row i / 9, 18 pixels apart. For example, slot 10
			// sits at 26, 36.
			func_75146_a(new Slot(partType, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
		}
		// The player's inventory moves down 18 for each row past the fourth.
		int offset = (MathHelper.func_76123_f(partType.func_70302_i_() / 9.0F) - 4) * 18;
		// 27 slots give 3 rows and an offset of -18. 28 slots round up to 4 rows and an offset of
		// 0. 54 slots give 6 rows and an offset of 36.
		for (int row = 0; row < 3; ++row)
		{
			for (int column = 0; column < 9; ++column)
			{
				// Player slots 9 to 35 are the main inventory. Slots 0 to 8, placed below them,
				// are the hotbar.
				func_75146_a(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 103 + row * 18 + offset));
			}
		}
		for (int column = 0; column < 9; ++column)
		{
			func_75146_a(new Slot(playerInventory, column, 8 + column * 18, 161 + offset));
		}
	}
	
	
	@Override
	public boolean func_75145_c(EntityPlayer player)
	{
		return partType.func_70300_a(player);
	}
	
	
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int slotIndex)
	{
		// Returns null, so shift-clicking moves nothing.
		return null;
	}
}
