package prinonor.api.vehicles.part.type;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.IHopper;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.event.partType.PartTypeGUIOpenEvent;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropInventory;
import prinonor.api.vehicles.part.util.PartHelper;

/**
 * Item freight part that acts as a hopper: it unloads into an inventory below and loads from one
 * above, one item per side per attempt.
 */
public class PartTypeTransportItem extends APartTypeTransport implements IHopper, APartType.IPartType_Activatable, APartType.IPartType_Tickable {
	/**
	 * Inventory
	 */
	public final PropInventory inventory;
	public final PropInteger.PropIntegerBounded sizeInventoryDefault;

	/**
	 * Ticks remaining until the next transfer attempt.
	 */
	private int transferTimer;


	public PartTypeTransportItem(VehParBase parent) {
		// Defaults to 18 slots, configurable between 9 and 36.
		this(parent, 18, 9, 36, PartTypeTransportItem.class.getSimpleName());
	}

	protected PartTypeTransportItem(VehParBase parent, int inventorySize, int minSlots, int maxSlots, String name) {
		super(parent, name);

		/* Properties */
		addProperty(inventory = (PropInventory)new PropInventory(parent, inventorySize, "inventory").setSyncDir(ESyncDir.CLIENT));
		addProperty(sizeInventoryDefault = (PropInteger.PropIntegerBounded)new PropInteger.PropIntegerBounded(parent, inventorySize, minSlots, maxSlots, "size") {
			@Override
			public boolean set(Object value) {
				/* Make sure the inventory is always aligned with amounts of 9. */
				if (value instanceof Integer) {
					// Rounds to the nearest multiple of 9, e.g. 22 -> 18 and 23 -> 27; the bounds
					// check in super.set still applies afterwards.
					value = Math.round((Integer)value / 9f) * 9;
				}

				/* If the lower PropIntegerBounded succeeds, perform the resizing. */
				if (super.set(value)) {
					// The inventory is resized only once the new size has been accepted.
					inventory.setSize(get());
					return true;
				}

				return false;
			}
		}.setConfigurable());
	}


	@Override
	public void func_70305_f() {
		/* Unused. */
	}

	@Override
	public ItemStack func_70298_a(int slot, int dec) {
		ItemStack is = func_70301_a(slot);
		if (is != null) {
			// If dec covers the whole stack, the slot is cleared and the original stack object is
			// returned.
			if (is.field_77994_a <= dec) {
				func_70299_a(slot, null);
				return is;
			}

			// Splitting takes dec items off is; a remainder of zero is stored as null rather than
			// as an empty stack.
			ItemStack split = is.func_77979_a(dec);
			if (is.field_77994_a == 0) {
				is = null;
			}

			func_70299_a(slot, is);
			return split;
		}
		return null;
	}

	/**
	 * @return The current fill amount, based on number of items. (1 bulk item = 1 amount)
	 */
	protected int getFillAmount() {
		int amount = 0;
		ItemStack[] stacks = inventory.get();
		if (stacks != null) {
			for (ItemStack is : stacks) {
				if (is != null) {
					amount += is.field_77994_a;
				}
			}
		}
		return amount;
	}

	@Override
	public float getFillPercentage() {
		// Capacity is slots times 64, e.g. 18 slots give 1152, so 576 items read as 0.5; the
		// result is clamped to 1.
		float amount = getFillAmount(),
			maxAmount = (func_70302_i_() * func_70297_j_());
		if (amount <= 0f || maxAmount <= 0f) {
			return 0f;
		}

		return (amount > maxAmount) ? 1f : (amount / maxAmount);
	}

	@Override
	public int func_70297_j_() {
		return 64;
	}

	/**
	 * @return The current load state of this Part.
	 */
	protected PartTypeLoadable.ELoadState getLoadState() {
		PartTypeLoadable ptl = parent.getPartType(PartTypeLoadable.class);
		// Null when the part has no PartTypeLoadable; onLoad and onUnload treat null as permission
		// to transfer.
		return (ptl != null) ? ptl.getLoadState() : null;
	}

	@Override
	public int func_70302_i_() {
		return inventory.get().length;
	}

	@Override
	public ItemStack func_70301_a(int slot) {
		ItemStack[] stacks = inventory.get();
		if (stacks != null && slot >= 0 && slot < stacks.length) {
			return stacks[slot];
		}
		return null;
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		return null;
	}

	/* Hopper stuff */
	public World func_145831_w() {
		return parent.getTrain().field_70170_p;
	}
	/**
	 * The hopper position is the centre of the part's bounding box.
	 */
	public double func_96107_aA() {
		AxisAlignedBB aabb = parent.getBoundingBox();
		return ((aabb.field_72336_d + aabb.field_72340_a) * 0.5d);
	}
	public double func_96109_aB() {
		AxisAlignedBB aabb = parent.getBoundingBox();
		return ((aabb.field_72337_e + aabb.field_72338_b) * 0.5d);
	}
	public double func_96108_aC() {
		AxisAlignedBB aabb = parent.getBoundingBox();
		return ((aabb.field_72334_f + aabb.field_72339_c) * 0.5d);
	}
	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack is) {
		return true;
	}

	@Override
	public boolean func_70300_a(EntityPlayer p) {
		Vec3 vecPos = PartHelper.getPosition(parent);
		// Squared distance below 9 means within 3 blocks of the part's position.
		return p.func_70092_e(vecPos.field_72450_a, vecPos.field_72448_b, vecPos.field_72449_c) < 9d;
	}

	@Override
	public void func_70296_d() {
		if (inventory.get() != null) {
			inventory.setHasChanged(true);
		}
		// Hoppers grow a stack in place and only mark the inventory, so the mass is refreshed here too.
		if (parent.getTrain() != null) {
			parent.getTrain().refreshProperties();
		}
	}

	/**
	 * Moves a single item from one inventory into another.
	 * @param inventoryTo	Inventory receiving the item.
	 * @param inventoryFrom	Inventory the item is taken from.
	 * @param slotFrom		Slot in {@code inventoryFrom} the item is taken from.
	 * @param sideFrom		Side used for the extraction check on {@code inventoryFrom}.
	 * @return				True if moved, false otherwise.
	 */
	protected boolean moveItemStack(IInventory inventoryTo, IInventory inventoryFrom, int slotFrom, int sideFrom) {
		ItemStack is = inventoryFrom.func_70301_a(slotFrom);
		if (is == null) {
			return false;
		}

		if (inventoryFrom instanceof ISidedInventory && !((ISidedInventory)inventoryFrom).func_102008_b(slotFrom, is, sideFrom)) {
			return false;
		}

		// The copy is kept so the slot can be restored if the receiving inventory takes nothing.
		ItemStack previous = is.func_77946_l();
		// Takes one item from the source slot and inserts it into the receiver with side -1.
		ItemStack remainder = TileEntityHopper.func_145889_a(inventoryTo, inventoryFrom.func_70298_a(slotFrom, 1), -1);

		// A null or zero remainder means the item was fully accepted.
		if (remainder == null || remainder.field_77994_a == 0) {
			inventoryFrom.func_70296_d();
			return true;
		}

		// The item was extracted but not placed, so the slot gets its previous contents back.
		inventoryFrom.func_70299_a(slotFrom, previous);
		return false;
	}

	@Override
	public boolean onActivated(EntityPlayer player) {
		// Only finished parts open a GUI, and only for players who are not sneaking and are within
		// reach.
		if (parent.getIsFinished() && !player.func_70093_af() && func_70300_a(player)) {
			PartTypeGUIOpenEvent event = new PartTypeGUIOpenEvent(this, player);
			// A cancelled event blocks the GUI; it opens only if a handler set ALLOW and supplied
			// a mod.
			if (MinecraftForge.EVENT_BUS.post(event)) {
				return false;
			}

			if (event.getResult() == Event.Result.ALLOW && event.mod != null) {
				Train t = parent.getTrain();
				// The GUI is addressed by the train entity ID, vehicle ID and part ID passed as
				// the three coordinate arguments.
				player.openGui(event.mod, event.modGuiID, t.field_70170_p, t.func_145782_y(), parent.getVehicle().getID(), parent.getID());
				return true;
			}
		}
		return false;
	}

	/**
	 * Called when the {@link PartTypeTransportItem} is loading items from a nearby inventory.
	 * @return True if any items were moved.
	 */
	protected boolean onLoad() {
		PartTypeLoadable.ELoadState ls = getLoadState();
		if ((ls == null || ls.doLoad())) {
			// Looks for an inventory one block above the top of the bounding box.
			IInventory inventoryAbove = TileEntityHopper.func_145893_b(func_145831_w(), func_96107_aA(), parent.getBoundingBox().field_72337_e + 1d, func_96108_aC());
			if (inventoryAbove != null && !getIsEmpty(inventoryAbove, 0)) {

				/* ISidedInventory */
				if (inventoryAbove instanceof ISidedInventory) {
					ISidedInventory sidedInventory = (ISidedInventory) inventoryAbove;
					int[] slots = sidedInventory.func_94128_d(0);

					if (slots != null && slots.length > 0) {
						for (int slot : slots) {
							// The first successful move ends the pass, so at most one item is
							// taken per call.
							if (moveItemStack(this, inventoryAbove, slot, 0)) {
								return true;
							}
						}
					}
				} else { /* IInventory */
					int size = inventoryAbove.func_70302_i_();

					for (int i = 0; i < size; ++i) {
						if (moveItemStack(this, inventoryAbove, i, 0)) {
							return true;
						}
					}
				}
			} else {
				// With no inventory above, or an empty one, loose items at the top of the part are
				// picked up instead.
				EntityItem entityitem = TileEntityHopper.func_145897_a(func_145831_w(), func_96107_aA(), parent.getBoundingBox().field_72337_e, func_96108_aC());
				if (entityitem != null) {
					return TileEntityHopper.func_145898_a(this, entityitem);
				}
			}
		}
		return false;
	}

	/**
	 * Called when the {@link PartTypeTransportItem} is unloading items to a nearby inventory.
	 * @return True if any items were moved.
	 */
	protected boolean onUnload() {
		PartTypeLoadable.ELoadState ls = getLoadState();
		if ((ls == null || ls.doUnload()) && !getIsEmpty(this, 0)) {
			// Unloads into an inventory one block below the bottom of the bounding box.
			IInventory inventoryBelow = TileEntityHopper.func_145893_b(func_145831_w(), func_96107_aA(), parent.getBoundingBox().field_72338_b - 1d, func_96108_aC());

			if (inventoryBelow != null) {
				int size = func_70302_i_();
				for (int i = 0; i < size; ++i) {
					if (moveItemStack(inventoryBelow, this, i, 0)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onTick() {
		Train train = parent.getTrain();
		if (!train.field_70170_p.field_72995_K) {
			if (transferTimer <= 0) {
				// Non-short-circuit | so that unloading and loading both run on every attempt. The
				// 4-tick wait starts only after a move; otherwise the next tick retries. Transfers
				// happen on the server only.
				if (onUnload() | onLoad()) {
					transferTimer = 4;
				}
			} else {
				--transferTimer;
			}
		}
	}

	@Override
	public void func_70295_k_() {
		/* Unused. */
	}

	@Override
	public void func_70299_a(int slot, ItemStack is) {
		ItemStack[] stacks = inventory.get();
		if (stacks != null && slot >= 0 && slot < stacks.length) {
			stacks[slot] = is;
			// Marks the inventory changed and lets the train recompute properties that depend on
			// the contents.
			func_70296_d();

			/* Let the Train refresh its properties after the contents changed. */
			Train train = parent.getTrain();
			if (train != null) {
				train.refreshProperties();
			}
		}
	}

	/**
	 * Checks whether the given inventory is empty at the given side.
	 * @param inventory	Inventory.
	 * @param side		Side to check.
	 * @return			True, if empty.
	 */
	protected static boolean getIsEmpty(IInventory inventory, int side) {
		// A side of -1 skips the sided check and scans every slot.
		if (inventory instanceof ISidedInventory && side > -1) {
			ISidedInventory sidedInventory = (ISidedInventory)inventory;
			int[] slots = sidedInventory.func_94128_d(side);

			if (slots != null && slots.length > 0) {
				for (int slot : slots) {
					if (sidedInventory.func_70301_a(slot) != null) {
						return false;
					}
				}
			} else {
				// A sided inventory that exposes no slots on this side counts as empty.
				return true;
			}
		} else {
			int size = inventory.func_70302_i_();
			for (int i = 0; i < size; ++i) {
				if (inventory.func_70301_a(i) != null) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String func_145825_b() {
		return ("vehiclePart." + getParent().getName() + ".name");
	}

	@Override
	public float getMass(float mass) {
		// One unit of mass per 64 items, e.g. 128 items add 2.
		float massOfFreight = (float)getFillAmount() / (float)func_70297_j_();
		return (mass + massOfFreight);
	}
}
