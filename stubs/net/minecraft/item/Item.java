// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Item {
	/** Every registered item by name, in the order registered; an item's id is its place in this order, from 1 (0 is air, which has no item). */
	public static final Map<String, Item> field_150901_e = new LinkedHashMap<String, Item>();
	private static final Map<Block, Item> blockItems = new HashMap<Block, Item>();

	/** itemRand */
	protected static Random field_77697_d = new Random();
	private CreativeTabs field_77701_a;
	private String field_77774_bZ;
	protected int field_77777_bU = 64;
	private int field_77699_b;
	protected boolean field_77787_bX;
	protected IIcon field_77791_bV;
	private Item field_77700_c;
	private final Map<String, Integer> harvestLevels = new HashMap<String, Integer>();

	/** Registers an item under a name, as the game's registry does. */
	public static void register(String name, Item item) {
		field_150901_e.put(name, item);
		if (item instanceof ItemBlock) {
			blockItems.put(((ItemBlock) item).field_150939_a, item);
		}
	}

	/**
	 * Ids here follow registration order, so they differ from the game's, where a block's item
	 * shares the block's id.
	 */
	public static int func_150891_b(Item item) {
		int id = 1;
		for (Item registered : field_150901_e.values()) {
			if (registered == item) {
				return id;
			}
			id++;
		}
		return -1;
	}

	public static Item func_150899_d(int id) {
		int i = 1;
		for (Item registered : field_150901_e.values()) {
			if (i++ == id) {
				return registered;
			}
		}
		return null;
	}

	/** The item form of a block, or null. */
	public static Item func_150898_a(Block block) {
		return blockItems.get(block);
	}

	public Item func_77637_a(CreativeTabs tab) {
		field_77701_a = tab;
		return this;
	}

	public CreativeTabs func_77640_w() {
		return field_77701_a;
	}

	public Item func_77655_b(String name) {
		field_77774_bZ = name;
		return this;
	}

	public String func_77658_a() {
		return "item." + field_77774_bZ;
	}

	public String func_77667_c(ItemStack stack) {
		return func_77658_a();
	}

	public Item func_77625_d(int size) {
		field_77777_bU = size;
		return this;
	}

	public int func_77639_j() {
		return field_77777_bU;
	}

	public Item func_77656_e(int damage) {
		field_77699_b = damage;
		return this;
	}

	public Item func_77627_a(boolean hasSubtypes) {
		field_77787_bX = hasSubtypes;
		return this;
	}

	public Item func_77642_a(Item container) {
		field_77700_c = container;
		return this;
	}

	/** The stack left in a crafting grid or furnace after one of this item is used, or null. */
	public ItemStack getContainerItem(ItemStack stack) {
		return field_77700_c == null ? null : new ItemStack(field_77700_c);
	}

	public void setHarvestLevel(String toolClass, int level) {
		harvestLevels.put(toolClass, level);
	}

	public int getHarvestLevel(ItemStack stack, String toolClass) {
		Integer level = harvestLevels.get(toolClass);
		return level == null ? -1 : level;
	}

	/** getItemStackDisplayName: the translated name. */
	public String func_77653_i(ItemStack stack) {
		return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
	}

	/** addInformation: adds tooltip lines. */
	@SuppressWarnings("rawtypes")
	public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
	}

	/** getShareTag: whether the stack's tag is sent to clients. */
	public boolean func_77651_p() {
		return true;
	}

	/** getSpriteNumber: 1 for the item atlas. */
	public int func_94901_k() {
		return 1;
	}

	/** requiresMultipleRenderPasses */
	public boolean func_77623_v() {
		return false;
	}

	public int getRenderPasses(int damage) {
		return func_77623_v() ? 2 : 1;
	}

	public IIcon getIcon(ItemStack stack, int pass) {
		return func_77617_a(stack.func_77960_j());
	}

	/** getColorFromItemStack */
	public int func_82790_a(ItemStack stack, int pass) {
		return 0xFFFFFF;
	}

	/** getIconFromDamage */
	public IIcon func_77617_a(int damage) {
		return field_77791_bV;
	}

	/** registerIcons */
	public void func_94581_a(IIconRegister register) {
		// Uses the unlocalized name as the texture; the game uses the item's own texture name.
		field_77791_bV = register.func_94245_a(field_77774_bZ);
	}

	/** getSubItems */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void func_150895_a(Item item, CreativeTabs tab, List list) {
		list.add(new ItemStack(item, 1, 0));
	}

	/** onItemUse: the item is used on a block side. */
	public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		return false;
	}

	/** onItemRightClick */
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		return stack;
	}
}
