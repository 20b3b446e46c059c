package prinonor.api.vehicles.part.property;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.vehicles.part.VehParBase;

public class PropInventory extends APartProperty<ItemStack[]> {
	
	/**
	 * Creates a new Inventory property with an empty inventory of size zero.
	 * 
	 * @param parent
	 * 		This property's parent.
	 * @param name
	 * 		The property's name.
	 */
	public PropInventory(VehParBase parent, String name) {
		this(parent, 0, name);
	}
	
	/**
	 * Creates a new Inventory property with the given inventory size.
	 * 
	 * @param parent
	 * 		This property's parent.
	 * @param size
	 * 		The inventory size.
	 * @param name
	 * 		The property's name.
	 */
	public PropInventory(VehParBase parent, int size, String name) {
		super(parent, ItemStack[].class, name);
		set(new ItemStack[size]);
	}
	
	
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		ItemStack[] inv = get();
		// The tag may be a compound holding "size" and a "slots" list, or a bare slot list; both
		// layouts are accepted.
		if (inv != null && nbt.func_74764_b(key)) {
			NBTBase tag = nbt.func_74781_a(key);
			NBTTagList tagList;
			NBTTagCompound data;
			
			/* Read data accordingly. */
			if (tag instanceof NBTTagCompound) {
				data = (NBTTagCompound) tag;
				if (data.func_74764_b("size")) {
					// Resize before reading slots so stored slots beyond the old length are kept
					// rather than dropped; inv must be refetched since setSize replaces the array.
					setSize(data.func_74762_e("size"));
					inv = get();
				}
				tagList = data.func_150295_c("slots", NBT.TAG_COMPOUND);
			} else {
				tagList = (NBTTagList) tag;
			}
			
			/* Read all items. */
			for (int i = 0; i < tagList.func_74745_c(); i++) {
				NBTTagCompound slotTag = tagList.func_150305_b(i);
				byte slot = slotTag.func_74771_c("slot");
				// Slot indices outside the current array are skipped, so a list written for a
				// larger inventory loses its extra items instead of throwing.
				if (slot >= 0 && slot < inv.length) {
					inv[slot] = ItemStack.func_77949_a(slotTag);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Resizes this property's inventory.
	 * 
	 * @param size
	 * 		The new size.
	 */
	public void setSize(int size) {
		ItemStack[] oldInv = get();
		// Only replaces the array when the length differs; shrinking keeps the first size stacks
		// and drops the rest, growing pads with nulls.
		if (oldInv == null || oldInv.length != size) {
			ItemStack[] newInv = new ItemStack[size];
			if (oldInv != null) {
				System.arraycopy(oldInv, 0, newInv, 0, Math.min(oldInv.length, newInv.length));
			}
			set(newInv);
		}
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		ItemStack[] inv = get();
		if (inv != null) {
			int slotID = 0;
			NBTTagCompound slotTag;
			NBTTagList tagList = new NBTTagList();
			
			/* Write all items. */
			for (; slotID < inv.length; slotID++) {
				slotTag = new NBTTagCompound();
				// The index is stored as a byte, so slots above 127 wrap to negative values and
				// are skipped when read back.
				slotTag.func_74774_a("slot", (byte) slotID);
				if (inv[slotID] != null) {
					inv[slotID].func_77955_b(slotTag);
				}
				tagList.func_74742_a(slotTag);
			}
			
			/* Setup data. */
			NBTTagCompound data = new NBTTagCompound();
			data.func_74768_a("size", inv.length);
			data.func_74782_a("slots", tagList);
			nbt.func_74782_a(key, data);
		}
	}
	
}
