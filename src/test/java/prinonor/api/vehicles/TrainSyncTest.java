/*
 * Checks that a train survives a save and reload unchanged and that its state reaches a
 * client-side copy. Door, horn and speed changes made on the server must then show up on that
 * copy. The start hook boots the test game and registers a door and a horn test part type before
 * any test runs. The test builds a track, spawns a one-coach train carrying one door and one horn,
 * saves and reloads it, then adds a client copy. After each tick it compares the two sides through
 * the packet helper and through the copy's parts.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.part.type.PartTypeDoor;
import prinonor.api.vehicles.part.type.PartTypeHorn;
import prinonor.api.vehicles.part.util.OrderedPartsList;

public class TrainSyncTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.register("prinonorDoor", 0.5F, 1F, 0.2F, PartTypeDoor.class);
		TestTrains.register("prinonorHorn", 0.2F, 0.2F, 0.1F, PartTypeHorn.class);
	}

	/**
	 * Writes the train's tags in packet mode, so that two trains can be compared by value with
	 * assertEquals.
	 */
	private static NBTTagCompound packet(Train train) {
		NBTTagCompound nbt = new NBTTagCompound();
		train.writeEntityToNBT(nbt, ETagCall.PACKET);
		return nbt;
	}

	@Test
	public void aSavedTrainLoadsAsTheSameTrainAndReachesItsClientCopy() {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 0, 12);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Coach", TestTrains.part("prinonorDoor", 0F, 0.5F, 0.5F), TestTrains.part("prinonorHorn", 0.5F, 1.5F, 0F)), false), TestGame.player("Syncer", null), 3, 64, 0);
		// `saved` holds the first write and `again` holds the write of the reloaded train, so
		// equal tags show that loading lost nothing that saving writes.
		NBTTagCompound saved = new NBTTagCompound(), again = new NBTTagCompound();
		train.func_70109_d(saved);
		Train loaded = new Train(world);
		loaded.func_70020_e(saved);
		loaded.func_70109_d(again);
		assertEquals(saved, again);
		assertEquals(train.getVehicleAt(0).getUVID(), loaded.getVehicleAt(0).getUVID());
		assertEquals(train.field_70165_t, loaded.field_70165_t, 0);
		assertEquals(6, loaded.getVehicleParts(OrderedPartsList.SELECTOR_FINISHED).size());

		World client = Minecraft.func_71410_x().field_71441_e;
		Train copy = new Train(client);
		// The copy takes the server train's id before it joins the client world, so that both
		// sides carry the same id.
		copy.func_145769_d(train.func_145782_y());
		client.func_72838_d(copy);
		TestGame.tick(world, 1);
		assertEquals(packet(train), packet(copy));
		// Identity, not equality: after the tick, the global vehicle map entry for the server
		// vehicle's id must be the copy's vehicle object.
		assertTrue(VehicleData.globalVehicleMap.get(train.getVehicleAt(0).getID()) == copy.getVehicleAt(0));

		// Parts are fetched by id. On the copy the door is found through its parent's id and the
		// horn through id 6 directly.
		PartTypeDoor door = train.getVehicleAt(0).getPartFromID(5).getPartType(PartTypeDoor.class);
		door.isOpen.set(true);
		PartTypeHorn horn = train.getVehicleAt(0).getPartFromID(6).getPartType(PartTypeHorn.class);
		horn.soundHorn();
		train.setSpeed(0.25);
		TestGame.tick(world, 1);
		// Asserts that the copy's door reads open one tick after the server door was opened.
		assertTrue(copy.getPartFromID(train.getVehicleAt(0).getID(), door.getParent().getID()).getPartType(PartTypeDoor.class).isOpen.get());
		// The play request reaches the client once; the server's value drops back.
		assertEquals(-1, copy.getPartFromID(train.getVehicleAt(0).getID(), 6).getPartType(PartTypeHorn.class).sound.get().intValue());
		assertEquals(0, horn.sound.get().intValue());
		TestGame.tick(world, 3);
		TestGame.tick(client, 4);
		// After three server ticks and four client ticks, the copy's value must match the server's
		// to within 1e-9 and equal 4.5.
		assertEquals(train.field_70165_t, copy.field_70165_t, 1e-9);
		assertEquals(4.5, copy.field_70165_t, 1e-9);
	}
}
