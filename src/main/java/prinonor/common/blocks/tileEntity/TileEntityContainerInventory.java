/*
 * Runs a fuel-burning processing block: an item slot array plus the three-int data array, advanced
 * once per tick by func_145845_h. On each tick data[0] counts down; where field_72995_K is false,
 * fuel from slot 1 is spent through onRefuel once burn time runs out, progress in data[2] climbs,
 * and the subclass's onSmelt fires when canFinish holds. Subclasses supply canProcess, canFinish
 * and onSmelt. Slot changes call markForUpdate, and the same NBT that func_145841_b writes also
 * goes out in the update packet and comes back through onDataPacket. On func_145843_s the contents
 * can be spilled as item entities.
 */
package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.MathHelper;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.common.core.ModCenter;
import prinonor.common.util.Helpers;
import prinonor.common.util.ZnDMathHelper;

public abstract class TileEntityContainerInventory extends TileEntity implements ISidedInventory
{
	/** Burn time, total burn time of the current fuel and processing progress. */
	public int[] data = new int[3];
	/** Inventory stacks */
	public ItemStack[] slots;
	/** The TileEntity's internal name */
	public final String name;
	/** If set, a custom name will be displayed in GUIs */
	public String customName;



	/**
	 * The passed array is kept as the slot storage, so its length sets the slot count;
	 * func_145839_a later replaces it with a new array of the same length.
	 */
	public TileEntityContainerInventory(ItemStack[] inventory, String name)
	{
		this.slots = inventory;
		this.name = name;
	}

	@Override
	public boolean func_102008_b(int slot, ItemStack stack, int side)
	{
		// Every slot, stack and side is accepted here.
		return true;
	}
	
	/** @return whether this tile entity has the possibility of finishing. */
	protected abstract boolean canFinish();

	@Override
	public boolean func_102007_a(int slot, ItemStack stack, int side)
	{
		// Any in-range slot with a non-null stack passes, since func_94041_b checks nothing more.
		return this.func_94041_b(slot, stack);
	}

	/** @return whether this tile entity has a valid input for a recipe. */
	protected abstract boolean canProcess();

	@Override
	public void func_70305_f()
	{}

	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
		ItemStack stack;

		if (isIndexPermitted(slot, 1))
		{
			if (this.slots[slot] != null)
			{
				// Example: a slot of 10 with amount 16 hands back the whole stack and empties the
				// slot; with amount 4 the 4 come from func_77979_a and 6 stay.
				if (this.slots[slot].field_77994_a <= amount)
				{
					stack = this.slots[slot];
					this.slots[slot] = null;
				}
				else
				{
					stack = this.slots[slot].func_77979_a(amount);
					// After func_77979_a, a slot whose count has reached 0 is cleared to null.
					if (this.slots[slot].field_77994_a == 0)
					{
						this.slots[slot] = null;
					}
				}
				// Only reached when something was taken, so an empty or out-of-range slot causes
				// no update.
				markForUpdate();
				return stack;
			}
		}
		return null;
	}

	/** @return the scaled burn time. */
	public int getBurnTimeScaled()
	{
		if (isIndexPermitted(0, 0) && isIndexPermitted(1, 0))
		{
			if (this.data[1] == 0)
			{
				// Writes 200 into data[1] itself to avoid dividing by zero, so this getter also
				// changes state.
				this.data[1] = 200;
			}
			// Integer scale to 0..13 while data[0] <= data[1]: 100 of 200 gives 100*13/200 = 6.
			return this.data[0] * 13 / this.data[1];
		}
		else
		{
			return 0;
		}
	}

	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		// Carries the full NBT from func_145841_b; the receiving side applies it through
		// onDataPacket.
		return (new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt));
	}

	@Override
	public String func_145825_b()
	{
		// Without a custom name, this returns the key "tile.prinonor.tileEntity." + name.
		return (func_145818_k_() ? customName : "tile.prinonor.tileEntity." + this.name);
	}

	@Override
	public int func_70297_j_()
	{
		return 64;
	}

	@Override
	public int func_70302_i_()
	{
		return this.slots.length;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return (isIndexPermitted(slot, 1) ? this.slots[slot] : null);
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		ItemStack stack;

		if (isIndexPermitted(slot, 1))
		{
			if (this.slots[slot] != null)
			{
				// The stack is removed without markForUpdate, unlike func_70298_a.
				stack = this.slots[slot];
				this.slots[slot] = null;
				return stack;
			}
		}
		return null;
	}

	@Override
	public boolean func_145818_k_()
	{
		return !Helpers.isUndefined(customName);
	}
	
	@Override
	public void func_145843_s()
	{
		super.func_145843_s();
		// Spills items only where field_72995_K is false and the multiBlockDrop config flag is on.
		if (!field_145850_b.field_72995_K && ModCenter.cfg.blocks_items.multiBlockDrop)
		{
			for (int i = 0; i < func_70302_i_(); ++i)
			{
				ItemStack item = func_70301_a(i);
				if (item != null)
				{
					// One random point in 0.1..0.9 of the block per slot; every chunk of that slot
					// spawns there.
					float
								pX = ZnDMathHelper.ran.nextFloat() * 0.8F + 0.1F,
								pY = ZnDMathHelper.ran.nextFloat() * 0.8F + 0.1F,
								pZ = ZnDMathHelper.ran.nextFloat() * 0.8F + 0.1F;
					while (item.field_77994_a > 0)
					{
						// nextInt(21)+10 gives 10..30, clamped to what is left: 45 splits into,
						// say, 25 then 20. Each chunk is at least 1 while items remain, so the
						// loop ends.
						int size = MathHelper.func_76125_a(ZnDMathHelper.ran.nextInt(21) + 10, 0, item.field_77994_a);
						// The stack still in the slot is reduced in place and ends at count 0.
						item.field_77994_a -= size;
						EntityItem entity = new EntityItem(field_145850_b, field_145851_c + pX, field_145848_d + pY, field_145849_e + pZ, new ItemStack(item.func_77973_b(), size, item.func_77960_j()));
						if (item.func_77942_o())
						{
							// Each chunk gets its own copy of the tag via func_74737_b.
							entity.func_92059_d().func_77982_d((NBTTagCompound) item.func_77978_p().func_74737_b());
						}
						entity.field_70159_w = ZnDMathHelper.ran.nextGaussian() * 0.05F;
						// Small random velocity with an upward 0.2 bias.
						entity.field_70181_x = ZnDMathHelper.ran.nextGaussian() * 0.05F + 0.2D;
						entity.field_70179_y = ZnDMathHelper.ran.nextGaussian() * 0.05F;
						field_145850_b.func_72838_d(entity);
					}
				}
			}
		}
	}

	/** @return whether an index is permitted, regarding the specified array type. */
	public boolean isIndexPermitted(int index, int dataType)
	{
		// dataType 0 checks against data, 1 against slots; any other value is rejected.
		switch (dataType)
		{
			case 0:
				return (index >= 0 && index < this.data.length);
			case 1:
				return (index >= 0 && index < this.slots.length);
			default:
				return false;
		}
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack stack)
	{
		return isIndexPermitted(slot, 1) && stack != null;
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// False when the tile at this position is no longer this object, else compares
		// func_70092_e from the block centre with 64.0.
		return (this.field_145850_b.func_147438_o(this.field_145851_c, this.field_145848_d, this.field_145849_e) != this ? false : player.func_70092_e((double) this.field_145851_c + 0.5D, (double) this.field_145848_d + 0.5D, (double) this.field_145849_e + 0.5D) <= 64.0D);
	}

	/** Calls markDirty() & lets block and neighbours update. */
	public void markForUpdate()
	{
		func_70296_d();
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}

	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity pkt)
	{
		// Reads the full NBT, so the slot array is rebuilt.
		func_145839_a(pkt.func_148857_g());
	}

	/** Called when more fuel is burned. Prepares inventory and data for later output. */
	protected void onRefuel()
	{
		// Both remaining and total burn are set from slot 1; a non-fuel or empty slot gives 0.
		this.data[1] = this.data[0] = getBurnTime(this.slots[1]);
		// One item is used only when it actually burns.
		if (this.data[0] > 0 && this.slots[1] != null)
		{
			this.slots[1].field_77994_a--;
			if (this.slots[1].field_77994_a == 0)
			{
				// The last item is replaced by whatever getContainerItem returns for it.
				this.slots[1] = this.slots[1].func_77973_b().getContainerItem(this.slots[1]);
			}
		}
	}
	
	/** Called when output should be calculated / added. */
	protected abstract void onSmelt();

	@Override
	public void func_70295_k_()
	{}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		for (int i = 0; i < this.data.length; ++i)
		{
			this.data[i] = nbt.func_74762_e("Data_" + i);
		}

		// Slots not listed in the tag stay null.
		this.slots = new ItemStack[func_70302_i_()];
		NBTTagList list = nbt.func_150295_c("Items", NBT.TAG_COMPOUND);
		byte slot;

		for (int i = 0; i < list.func_74745_c(); ++i)
		{
			NBTTagCompound compound = list.func_150305_b(i);
			slot = compound.func_74771_c("Slot");
			if (slot >= 0 && slot < this.slots.length)
			{
				try
				{
					// A stack that throws while loading leaves its slot null.
					this.slots[slot] = ItemStack.func_77949_a(compound);
				}
				catch (Throwable e)
				{}
			}
		}

		// 8 is the string tag type; without the key the previous customName stays.
		if (nbt.func_150297_b("CustomName", 8))
		{
			this.customName = nbt.func_74779_i("CustomName");
		}
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack)
	{
		if (isIndexPermitted(slot, 1))
		{
			// Stacks with a count below 1 are stored as null.
			this.slots[slot] = (stack != null && stack.field_77994_a < 1 ? null : stack);
			// The same object was stored, so capping it caps the slot too: 80 becomes 64.
			if (stack != null && stack.field_77994_a > func_70297_j_())
			{
				stack.field_77994_a = func_70297_j_();
			}
			markForUpdate();
		}
	}

	@Override
	public void func_145845_h()
	{
		// Captured before the decrement for the burning-state comparison further down.
		boolean wasBurning = (data[0] > 0);
		boolean isDirty = false;
		if (wasBurning)
		{
			// Runs regardless of field_72995_K, so the count also falls between packets.
			data[0]--;
		}
		
		if (!field_145850_b.field_72995_K)
		{
			// Acts only while burning or when both slot 0 and slot 1 hold stacks.
			if (this.data[0] != 0 || ((this.slots[1] != null && this.slots[0] != null)))
			{
				// If slot 1 gives no burn time, data[0] stays 0 and the reset branch below runs.
				if (this.data[0] == 0 && canProcess())
				{
					onRefuel();
					isDirty = true;
				}
				if (this.data[0] > 0 && canProcess())
				{
					data[2]++;
					// The progress reaches the client, so an open screen follows it.
					isDirty = true;
					if (canFinish())
					{
						onSmelt();
						this.data[2] = 0;
						isDirty = true;
					}
				}
				else
				{
					// Not burning or nothing to process clears all three values, dropping any
					// remaining burn time.
					this.data[2] = this.data[1] = this.data[0] = 0;
				}
			}
			if (wasBurning != (this.data[0] > 0))
			{
				isDirty = true;
			}
			// Whenever burn time is 0, progress is cleared and the tile is marked for update on
			// that tick.
			if (this.data[0] == 0)
			{
				this.data[2] = 0;
				isDirty = true;
			}
		}
		if (isDirty)
		{
			markForUpdate();
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		for (int i = 0; i < this.data.length; ++i)
		{
			nbt.func_74768_a("Data_" + i, this.data[i]);
		}

		NBTTagList list = new NBTTagList();
		for (int i = 0; i < this.slots.length; ++i)
		{
			// Empty slots are left out; reading restores them as null.
			if (this.slots[i] != null)
			{
				NBTTagCompound compound = new NBTTagCompound();
				this.slots[i].func_77955_b(compound);
				// The index is stored as a byte under Slot, matching the reader.
				compound.func_74774_a("Slot", (byte) i);
				list.func_74742_a(compound);
			}
		}
		nbt.func_74782_a("Items", list);

		if (func_145818_k_())
		{
			nbt.func_74778_a("CustomName", this.customName);
		}
	}

	/** @return the burn time of an {@link ItemStack}. */
	public static int getBurnTime(ItemStack stack)
	{
		// The furnace lookup goes first; GameRegistry fuel values are consulted only when it gives
		// 0 for a non-null stack.
		int i = TileEntityFurnace.func_145952_a(stack);
		if (i == 0 && stack != null)
			i = GameRegistry.getFuelValue(stack);
		return i;
	}
}
