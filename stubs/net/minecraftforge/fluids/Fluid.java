// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class Fluid {
	protected final String fluidName;
	protected String unlocalizedName;
	protected Block block;

	public Fluid(String fluidName) {
		this.fluidName = fluidName.toLowerCase();
		this.unlocalizedName = fluidName;
	}

	public String getName() {
		return fluidName;
	}

	public Fluid setUnlocalizedName(String name) {
		unlocalizedName = name;
		return this;
	}

	public String getUnlocalizedName() {
		return "fluid." + unlocalizedName;
	}

	/** The translated name of the fluid in the stack. */
	public String getLocalizedName(FluidStack stack) {
		return StatCollector.func_74838_a(getUnlocalizedName());
	}

	/** The fluid's icon comes from the block texture atlas, which the stand-in does not build: there is none. */
	public IIcon getIcon() {
		return null;
	}

	public Fluid setBlock(Block block) {
		this.block = block;
		return this;
	}
}
