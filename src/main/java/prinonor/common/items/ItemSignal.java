/*
 * Places signals built from registered signal types. Each subtype stack carries its signal name in
 * NBT under "name". Using the stack on a block places BlockSignal, gives the new tile a signal
 * with a random three-letter ID, plays a sound and consumes one item. Subtypes follow the order of
 * ASignalRegistry's name list, and building them also fills damageMap and, during icon
 * registration, the per-index icon map. A nested command flips the static useBingBong flags that
 * choose between the two placement sounds.
 */
package prinonor.common.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import prinonor.api.structures.signals.ASignalRegistry;
import prinonor.api.structures.signals.ISignal;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;

public class ItemSignal extends Item
{

	public static boolean useBingBong = false;
	private static Map<Integer, IIcon> signalIcons;
	/**
	 * Maps each registered signal name to its index in the registry list. It is filled as a side
	 * effect of func_150895_a, so it stays empty until that method runs.
	 */
	public static Map<String, Integer> damageMap = new HashMap<String, Integer>();


	public ItemSignal()
	{
		this.func_77637_a(ModCreativeTabs.generic);
		this.func_77655_b("prinonor.items.itemSignal");
		
		this.func_77625_d(8);
		this.func_77656_e(0);
		this.func_77627_a(true);
	}


	/**
	 * The command is named china. Each run by an EntityPlayer flips both this class's and
	 * ItemSpeedSign's useBingBong flags; other senders change nothing.
	 */
	public class BingBongCommand implements ICommand
	{

		// <editor-fold Defaultstate="collapsed" desc="ICommand Methods">
		@Override
		public int compareTo(Object object)
		{
			// Orders commands by name; anything that is not an ICommand compares as equal.
			if (object instanceof ICommand)
			{
				return this.func_71517_b().compareTo(((ICommand) object).func_71517_b());
			}
			return 0;
		}

		@Override
		public String func_71517_b()
		{
			return "china";
		}

		@Override
		public String func_71518_a(ICommandSender sender)
		{
			// The usage key is the lowercased canonical class name followed by .usage.
			return String.format("%s.usage", this.getClass().getCanonicalName().toLowerCase());
		}

		@Override
		public List func_71514_a()
		{
			return null;
		}

		@Override
		public boolean func_71519_b(ICommandSender sender)
		{
			return true;
		}

		@Override
		public List func_71516_a(ICommandSender sender, String[] text)
		{
			return null;
		}

		@Override
		public boolean func_82358_a(String[] text, int index)
		{
			return false;
		}

		@Override
		public void func_71515_b(ICommandSender sender, String[] args)
		{
			if (sender instanceof EntityPlayer)
			{
				ItemSignal.useBingBong = !ItemSignal.useBingBong;
				ItemSpeedSign.useBingBong = !ItemSpeedSign.useBingBong;
			}
		}
		// </editor-fold>

	}


	/**
	 * Creates all available signal items for creative tab
	 */
	public void func_150895_a(Item item, CreativeTabs creativeTab, List list)
	{
		ArrayList<String> registeredSignals = ASignalRegistry.getRegisteredSignalNames();

		// Index i is both the stack's third constructor argument and damageMap's value, so a name
		// keeps its number only while the registry list order stays the same.
		for (int i = 0; i < registeredSignals.size(); i++)
		{
			ItemStack signalItemStack = new ItemStack(ModCenter.ItemSignal, 1, i);
			damageMap.put(registeredSignals.get(i), i);
			
			NBTTagCompound stackNBT = new NBTTagCompound();
			stackNBT.func_74778_a("name", registeredSignals.get(i));
			
			signalItemStack.func_77982_d(stackNBT);
			list.add(signalItemStack);
		}
	}


	/**
	 * Adds the name from NBT if present. Otherwise reverts to default.
	 */
	@Override
	public String func_77667_c(ItemStack itemStack)
	{
		// Stacks with an NBT compound report their stored signal name; stacks without one fall
		// back to the generic key.
		if (itemStack.func_77942_o())
		{
			return itemStack.func_77978_p().func_74779_i("name");
		}
		return "prinonor.items.itemSignal";
	}


	/**
	 * Callback for item usage. If the item does something special on right clicking, he will
	 * have one of those. Return True if something happen and false if it don't. This is for
	 * ITEMS, not BLOCKS
	 */
	@Override
	public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float px, float py, float pz)
	{
		Block block = world.func_147439_a(x, y, z);
		
		// If the clicked block is field_150431_aC and the low three metadata bits are all zero,
		// the signal goes into that same position with side forced to 1. The three listed blocks
		// and replaceable blocks are also used in place; any other block shifts the target one
		// step toward the clicked face.
		if (block == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) < 1)
		{
			side = 1;
		}
		else if (block != Blocks.field_150395_bd && block != Blocks.field_150329_H && block != Blocks.field_150330_I && !block.isReplaceable(world, x, y, z))
		{
			// Side values 0 to 5 map to y-1, y+1, z-1, z+1, x-1 and x+1; any other value leaves
			// the coordinates unchanged.
			switch (side)
			{
				case 0:
					y--;
					break;
				case 1:
					y++;
					break;
				case 2:
					z--;
					break;
				case 3:
					z++;
					break;
				case 4:
					x--;
					break;
				case 5:
					x++;
					break;
			}
		}
		
		// A stack without NBT carries no signal name and cannot place anything.
		if (itemStack == null || itemStack.field_77994_a <= 0 || !itemStack.func_77942_o())
		{
			return false;
		}
		
		if (!world.func_147472_a(ModCenter.BlockSignal, x, y, z, false, side, player, itemStack))
		{
			return false;
		}
		
		ISignal iSignal = ASignalRegistry.getSignalFromName(itemStack.func_77978_p().func_74779_i("name"));
		if (iSignal == null)
		{
			return false;
		}
		
		// Turns the player's field_70177_z into one of 16 steps. For 0, (0+180)*16/360+0.5 = 8.5,
		// which floors to 8; for 180 the result 16 wraps to 0 through the & 15 mask.
		int angle = MathHelper.func_76128_c((player.field_70177_z + 180.0F) * 16.0F / 360.0F + 0.5D) & 15;
		
		if (world.func_147465_d(x, y, z, ModCenter.BlockSignal, angle, 2))
		{
			TileEntity tileEntity = world.func_147438_o(x, y, z);
			
			if (tileEntity instanceof TileEntitySignal)
			{
				TileEntitySignal signal = (TileEntitySignal)tileEntity;
				StringBuilder startingID = new StringBuilder();
				
				// Builds the ID from letters A to Z, since nextInt(26) gives 0 to 25 and 65 is the
				// character code of A.
				for (int i = 0; i < 3; i++)
				{
					startingID.append((char)(field_77697_d.nextInt(26) + 65));
				}
				
				iSignal.setID(startingID.toString());
				
				signal.setSignal(iSignal);
				
				Random random = new Random();
				world.func_147471_g(x, y, z);
				if (useBingBong)
				{
					world.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "prinonor:block_placement" + (random.nextBoolean() ? "A" : "B"), 0.8F, 0.7F + 0.25F * (random.nextFloat() - random.nextFloat()));
				}
				else
				{
					world.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "minecraft:random.anvil_land", 0.35F, 0.7F);
				}
				
				// An item is consumed only when the block was set and the tile is a
				// TileEntitySignal; any earlier failure returns false and keeps the stack intact.
				itemStack.field_77994_a--;
				return true;
			}
		}

		return false;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public void func_94581_a(IIconRegister iconReg)
	{
		// Rebuilt on each icon registration by reusing func_150895_a with a null item and tab,
		// both of which that method ignores; this also refills damageMap.
		signalIcons = new HashMap<Integer, IIcon>();
		ArrayList<Object> signalSubtypes = new ArrayList<Object>();
		this.func_150895_a(null, null, signalSubtypes);
		
		for (Object signalSubtype : signalSubtypes)
		{
			if (!(signalSubtype instanceof ItemStack))
			{
				continue;
			}
			
			ItemStack signalSubtypeItemStack = (ItemStack)signalSubtype;
			String baseSignalName = signalSubtypeItemStack.func_77978_p().func_74779_i("name");
			if (baseSignalName.isEmpty())
			{
				continue;
			}
			
			// Dots become underscores, so a name a.b loads prinonor:signal/a_b. Empty names get no
			// entry.
			baseSignalName = baseSignalName.replace('.', '_');
			signalIcons.put(signalSubtypeItemStack.func_77960_j(), iconReg.func_94245_a("prinonor:signal/" + baseSignalName));
		}
		
		this.field_77791_bV = iconReg.func_94245_a("prinonor:itemSignal");
	}

	@Override
	public IIcon func_77617_a(int metadata)
	{
		// Metadata with no entry in the map defers to the superclass.
		IIcon returnedIcon = signalIcons.get(metadata);
		
		if (returnedIcon == null)
		{
			return super.func_77617_a(metadata);
		}
		
		return signalIcons.get(metadata);
	}

}
