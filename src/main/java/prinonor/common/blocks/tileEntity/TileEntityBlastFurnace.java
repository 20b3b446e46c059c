package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraftforge.fluids.FluidContainerRegistry;

import prinonor.common.blocks.BlockBlastFurnace;
import prinonor.common.core.ModCenter;
import prinonor.common.util.OreDictionaryHelper;

public class TileEntityBlastFurnace extends TileEntityContainerInventory
{

	/** List of accepted slot indices for item input (to inventory). */
	private static final int[] slotsAccept = new int[] { 0, 1, 2 };
	/** List of ores and their corresponding processing result. */
	private static final Map<Item, Item> items = new HashMap<Item, Item>();

	static {
		// Later put() calls overwrite earlier ones, so an item listed under several names keeps
		// the last mapping. Dust yields an ingot, like an ingot does.
		for (Item i : OreDictionaryHelper.getIndicesInOreDictionary("nuggetIron")) {
			items.put(i, ModCenter.ItemNuggetSteel);
		}
		for (Item i : OreDictionaryHelper.getIndicesInOreDictionary("ingotIron")) {
			items.put(i, ModCenter.ItemIngotSteel);
		}
		for (Item i : OreDictionaryHelper.getIndicesInOreDictionary("dustIron")) {
			items.put(i, ModCenter.ItemIngotSteel);
		}
		for (Item i : OreDictionaryHelper.getIndicesInOreDictionary("blockIron")) {
			items.put(i, Item.func_150898_a(ModCenter.BlockSteel));
		}
	}

	/** Temporary timer for block updates. */
	private int update;


	/** Constructor, preparing this TileEntity to be a Blast Furnace. */
	public TileEntityBlastFurnace(){
		super(new ItemStack[3], "blastFurnace");
	}

	/** Only the output slot allows automatic extraction. */
	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side){
		return slot == 2;
	}

	/** Return whether a required amount of material has been processed. */
	@Override
	protected boolean canFinish(){
		return data[2] >= getProcessTime(slots[0]);
	}

	/** Check if material can be processed right now. */
	@Override
	protected boolean canProcess(){
		boolean hasinput = slots[0] != null;

		if (slots[2] != null) {
			if (hasinput) {
				// An unmapped input gives null, which never equals a present output item, so
				// processing stops. The output stack must also be below its max size.
				return slots[2].func_77973_b() == items.get(slots[0].func_77973_b()) && slots[2].field_77994_a < slots[2].func_77976_d();
			} else
				return false;
		}
		// With an empty output slot, any input allows processing.
		return hasinput;
	}

	/** Returns a list of all accepted slots for a specific side. */
	@Override
	public int[] func_94128_d(int side){
		return slotsAccept;
	}

	/** Fetch progress in GUI display terms (0-24). */
	@SideOnly(Side.CLIENT)
	public int getProcessScaled(){
		int amount = slots[0] != null ? getProcessTime(slots[0]) : 0;
		// Progress is clamped to [0, amount] and scaled to 24; e.g. 180 of 360 gives 12. A zero
		// amount returns 0, which avoids dividing by zero.
		return amount > 0 ? MathHelper.func_76125_a(data[2], 0, amount) * 24 / amount : 0;
	}

	/** Determines the required amount of uses for a specific ItemStack that needs to be processed. */
	public int getProcessTime(ItemStack item){
		// The times scale by 9 per step, 40 : 360 : 3240, matching nugget, ingot and block.
		// Unmapped or null input returns 0.
		if (item != null) {
			Item result = items.get(item.func_77973_b());
			if (result == ModCenter.ItemNuggetSteel) {
				return 40;
			} else if (result == ModCenter.ItemIngotSteel) {
				return 360;
			} else if (result == Item.func_150898_a(ModCenter.BlockSteel)) {
				return 3240;
			}
		}
		return 0;
	}

	/** Called when the block is destroyed, e.g. when using a pickaxe. */
	@Override
	public void func_145843_s(){
		super.func_145843_s();
		field_145850_b.func_147453_f(field_145851_c, field_145848_d, field_145849_e, ModCenter.BlockBlastFurnace);
	}

	/** Return whether the specified ItemStack can be inserted (via inventory transfer). */
	@Override
	public boolean func_94041_b(int slot, ItemStack item){
		if (!super.func_94041_b(slot, item)) {
			return false;
		}

		switch (slot) {
		case 0: // *Smeltable*
			// Only inputs with a mapped result may enter slot 0.
			return items.containsKey(item.func_77973_b());

		case 1: // Fuel
			// Fuel must burn for at least 1000, and fluid containers are refused even if they burn
			// long enough.
			return getBurnTime(item) >= 1000 && !FluidContainerRegistry.isContainer(item);

		default:
			// Slot 2 is output only, so nothing may be inserted there.
			return false;
		}
	}

	/** Executed when the process was successful. */
	@Override
	protected void onSmelt(){
		if (slots[2] != null) {
			// Growing in place is allowed because canProcess already checked the stack is below
			// max size.
			slots[2].field_77994_a++;
		} else {
			// With an empty output slot, a one-item stack of the mapped result is created.
			func_70299_a(2, new ItemStack(items.get(slots[0].func_77973_b())));
		}

		func_70298_a(0, 1);
	}

	/** Called every tick. */
	@Override
	public void func_145845_h(){

		/*
		 * Update temp
		 */
		if (!field_145850_b.field_72995_K) {
			// The structure is rechecked on the server only once every multiBlockUpdate ticks.
			if (update > 0) {
				update--;
			} else if (update <= 0) {
				Block b = func_145838_q();
				// The cast is only reached after the identity check against the registered block.
				if (b == ModCenter.BlockBlastFurnace) {
					((BlockBlastFurnace)b).checkStructureAndRefresh(field_145850_b, field_145851_c, field_145848_d, field_145849_e, true);
				}
				update = ModCenter.cfg.blocks_items.multiBlockUpdate;
			}
		}
		// The superclass tick runs on both sides, after the structure check.
		super.func_145845_h();
	}
}
