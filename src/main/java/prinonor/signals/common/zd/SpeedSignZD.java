package prinonor.signals.common.zd;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.common.core.ModCenter;
import prinonor.signals.common.ASpeedSign;

/**
 * The plain speed sign: a speed limit on a post beside the track.
 */
public class SpeedSignZD extends ASpeedSign
{
	public SpeedSignZD()
	{
		super("prinonor.speedSign.zd");
	}

	public void registerRecipes()
	{
		// The crafted item is tagged with this sign's name, which tells the item what it places.
		ItemStack thisStack = new ItemStack(ModCenter.ItemSpeedSign, 1);
		// The "name" key must hold this sign's registered name.
		NBTTagCompound thisCompound = new NBTTagCompound();
		thisCompound.func_74778_a("name", getName());
		thisStack.func_77982_d(thisCompound);

		// One column: the 'S' item above any ore-dictionary "ingotSteel".
		GameRegistry.addRecipe(new ShapedOreRecipe(thisStack, new Object[] { "S", "I", 'S', Items.field_151155_ap, 'I', "ingotSteel" }));
	}
}
