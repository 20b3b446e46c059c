// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
	public static final List<CreativeTabs> field_78032_a = new ArrayList<CreativeTabs>();
	private final String field_78034_o;

	public CreativeTabs(String label) {
		this.field_78034_o = label;
		field_78032_a.add(this);
	}

	public String func_78024_c() {
		return "itemGroup." + field_78034_o;
	}

	/** getTabIconItem */
	public abstract Item func_78016_d();

	public int func_151243_f() {
		return 0;
	}

	/** getIconItemStack */
	public ItemStack func_151244_d() {
		return new ItemStack(func_78016_d(), 1, func_151243_f());
	}

	/** The stacks that this tab lists: every registered item whose tab this is, with its subtypes. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void func_78018_a(List list) {
		// Unlike Minecraft, enchanted books are never added to the tab.
		for (Item item : Item.field_150901_e.values()) {
			if (item.func_77640_w() == this) {
				item.func_150895_a(item, this, list);
			}
		}
	}
}
