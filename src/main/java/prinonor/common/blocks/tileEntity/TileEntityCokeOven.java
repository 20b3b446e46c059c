package prinonor.common.blocks.tileEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import prinonor.common.core.ModCenter;
import prinonor.common.util.OreDictionaryHelper;
import prinonor.common.util.ZnDMathHelper;

public class TileEntityCokeOven extends TileEntityContainerInventory implements IFluidHandler
{

	/** List of accepted slot indices for item input (to inventory). */
	private static final int[] slotsAccept = new int[] { 0, 1, 2, 3 };
	/** Quick access key to retrieve the volume produced from and required. */
	private static final Map<Item, int[]> itemsFluid = new HashMap<Item, int[]>();
	/** Quick access key to retrieve the result from. */
	private static final Map<Item, ItemStack> itemsResult = new HashMap<Item, ItemStack>();

	static {
		// Each input maps to {min, max} creosote volumes passed to ranInt. Both bounds are equal
		// in every entry, so the yield is fixed, e.g. 200 for logs.
		for (Item i : OreDictionaryHelper.getIndicesInOreDictionaryExtended("log")) {
			itemsFluid.put(i, new int[] { 200, 200 });
			itemsResult.put(i, new ItemStack(Items.field_151044_h, 1, 1));
		}
		itemsFluid.put(Items.field_151044_h, new int[] { 500, 500 });
		itemsResult.put(Items.field_151044_h, new ItemStack(ModCenter.ItemCoalCoke));

		itemsFluid.put(Item.func_150898_a(Blocks.field_150402_ci), new int[] { 4500, 4500 });
		itemsResult.put(Item.func_150898_a(Blocks.field_150402_ci), new ItemStack(ModCenter.BlockCoalCoke));
	}

	/** Temporary timer for block updates. */
	private int update;
	/** Temporary timer for slot transfers. */
	private int slotMoveCooldown;
	/** Assigned fluid tank. */
	private final FluidTank tank;


	/** Constructor, preparing this TileEntity to be a Coke Oven. */
	public TileEntityCokeOven(){
		super(new ItemStack[4], "cokeOven");
		// The tank holds creosote only, starts empty and caps at 16000.
		tank = new FluidTank(ModCenter.FluidOilCreosote, 0, 16000);
	}

	/** Return whether the specified fluid can be drained from this container. */
	@Override
	public boolean canDrain(ForgeDirection from, Fluid fluid){
		// Only the fluid type is compared; the amount of 0 plays no part.
		return tank.getFluid() == null ? false : tank.getFluid().isFluidEqual(new FluidStack(fluid, 0));
	}

	/** Only the output slots allow automatic extraction. */
	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side){
		// Slots 1 and 3 are the outputs.
		return slot == 1 || slot == 3;
	}

	/** Return whether the specified fluid can be filled into this container. */
	@Override
	public boolean canFill(ForgeDirection from, Fluid fluid){
		// The tank is filled only by smelting, never through pipes.
		return false;
	}

	/** Return whether a required amount of material has been processed. */
	@Override
	protected boolean canFinish(){
		// Process time equals the input's burn time, the same value onRefuel loads as fuel.
		return data[2] >= getBurnTime(slots[0]);
	}

	/** Check if material can be processed right now. */
	@Override
	protected boolean canProcess(){
		int[] key = slots[0] != null ? itemsFluid.get(slots[0].func_77973_b()) : null;
		// Free space must strictly exceed key[0]. A tank with exactly key[0] free, e.g. 500 of
		// 16000, stops processing.
		if (key != null && tank.getCapacity() - tank.getFluidAmount() > key[0]) {
			if (slots[1] == null) {
				return true;
			} else {
				ItemStack s = itemsResult.get(slots[0].func_77973_b());
				// An input without a result falls through to false when output is occupied.
				if (s != null)
					return slots[1].func_77973_b() == s.func_77973_b() && slots[1].field_77994_a < func_70297_j_() && slots[1].field_77994_a < slots[1].func_77976_d();
			}
		}
		return false;
	}

	/** Drain some fluid from this container. */
	@Override
	public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain){
		// Only the stored fluid type can be drained. A mismatch returns null, not an empty stack.
		if (tank.getFluid() != null && tank.getFluid().isFluidEqual(resource)) {
			FluidStack fs = tank.drain(resource.amount, doDrain);
			if (fs != null && fs.amount > 0) {
				// This also runs for a simulated drain that would move fluid.
				markForUpdate();
				return fs;
			}
		}
		return null;
	}

	/** Drain any fluid from this container. */
	@Override
	public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain){
		FluidStack fs = tank.drain(maxDrain, doDrain);
		if (fs != null && fs.amount > 0) {
			markForUpdate();
			return fs;
		}
		return null;
	}

	/** This container cannot be filled from outside. */
	@Override
	public int fill(ForgeDirection from, FluidStack resource, boolean doFill){
		return 0;
	}

	/** Returns a list of all accepted slots for a specific side. */
	@Override
	public int[] func_94128_d(int side){
		return slotsAccept;
	}

	/** Returns a reference to the tank managed by this TileEntity. */
	public FluidTank getTank(){
		return tank;
	}

	/** Return information about the tank(s) in this container. */
	@Override
	public FluidTankInfo[] getTankInfo(ForgeDirection from){
		return new FluidTankInfo[] { tank.getInfo() };
	}

	/** Called when the block is destroyed, e.g. when using a pickaxe. */
	@Override
	public void func_145843_s(){
		super.func_145843_s();
		field_145850_b.func_147453_f(field_145851_c, field_145848_d, field_145849_e, ModCenter.BlockCokeOven);
	}

	/** Return whether the specified ItemStack can be inserted (via inventory transfer). */
	@Override
	public boolean func_94041_b(int slot, ItemStack item){
		if (!super.func_94041_b(slot, item)) {
			return false;
		}

		switch (slot) {
		case 0: // *Smeltable*
			return itemsFluid.containsKey(item.func_77973_b()) || itemsResult.containsKey(item.func_77973_b());
		case 2: // Empty Container
			// Slot 2 takes only empty containers, to be filled from the tank.
			return FluidContainerRegistry.isEmptyContainer(item);

		default:
			return false;
		}
	}

	/** Executed when the fuel needs to be updated. */
	@Override
	protected void onRefuel(){
		// Fuel and its maximum are both set to the input's burn time. An unburnable input gives 0,
		// so nothing starts.
		data[1] = data[0] = getBurnTime(slots[0]);
	}

	/** Executed when the process was successful. */
	@Override
	protected void onSmelt(){
		ItemStack s = itemsResult.get(slots[0].func_77973_b());
		if (s != null) {
			int[] key = itemsFluid.get(slots[0].func_77973_b());

			if (slots[1] == null) {
				func_70299_a(1, s.func_77946_l());
			} else {
				slots[1].field_77994_a++;
			}

			// The yield is random between the bounds. With equal bounds it is fixed, e.g. 500 per
			// coal.
			tank.fill(new FluidStack(ModCenter.FluidOilCreosote, ZnDMathHelper.ranInt(key[0], key[1])), true);
			func_70298_a(0, 1);
		}
	}

	/** Read from NBT Tag. */
	@Override
	public void func_145839_a(NBTTagCompound nbt){
		super.func_145839_a(nbt);
		tank.readFromNBT(nbt.func_74775_l("tank"));
	}

	/** Called every tick. */
	@Override
	public void func_145845_h(){
		// wasBurning records whether fuel burned before this tick, to detect a change at the end.
		// The decrement runs on both sides.
		boolean wasBurning = data[0] > 0;
		boolean stateChanged = false;
		if (wasBurning) {
			data[0]--;
		}

		if (!field_145850_b.field_72995_K) {

			/*
			 * Deal with slot modifications
			 */
			if (slotMoveCooldown > 0) {
				slotMoveCooldown--;
			} else {
				// This is a dry run: drain with false only simulates, so the tank is untouched
				// unless the checks pass.
				ItemStack s = FluidContainerRegistry.fillFluidContainer(tank.drain(FluidContainerRegistry.BUCKET_VOLUME, false), slots[2]);

				// A transfer needs a full 1000 and an output slot that is empty, or that holds the
				// same item and damage with room left.
				if (tank.getFluidAmount() >= FluidContainerRegistry.BUCKET_VOLUME && s != null && (slots[3] == null || s.func_77973_b().equals(slots[3].func_77973_b()) && s.func_77960_j() == slots[3].func_77960_j() && slots[3].field_77994_a < slots[3].func_77976_d())) {
					// The real drain happens only here, after the simulated result passed.
					s = FluidContainerRegistry.fillFluidContainer(tank.drain(FluidContainerRegistry.BUCKET_VOLUME, true), slots[2]);

					if (s != null) {
						func_70298_a(2, 1);

						if (slots[3] == null) {
							func_70299_a(3, s);
						} else {
							slots[3].field_77994_a++;
						}
					}
				}
				// With the cooldown set to 10, transfers are attempted once every 11 ticks,
				// whether or not one happened.
				slotMoveCooldown = 10;
			}

			/*
			 * Update temp
			 */
			if (update > 0) {
				update--;
			} else if (update <= 0) {
				Block block = func_145838_q();
				if (block == ModCenter.BlockCokeOven) {
					ModCenter.BlockCokeOven.checkStructureAndRefresh(field_145850_b, field_145851_c, field_145848_d, field_145849_e, true);
				}
				update = ModCenter.cfg.blocks_items.multiBlockUpdate;
			}

			/*
			 * Smelt
			 */
			if (slots[0] != null) {
				// Refuelling happens only once the previous fuel is spent.
				if (data[0] == 0 && canProcess()) {
					onRefuel();
					stateChanged = true;
				}

				if (data[0] > 0 && canProcess()) {
					data[2]++;
					// The progress reaches the client, so an open screen follows it.
					stateChanged = true;

					if (canFinish()) {
						onSmelt();
						data[2] = 0;
						stateChanged = true;
					}
				} else {
					// Fuel and progress reset when processing cannot continue, so a blocked item
					// loses its progress.
					data[2] = data[1] = data[0] = 0;
				}
			} else {
				data[2] = data[1] = data[0] = 0;
			}

			/*
			 * Update state & notify update
			 */
			if (wasBurning != data[0] > 0) {
				stateChanged = true;
			}

			// Every server tick without fuel also counts as a state change.
			if (data[0] == 0) {
				data[2] = 0;
				stateChanged = true;
			}
		}

		// Only the server sets stateChanged, so clients never call markForUpdate here.
		if (stateChanged) {
			markForUpdate();
		}
	}

	/** Write to NBT Tag. */
	@Override
	public void func_145841_b(NBTTagCompound nbt){
		super.func_145841_b(nbt);
		// The tank is stored under "tank", the same key func_145839_a reads back.
		nbt.func_74782_a("tank", tank.writeToNBT(new NBTTagCompound()));
	}

}
