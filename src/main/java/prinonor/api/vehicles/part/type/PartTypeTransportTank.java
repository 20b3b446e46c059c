/*
 * Holds one fluid for a part in a Forge FluidTank kept in a property that is synced to clients,
 * and offers it to pipes and machines through IFluidHandler. The fill level feeds the part's fill
 * percentage and adds to the train's mass. Fills and drains that really move fluid mark the
 * property changed and ask the train to refresh its properties, so clients and mass follow the new
 * contents. A right-click posts a Forge event whose handlers choose the screen to open.
 */
package prinonor.api.vehicles.part.type;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.event.partType.PartTypeGUIOpenEvent;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.APartProperty;
import prinonor.api.vehicles.part.util.PartHelper;

/**
 * Tank freight: one fluid up to a capacity in mB. A full bucket (1000 mB) weighs one unit of mass.
 * A right-click on the finished part opens its screen, as on item freight.
 */
public class PartTypeTransportTank extends APartTypeTransport implements IFluidHandler, APartType.IPartType_Activatable {
	
	public final PropTank tank;
	
	
	public PartTypeTransportTank(VehParBase parent) {
		super(parent, PartTypeTransportTank.class.getSimpleName());
		// 16000 mB is 16 buckets, so a full tank adds 16 to the mass from getMass.
		addProperty(tank = (PropTank) new PropTank(parent, 16000).setSyncDir(ESyncDir.CLIENT));
	}
	
	public FluidTank getTank() {
		return tank.get();
	}
	
	@Override
	public float getFillPercentage() {
		// A zero capacity gives 0 rather than dividing by zero; 4000 of 16000 mB gives 0.25.
		return getTank().getCapacity() > 0 ? (float) getTank().getFluidAmount() / getTank().getCapacity() : 0F;
	}
	
	@Override
	public float getMass(float mass) {
		// Adds the fluid on top of the mass passed in, e.g. 2500 mB adds 2.5.
		return mass + getTank().getFluidAmount() / (float) FluidContainerRegistry.BUCKET_VOLUME;
	}
	
	public String func_145825_b() {
		return getParent().getUnlocalizedName();
	}
	
	/** @return whether the player is within 3 blocks of the part. */
	public boolean isUseableByPlayer(EntityPlayer player) {
		Vec3 pos = PartHelper.getPosition(parent);
		// The squared distance to the part's position is compared with 9, the square of 3 blocks,
		// which needs no square root.
		return player.func_70092_e(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c) < 9D;
	}
	
	/** Opens the screen that handlers of {@link PartTypeGUIOpenEvent} name, for players within reach who are not sneaking. */
	@Override
	public boolean onActivated(EntityPlayer player) {
		if (!parent.getIsFinished() || player.func_70093_af() || !isUseableByPlayer(player)) {
			return false;
		}
		PartTypeGUIOpenEvent event = new PartTypeGUIOpenEvent(this, player);
		// The screen opens only if no handler cancelled the event and one both set the result to
		// ALLOW and named a mod.
		if (MinecraftForge.EVENT_BUS.post(event) || event.getResult() != Event.Result.ALLOW || event.mod == null) {
			return false;
		}
		Train train = getTrain();
		// The three coordinate slots of openGui carry the train's entity id, the vehicle id and
		// the part id instead of block coordinates.
		player.openGui(event.mod, event.modGuiID, train.field_70170_p, train.func_145782_y(), getVehicle().getID(), parent.getID());
		return true;
	}
	
	/** Marks the tank changed and lets the train recompute its mass. */
	private void onContentsChanged() {
		tank.setHasChanged(true);
		Train train = getTrain();
		// A part not on a train only gets the changed flag.
		if (train != null) {
			train.refreshProperties();
		}
	}
	
	@Override
	public int fill(ForgeDirection from, FluidStack resource, boolean doFill) {
		int filled = getTank().fill(resource, doFill);
		// Simulated fills and fills that moved nothing, such as 1000 mB into a full tank returning
		// 0, send no change.
		if (doFill && filled > 0) {
			onContentsChanged();
		}
		return filled;
	}
	
	@Override
	public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain) {
		// Only a stack of the fluid already held is drained, through the amount-based drain so
		// that it gives the same change notice; any other stack gives null.
		return resource != null && resource.isFluidEqual(getTank().getFluid()) ? drain(from, resource.amount, doDrain) : null;
	}
	
	@Override
	public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain) {
		FluidStack drained = getTank().drain(maxDrain, doDrain);
		if (doDrain && drained != null && drained.amount > 0) {
			onContentsChanged();
		}
		return drained;
	}
	
	@Override
	public boolean canFill(ForgeDirection from, Fluid fluid) {
		// An empty tank accepts any fluid; otherwise only the fluid it already holds.
		return getTank().getFluid() == null || getTank().getFluid().getFluid() == fluid;
	}
	
	@Override
	public boolean canDrain(ForgeDirection from, Fluid fluid) {
		return getTank().getFluid() != null && getTank().getFluid().getFluid() == fluid;
	}
	
	@Override
	public FluidTankInfo[] getTankInfo(ForgeDirection from) {
		// The same single tank is reported for every side; the direction is not used.
		return new FluidTankInfo[] { getTank().getInfo() };
	}
	
	
	/** The tank with its contents. */
	public static class PropTank extends APartProperty<FluidTank> {
		
		public PropTank(VehParBase parent, int capacity) {
			super(parent, FluidTank.class, "tank");
			property = new FluidTank(capacity);
		}
		
		@Override
		protected boolean readFromNBT(NBTTagCompound nbt, String key) {
			if (!nbt.func_74764_b(key)) {
				return false;
			}
			// The capacity is set first, since FluidTank's own readFromNBT restores only the
			// fluid.
			property.setCapacity(nbt.func_74775_l(key).func_74762_e("Capacity"));
			property.readFromNBT(nbt.func_74775_l(key));
			return true;
		}
		
		@Override
		protected void writeToNBT(NBTTagCompound nbt, String key) {
			NBTTagCompound data = property.writeToNBT(new NBTTagCompound());
			// The capacity is stored next to the fluid so that it can be restored on reading.
			data.func_74768_a("Capacity", property.getCapacity());
			nbt.func_74782_a(key, data);
		}
	}
	
}
