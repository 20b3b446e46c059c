// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.util.Constants;

public final class ItemStack {
	private Item field_151002_e;
	public int field_77994_a;
	private int field_77991_e;
	public NBTTagCompound field_77990_d;

	public ItemStack(Block block) {
		this(block, 1);
	}

	public ItemStack(Block block, int size) {
		this(block, size, 0);
	}

	public ItemStack(Block block, int size, int damage) {
		this(Item.func_150898_a(block), size, damage);
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int size) {
		this(item, size, 0);
	}

	public ItemStack(Item item, int size, int damage) {
		this.field_151002_e = item;
		this.field_77994_a = size;
		this.field_77991_e = damage < 0 ? 0 : damage;
	}

	private ItemStack() {
	}

	/** A stack read from NBT, or null if its item is unknown. */
	public static ItemStack func_77949_a(NBTTagCompound nbt) {
		ItemStack stack = new ItemStack();
		stack.func_77963_c(nbt);
		return stack.field_151002_e == null ? null : stack;
	}

	public Item func_77973_b() {
		return field_151002_e;
	}

	/** getIconIndex */
	public IIcon func_77954_c() {
		return field_151002_e.func_77617_a(field_77991_e);
	}

	public int func_77960_j() {
		return field_77991_e;
	}

	public void func_77964_b(int damage) {
		field_77991_e = damage < 0 ? 0 : damage;
	}

	public int func_77976_d() {
		return field_151002_e.func_77639_j();
	}

	public boolean func_77985_e() {
		// Only the maximum size is checked here. The game also treats a damageable stack that has
		// taken damage as unstackable.
		return func_77976_d() > 1;
	}

	/** Splits off a stack of the given size. */
	public ItemStack func_77979_a(int amount) {
		ItemStack split = new ItemStack(field_151002_e, amount, field_77991_e);
		if (field_77990_d != null) {
			split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
		}
		field_77994_a -= amount;
		return split;
	}

	public ItemStack func_77946_l() {
		ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
		if (field_77990_d != null) {
			copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
		}
		return copy;
	}

	public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
		// Ids come from the stub Item's registration order, from 1, not from the game's fixed ids,
		// so these saved stacks do not share the game's numbering.
		nbt.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
		nbt.func_74774_a("Count", (byte) field_77994_a);
		nbt.func_74777_a("Damage", (short) field_77991_e);
		if (field_77990_d != null) {
			nbt.func_74782_a("tag", field_77990_d);
		}
		return nbt;
	}

	public void func_77963_c(NBTTagCompound nbt) {
		field_151002_e = Item.func_150899_d(nbt.func_74765_d("id"));
		field_77994_a = nbt.func_74771_c("Count");
		field_77991_e = Math.max(0, nbt.func_74765_d("Damage"));
		if (nbt.func_150297_b("tag", Constants.NBT.TAG_COMPOUND)) {
			field_77990_d = nbt.func_74775_l("tag");
		}
	}

	/** getItemSpriteNumber */
	public int func_94608_d() {
		return field_151002_e.func_94901_k();
	}

	/** Whether the stack glints; only enchanted stacks do, which the stand-in has none of. */
	public boolean hasEffect(int pass) {
		return false;
	}

	/** getDisplayName */
	public String func_82833_r() {
		return field_151002_e.func_77653_i(this);
	}

	public boolean func_77942_o() {
		return field_77990_d != null;
	}

	public NBTTagCompound func_77978_p() {
		return field_77990_d;
	}

	public void func_77982_d(NBTTagCompound nbt) {
		field_77990_d = nbt;
	}

	/** Same item and damage. */
	public boolean func_77969_a(ItemStack other) {
		return other != null && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e;
	}

	public static boolean func_77989_b(ItemStack a, ItemStack b) {
		return a == null ? b == null : b != null && a.field_77994_a == b.field_77994_a && a.func_77969_a(b)
				&& (a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d));
	}

	public String func_77977_a() {
		return field_151002_e.func_77667_c(this);
	}

	@Override
	public String toString() {
		return field_77994_a + "x" + func_77977_a() + "@" + field_77991_e;
	}
}
