package prinonor.common.blocks.tileEntity;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.core.ModCenter;
import prinonor.common.util.Helpers;

/**
 * The tile entity class for the engineer's table.
 * 
 *         Server-side.
 * 
 */
public class TileEntityEngineerTable extends TileEntity
{
	/* **********************************************************************************************************
	 * CONSTANTS
	 ************************************************************************************************************/

	// NBT constants
	private static final String KEY_USER = "UsedBy";
	private static final String KEY_PRESETS = "Presets";

	// Global presets
	public static ArrayList<ItemStack> presetsGlobal = new ArrayList<ItemStack>();

	/* **********************************************************************************************************
	 * FIELDS
	 ************************************************************************************************************/

	// Local presets (to be saved in NBT)
	public ArrayList<ItemStack> presetsLocal = new ArrayList<ItemStack>();
	// User
	@Nullable
	private EntityPlayer user;
	/**
	 * -1 means no user. Only this ID is sent to clients, while the player reference stays on the
	 * server.
	 */
	private int userID = -1;



	/* **********************************************************************************************************
	 * PACKET STUFF
	 ************************************************************************************************************/

	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		// The user ID goes only into the update packet, not into saved NBT, so it does not survive
		// reloading.
		nbt.func_74768_a(KEY_USER, userID);
		return (new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt));
	}

	/* **********************************************************************************************************
	 * GETTER METHODS
	 ************************************************************************************************************/

	/**
	 * Returns the engineer table's {@link #userID}.
	 */
	public int getUserID()
	{
		return userID;
	}

	/**
	 * Returns whether a {@link Train} preset-tag is considered invalid.
	 */
	private static boolean isPresetInvalid(NBTTagCompound nbt)
	{
		if (nbt == null)
		{
			return true;
		}
		String name = VehicleHelper.getVehicleName(nbt);
		// A preset counts as invalid when its tag is null or its vehicle name is null or empty.
		return (name == null || name.isEmpty());
	}

	/* **********************************************************************************************************
	 * UPDATE METHODS
	 ************************************************************************************************************/

	/**
	 * Calls markDirty() & lets block and neighbours update.
	 */
	public void markForUpdate()
	{
		func_70296_d();
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}

	/**
	 * Processes incoming packets.
	 */
	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet)
	{
		NBTTagCompound nbt = packet.func_148857_g();
		func_145839_a(nbt);
		if (nbt.func_74764_b(KEY_USER))
		{
			// The user ID is only overwritten when the packet carries it.
			userID = nbt.func_74762_e(KEY_USER);
		}
	}

	/**
	 * Called when a train preset is supposed to be spawned from this table.
	 */
	public boolean printPreset(NBTTagCompound nbt)
	{
		if (isPresetInvalid(nbt))
		{
			return false;
		}
		// user is set only on the server through setUser, so client-side calls fail here.
		if (user == null)
		{
			return false;
		}

		// Set train as a blueprint.
		nbt.func_74757_a(Train.EDataKey.IS_BLUEPRINT.key, true);

		// Wrap train into ItemStack, add that to the player's inventory, or drop it when that is full.
		ItemStack blueprint = new ItemStack(ModCenter.ItemTrain);
		blueprint.func_77982_d(nbt);
		Helpers.giveOrDrop(user, blueprint);
		return true;
	}

	public void printTrackBlueprint(NBTTagCompound nbt)
	{
		// Check user's validity.
		if (user == null)
		{
			return;
		}

		// Wrap NBT tag into an ItemStack, and send that to the player.
		ItemStack blueprint = new ItemStack(ModCenter.ItemEngineersBlueprint);
		blueprint.func_77982_d(nbt);
		Helpers.giveOrDrop(user, blueprint);
	}

	/**
	 * Processes incoming NBT tags.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		// Load presets
		presetsLocal = new ArrayList<ItemStack>();
		NBTTagList tagList = nbt.func_150295_c(KEY_PRESETS, NBT.TAG_COMPOUND);
		for (int i = 0; i < tagList.func_74745_c(); ++i)
		{
			// Try to add preset, fail silently here.
			try
			{
				presetsLocal.add(ItemStack.func_77949_a(tagList.func_150305_b(i)));
			}
			catch (Exception e)
			{}
		}
	}

	/**
	 * Removes the first preset with the given name.
	 * 
	 * @return the index of the removed preset, or the number of presets if none matched.
	 */
	private int removeDuplicatePreset(String presetName)
	{
		// Matching ignores case, and only the first match is removed. Entries with no stack or no
		// tag are skipped.
		int id = 0;
		while (id < presetsLocal.size())
		{
			// Get ItemStack, skip if invalid.
			ItemStack itemStack = presetsLocal.get(id);
			if (itemStack == null)
			{
				++id;
				continue;
			}

			// Get NBT, skip if invalid.
			NBTTagCompound itemStackNBT = itemStack.func_77978_p();
			if (itemStackNBT == null)
			{
				++id;
				continue;
			}

			// Remove preset if its name matches.
			if (presetName.equalsIgnoreCase(VehicleHelper.getVehicleName(itemStackNBT)))
			{
				presetsLocal.remove(id);
				break;
			}
			++id;
		}
		// This is the index of the removed preset, or the list size when nothing matched.
		return id;
	}

	/**
	 * Removes a preset from the engineer's logbook.
	 */
	public boolean removePreset(NBTTagCompound nbt)
	{
		if (isPresetInvalid(nbt))
		{
			return false;
		}

		// Find existing preset and remove it.
		removeDuplicatePreset(VehicleHelper.getVehicleName(nbt));

		// Save changes, return success.
		markForUpdate();
		return true;
	}

	/**
	 * Adds a new preset to the engineer's logbook.
	 */
	public boolean savePreset(NBTTagCompound nbt)
	{
		if (isPresetInvalid(nbt))
		{
			return false;
		}

		// Find existing preset and remove it.
		String newPresetName = VehicleHelper.getVehicleName(nbt);
		// Re-saving a name keeps the preset's position, and new names go to the end. For example,
		// [A, B, C] saved with "b" becomes [A, b, C].
		int id = removeDuplicatePreset(newPresetName);

		// Add new preset on the known position.
		ItemStack itemStack = new ItemStack(ModCenter.ItemTrain, 0, 0);
		itemStack.func_77982_d(nbt);
		presetsLocal.add(id, itemStack);

		// Save changes, return success.
		markForUpdate();
		return true;
	}

	/**
	 * Sets this table's user.
	 */
	public void setUser(EntityPlayer player)
	{
		// Ignored on the client, so the user is only ever set server-side.
		if (field_145850_b.field_72995_K)
		{
			return;
		}
		userID = (player != null ? player.func_145782_y() : -1);
		user = player;
		markForUpdate();
	}

	/**
	 * Updates this tile entity.
	 */
	@Override
	public void func_145845_h()
	{
		if (field_145850_b.field_72995_K)
		{
			return;
		}
	}

	/**
	 * Writes this TileEntity to the compound tag.
	 */
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		// Create a list of all local presets.
		NBTTagList tagList = new NBTTagList();
		for (ItemStack preset : presetsLocal)
		{
			// Write train to NBT, catch Exceptions.
			try
			{
				NBTTagCompound presetNBT = new NBTTagCompound();
				preset.func_77955_b(presetNBT);
				tagList.func_74742_a(presetNBT);
			}
			catch (Exception e)
			{
				// A preset that fails to write is logged and left out, while the others are still
				// saved.
				ModCenter.log.warn("[TileEntityEngineerTable] Caught an exception while writing preset data to NBT. Location: %d, %d, %d", field_145851_c, field_145848_d, field_145849_e);
			}
		}

		// Save within NBT Compound.
		nbt.func_74782_a(KEY_PRESETS, tagList);
	}
}
