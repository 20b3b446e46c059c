package prinonor;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.packet.TrainMessage_CabKey;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeEngineElectric;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.common.core.ModCenter;

/**
 * Driven trains for tests: a locomotive of a cab and an electric engine on motor bogies, its
 * driver, and the client's copies of the train and of the driver's seat as the host would make
 * them.
 */
public final class TestCabs {

	static {
		// The engine part is registered once, when this class first loads.
		TestTrains.register("prinonorEngine", 1F, 1F, 30F, PartTypeEngineElectric.class);
	}

	private TestCabs() {}

	/**
	 * Lays maintenance track from x 0 to length - 1 at y 64 and z, and spawns at x 3 a locomotive
	 * facing +x: the cab part of the given name at its front, an engine of 2000 kW, motor bogies
	 * of 200 kN each, and the given parts.
	 */
	public static Train locomotive(World world, String cab, int z, int length, VehParBase... parts) {
		return locomotive(world, cab, z, length, 270F, parts);
	}

	/** As {@link #locomotive(World, String, int, int, VehParBase...)}, facing the way of the yaw: 270 is +x, 90 is -x. */
	public static Train locomotive(World world, String cab, int z, int length, float yaw, VehParBase... parts) {
		// The track runs from x 0 to length - 1, so the length must be above 3 for the spawn at x
		// 3 to land on it.
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, z, length);
		// The cab sits 1.2 ahead of the engine, which gives the front.
		VehicleData vehicle = TestTrains.coach("Loco", TestTrains.part(cab, 1.2F, 1F, 0F), TestTrains.part("prinonorEngine", 0F, 1F, 0F));
		for (VehParBase part : parts) {
			vehicle.addPart(part);
		}
		// The train is placed by a new player, "Shunter", holding nothing.
		Train train = TestTrains.spawn(world, TestTrains.item(vehicle, false), TestGame.player("Shunter", null), 3, 64, z, yaw);
		// Every non-dummy bogie gets a motor of 200000 N, which is 200 kN. This is set after
		// spawning.
		for (PartTypeBogie bogie : train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			bogie.hasMotor.set(true);
			bogie.tractiveEffort.set(200000F);
		}
		engine(train).outputKW.set(2000F);
		return train;
	}

	public static PartTypeCab cab(Train train) {
		// The first cab is used; a train without a cab fails here.
		return train.getVehiclePartTypes(OrderedTypesList.SELECTOR_CAB).get(0);
	}

	public static PartTypeEngineElectric engine(Train train) {
		// The first part with an electric engine is used.
		return train.getVehicleParts(p -> p.getPartType(PartTypeEngineElectric.class) != null).get(0).getPartType(PartTypeEngineElectric.class);
	}

	/** A new player, the one at the client, seated in the cab. */
	public static EntityPlayerMP driver(PartTypeCab cab, String name) {
		EntityPlayerMP driver = TestGame.player(name, null);
		cab.setPassenger(driver);
		return driver;
	}

	/** The client's copy of a train that has just spawned; it gets the train in full with the next tick. */
	public static Train clientCopy(Train train) {
		World client = Minecraft.func_71410_x().field_71441_e;
		Train copy = new Train(client);
		// Sharing the server train's id lets the next update of that train reach the copy.
		copy.func_145769_d(train.func_145782_y());
		client.func_72838_d(copy);
		// It is the server world that ticks here, which sends the copy its data.
		TestGame.tick(train.field_70170_p, 1);
		return copy;
	}

	/** Spawns the client's copy of the cab's seat, from its spawn data, and seats the client's player on it: the copy's cab. */
	public static PartTypeCab clientSeat(PartTypeCab cab) {
		World client = Minecraft.func_71410_x().field_71441_e;
		// The spawn data goes through one buffer, written and then read, as over the network.
		ByteBuf data = Unpooled.buffer();
		cab.getSeat().writeSpawnData(data);
		EntitySeat seat = new EntitySeat(client);
		seat.func_145769_d(cab.getSeat().func_145782_y());
		seat.readSpawnData(data);
		client.func_72838_d(seat);
		Minecraft.func_71410_x().field_71439_g.func_70078_a(seat);
		return (PartTypeCab) seat.getPartType();
	}

	/** Runs the server and then the client, tick by tick. */
	public static void tick(int ticks) {
		World server = TestGame.world(), client = Minecraft.func_71410_x().field_71441_e;
		for (int i = 0; i < ticks; i++) {
			// The server runs first in each round, so the client sees that tick's state.
			TestGame.tick(server, 1);
			TestGame.tick(client, 1);
		}
	}

	/** The client's driver holds the key for the given ticks, then lets go. */
	public static void hold(PartTypeCab clientCab, PartTypeCab.ECabKey key, int ticks) {
		clientCab.onClientKeyChange(key, true);
		tick(ticks);
		clientCab.onClientKeyChange(key, false);
		// One more round carries the release to the server.
		tick(1);
	}

	/** The driver at the client holds the key of the server's cab for the given server ticks, through the key messages. */
	public static void press(PartTypeCab cab, PartTypeCab.ECabKey key, int ticks) {
		// The key messages go through the mod's channel. After the release no tick follows, so the
		// caller must tick.
		ModCenter.snw.sendToServer(new TrainMessage_CabKey(cab, key, true));
		TestGame.tick(cab.getTrain().field_70170_p, ticks);
		ModCenter.snw.sendToServer(new TrainMessage_CabKey(cab, key, false));
	}

	/** An animal that panics when hurt, at x, 64, z + 0.5. */
	public static class Animal extends EntityAnimal {
		public Animal(World world, double x, int z) {
			super(world);
			// Panic is the animal's only task, at speed 1.25.
			field_70714_bg.field_75782_a.add(field_70714_bg.new EntityAITaskEntry(new EntityAIPanic(this, 1.25D)));
			// The added 0.5 centres the animal on the block along z.
			func_70107_b(x, 64, z + 0.5);
			world.func_72838_d(this);
		}
	}

	/** In km/h. */
	public static double kmh(Train train) {
		// Speed per tick times 20 gives per second, and times 3.6 turns m/s into km/h. A speed of
		// 0.5 gives 36 km/h.
		return Math.abs(train.getSpeed()) * 20 * 3.6;
	}
}
