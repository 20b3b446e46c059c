/*
 * Forwards every fluid and item call from this block to another tile entity, found from the
 * coordinates kept in coords. Each forwarding method first calls refreshInterfacesWithCheck, which
 * looks the target up only while the needed reference is null; if it stays missing, a fallback of
 * null, 0, false, an empty array or "" comes back instead. The lookup tries the stored
 * coordinates, then asks the blast furnace, coke oven or refinery block, or picks a retorter
 * neighbour by metadata, and keeps the found coordinates for NBT. Once found, a reference stays
 * cached; func_145845_h retries only while both are null, every multiBlockUpdate ticks.
 */
package prinonor.common.blocks.tileEntity;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import prinonor.common.blocks.BlockBlastFurnace;
import prinonor.common.blocks.BlockCokeOven;
import prinonor.common.blocks.BlockRefinery;
import prinonor.common.core.ModCenter;

/**
 * TileEntity class for blocks which both can hold {@link Fluid Fluids} and {@link ItemStack ItemStacks}.
 * 
 *         Server-Side.
 * 
 */
public class TileEntityItemFluidHandler extends TileEntity implements IFluidHandler, ISidedInventory
{
	/**
	 * Fluid handler that fluid calls are forwarded to.
	 */
	private IFluidHandler iFluidHandler;
	/**
	 * Inventory that item calls are forwarded to.
	 */
	private ISidedInventory iSidedInventory;
	/**
	 * Coordinates of the tile entity that calls are forwarded to.
	 */
	private int[] coords =
	{ -1, -1, -1 };
	/**
	 * Ticks left until the next attempt to find the target tile entity.
	 */
	private int timer;



	@Override
	public boolean canDrain(ForgeDirection from, Fluid fluid)
	{
		// Short-circuits: without a fluid handler this is false and nothing is called.
		return (refreshInterfacesWithCheck(0) && iFluidHandler.canDrain(from, fluid));
	}

	@Override
	public boolean func_102008_b(int slot, ItemStack itemStack, int side)
	{
		return (refreshInterfacesWithCheck(1) && iSidedInventory.func_102008_b(slot, itemStack, side));
	}

	@Override
	public boolean canFill(ForgeDirection from, Fluid fluid)
	{
		return (refreshInterfacesWithCheck(0) && iFluidHandler.canFill(from, fluid));
	}

	@Override
	public boolean func_102007_a(int slot, ItemStack itemStack, int side)
	{
		return (refreshInterfacesWithCheck(1) && iSidedInventory.func_102007_a(slot, itemStack, side));
	}

	@Override
	public void func_70305_f()
	{
		// No-op when no inventory target is known.
		if (refreshInterfacesWithCheck(1))
		{
			iSidedInventory.func_70305_f();
		}
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_70298_a(slot, amount) : null);
	}

	@Override
	public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain)
	{
		return (refreshInterfacesWithCheck(0) ? iFluidHandler.drain(from, resource, doDrain) : null);
	}

	@Override
	public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain)
	{
		return (refreshInterfacesWithCheck(0) ? iFluidHandler.drain(from, maxDrain, doDrain) : null);
	}

	@Override
	public int fill(ForgeDirection from, FluidStack resource, boolean doFill)
	{
		return (refreshInterfacesWithCheck(0) ? iFluidHandler.fill(from, resource, doFill) : 0);
	}

	@Override
	public int[] func_94128_d(int side)
	{
		// An empty array means no slot is reachable from any side.
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_94128_d(side) : new int[0]);
	}

	@Override
	public String func_145825_b()
	{
		// "" stands in for the name when no inventory is known.
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_145825_b() : "");
	}

	@Override
	public int func_70297_j_()
	{
		// A limit of 0 is returned without an inventory target.
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_70297_j_() : 0);
	}

	@Override
	public int func_70302_i_()
	{
		// With no inventory target the slot count is 0.
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_70302_i_() : 0);
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_70301_a(slot) : null);
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		return (refreshInterfacesWithCheck(1) ? iSidedInventory.func_70304_b(slot) : null);
	}

	@Override
	public FluidTankInfo[] getTankInfo(ForgeDirection from)
	{
		// An empty array means no tanks are reported.
		return (refreshInterfacesWithCheck(0) ? iFluidHandler.getTankInfo(from) : new FluidTankInfo[0]);
	}

	@Override
	public boolean func_145818_k_()
	{
		return (refreshInterfacesWithCheck(1) && iSidedInventory.func_145818_k_());
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack itemStack)
	{
		return (refreshInterfacesWithCheck(1) && iSidedInventory.func_94041_b(slot, itemStack));
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		return (refreshInterfacesWithCheck(1) && iSidedInventory.func_70300_a(player));
	}

	@Override
	public void func_70295_k_()
	{
		if (refreshInterfacesWithCheck(1))
		{
			iSidedInventory.func_70295_k_();
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		for (int i = 0; i < this.coords.length; ++i)
		{
			// Only the coordinates are restored; the lookup happens later, on the first call or
			// tick.
			this.coords[i] = nbt.func_74762_e("Coordinates_" + i);
		}
	}

	/**
	 * Looks up the tile entity that fluid and item calls are forwarded to.
	 */
	public void refreshInterfaces()
	{
		// Nothing happens unless func_145830_o() is true; both references stay as they were.
		if (func_145830_o())
		{
			// The stored coordinates are tried first; before any target is found they are -1, -1,
			// -1.
			TileEntity t = field_145850_b.func_147438_o(coords[0], coords[1], coords[2]);
			if (t instanceof IFluidHandler)
			{
				iFluidHandler = (IFluidHandler) t;
			}
			// One target may fill both references.
			if (t instanceof ISidedInventory)
			{
				iSidedInventory = (ISidedInventory) t;
			}
			// The fallback search runs only when neither reference is set.
			if (iSidedInventory == null && iFluidHandler == null)
			{
				// No valid TileEntity was found, perform a block check.
				Block block = func_145838_q();
				if (block == ModCenter.BlockBlastFurnace)
				{
					// These multi-block blocks return the tile entity to use; the refinery also
					// gets the metadata.
					t = ((BlockBlastFurnace) block).getTileCoordinates(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
				}
				else if (block == ModCenter.BlockCokeOven)
				{
					t = ((BlockCokeOven) block).getTileCoordinates(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
				}
				else if (block == ModCenter.BlockRefinery)
				{
					t = ((BlockRefinery) block).getTileCoordinates(field_145850_b, field_145851_c, field_145848_d, field_145849_e, func_145832_p());
				}
				else if (block == ModCenter.BlockRetorter)
				{
					// Metadata picks the neighbour: 2 is z-1, 3 is x-1, 4 is z+1, 5 is x+1; other
					// values keep the tile from the stored coordinates.
					switch (func_145832_p())
					{
						case 2:
							t = field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e - 1);
							break;
						case 3:
							t = field_145850_b.func_147438_o(field_145851_c - 1, field_145848_d, field_145849_e);
							break;
						case 4:
							t = field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e + 1);
							break;
						case 5:
							t = field_145850_b.func_147438_o(field_145851_c + 1, field_145848_d, field_145849_e);
					}
				}

				// If a new TileEntity was found, store it.
				if (t != null)
				{
					if (t instanceof IFluidHandler)
					{
						iFluidHandler = (IFluidHandler) t;
					}
					if (t instanceof ISidedInventory)
					{
						iSidedInventory = (ISidedInventory) t;
					}
					// Overwriting coords makes later lookups and saved NBT point straight at the
					// found tile.
					coords[0] = t.field_145851_c;
					coords[1] = t.field_145848_d;
					coords[2] = t.field_145849_e;
				}
			}
			// A block update at this position follows every lookup, found or not.
			field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		}
	}

	/**
	 * Refreshes the interfaces if the requested one is missing.
	 * 
	 * @param type - 0 for the fluid handler, any other value for the inventory.
	 * @return whether the requested interface is available.
	 */
	private boolean refreshInterfacesWithCheck(int type)
	{
		// Type 0 asks for the fluid handler, any other value for the inventory.
		if (type == 0)
		{
			if (iFluidHandler == null)
			{
				refreshInterfaces();
			}
			return (iFluidHandler != null);
		}
		else
		{
			if (iSidedInventory == null)
			{
				refreshInterfaces();
			}
			return (iSidedInventory != null);
		}
	}

	@Override
	public void func_70299_a(int slot, ItemStack itemStack)
	{
		if (refreshInterfacesWithCheck(1))
		{
			iSidedInventory.func_70299_a(slot, itemStack);
		}
	}

	@Override
	public void func_145845_h()
	{
		if (timer > 0)
		{
			--timer;
		}
		else
		{
			// With timer starting at 0 the first tick tries at once; later tries are spaced by the
			// config value.
			if (iFluidHandler == null && iSidedInventory == null)
			{
				refreshInterfaces();
				timer = ModCenter.cfg.blocks_items.multiBlockUpdate;
			}
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		for (int i = 0; i < this.coords.length; ++i)
		{
			// Written even when no target was found, so -1 values are saved as they are.
			nbt.func_74768_a("Coordinates_" + i, this.coords[i]);
		}
	}
}
