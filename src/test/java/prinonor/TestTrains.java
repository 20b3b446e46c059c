package prinonor;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.common.core.ModCenter;

/**
 * Trains for tests, once the game has started: parts as an XML part pack would give them, finished tracks, vehicles and
 * train items.
 */
public final class TestTrains {

	/**
	 * Holds no state, so copy() hands back this same instance for every part.
	 */
	private TestTrains() {}

	/** A renderer as XML parts get one; it draws nothing here. */
	public static class Renderer implements IVehiclePartRenderer {
		public IVehiclePartRenderer copy(VehParBase part) {
			return this;
		}

		/**
		 * No pass is rendered, so the render methods are never reached through it.
		 */
		public boolean renderInPass(int pass) {
			return false;
		}

		public void renderPart(float partialTick) {
		}

		public void renderPart(float partialTick, boolean simple) {
		}

		public void renderPartItem(IItemRenderer.ItemRenderType type) {
		}
	}

	/** Registers an XML part of the name (once) with the given part types. */
	@SafeVarargs
	public static void register(String name, float width, float height, float mass, Class<? extends APartType>... types) {
		// A name already in the registry is left as it is, so each test class may call this from
		// its own setup.
		if (AVehiclePartRegistry.getRegisteredPartNames().contains(name)) {
			return;
		}
		VehParBase part = new VehParBase(name, width, height, mass);
		for (Class<? extends APartType> type : types) {
			try {
				// Each type is built through its (VehParBase) constructor and the instance is not
				// kept here. A type without that constructor fails as a RuntimeException.
				type.getConstructor(VehParBase.class).newInstance(part);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		part.setRenderer(new Renderer());
		AVehiclePartRegistry.registerPart(part);
	}

	/** A new finished part of the registered name at the local offset. */
	public static VehParBase part(String name, float x, float y, float z) {
		VehParBase part = AVehiclePartRegistry.getPart(name);
		part.setIsFinished(true);
		part.setOffset(x, y, z);
		return part;
	}

	/** A vehicle of the given parts. */
	public static VehicleData vehicle(String name, VehParBase... parts) {
		VehicleData vehicle = new VehicleData();
		vehicle.setVehicleName(name);
		vehicle.setCreatorName("Tester");
		for (VehParBase part : parts) {
			vehicle.addPart(part);
		}
		return vehicle;
	}

	/** A coach 4 long: couplings at its ends, bogies at x -1 and 1, the given parts between. */
	public static VehicleData coach(String name, VehParBase... parts) {
		// The ends are at x ±1.75 and the bogies at ±1. Parts passed in come after these four, and
		// the tests reach the first of them by id 5.
		VehicleData vehicle = vehicle(name, part("VehParBasicCoupling", 1.75F, 0.5F, 0F), part("VehParBasicBogie", 1F, 0F, 0F), part("VehParBasicBogie", -1F, 0F, 0F),
				part("VehParBasicCoupling", -1.75F, 0.5F, 0F));
		for (VehParBase part : parts) {
			vehicle.addPart(part);
		}
		return vehicle;
	}

	/** A train item holding the vehicle. */
	public static ItemStack item(VehicleData vehicle, boolean isBlueprint) {
		NBTTagCompound nbt = new NBTTagCompound();
		new Train(TestGame.world(), vehicle).writeEntityToNBT(nbt, ETagCall.ITEM);
		// Set after the train is written, so this flag wins over whatever the write put under that
		// key.
		nbt.func_74757_a(Train.EDataKey.IS_BLUEPRINT.key, isBlueprint);
		ItemStack stack = new ItemStack(ModCenter.ItemTrain);
		stack.func_77982_d(nbt);
		return stack;
	}

	/** Lays a finished track of the section (maintenance straights: one per block) from x, y, z towards +x on stone. */
	public static void track(World world, String section, int x, int y, int z, int length) {
		EntityPlayerMP builder = TestGame.player("TrackBuilder", null);
		// Yaw 270 faces +x, so each section is laid towards +x.
		builder.field_70177_z = 270F;
		// Maintenance straights take one block; any other section takes 10. The length is rounded
		// up to whole sections: length 14 gives 14 sections, length 10 of a 10-block section gives
		// one.
		int step = section.contains("Maint") ? 1 : 10;
		for (int i = 0; i < length; i += step) {
			for (int j = 0; j < step; j++) {
				// Stone goes under every block of the section, one below the track level y.
				world.func_147449_b(x + i + j, y - 1, z, Blocks.field_150348_b);
			}
			ItemStack blueprint = new ItemStack(ModCenter.ItemEngineersBlueprint);
			blueprint.func_77982_d(new NBTTagCompound());
			blueprint.func_77978_p().func_74778_a("Instance", section);
			// The blueprint is used on the top face (side 1) of the stone under the section's
			// first block.
			ModCenter.ItemEngineersBlueprint.func_77648_a(blueprint, builder, world, x + i, y - 1, z, 1, 0F, 0F, 0F);
			for (int part = 0; part < 4; part++) {
				for (int n = 0; n < 20; n++) {
					// Each of the four part items is clicked into the track block 20 times, each
					// time as a fresh single item in slot 0.
					builder.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, new int[] { 0, 4, 2, 3 }[part]);
					ModCenter.BlockTrackBase.func_149727_a(world, x + i, y, z, builder, 1, 0F, 0F, 0F);
				}
			}
		}
	}

	/** Spawns the item's vehicle on the track at x, y, z, facing +x. */
	public static Train spawn(World world, ItemStack item, EntityPlayerMP player, int x, int y, int z) {
		// 270 faces +x.
		return spawn(world, item, player, x, y, z, 270F);
	}

	/** Spawns the item's vehicle on the track at x, y, z, facing the way of the yaw (270: +x, 90: -x). */
	public static Train spawn(World world, ItemStack item, EntityPlayerMP player, int x, int y, int z, float yaw) {
		player.field_70177_z = yaw;
		player.field_71071_by.field_70462_a[0] = item;
		// The new train is taken to be the first entity added by the item use. The result is null
		// when nothing was added or that entity is not a Train.
		int before = world.field_72996_f.size();
		ModCenter.ItemTrain.func_77648_a(item, player, world, x, y, z, 1, 0F, 0F, 0F);
		return world.field_72996_f.size() > before && world.field_72996_f.get(before) instanceof Train ? (Train) world.field_72996_f.get(before) : null;
	}
}
