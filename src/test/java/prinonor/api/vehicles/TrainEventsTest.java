/*
 * Checks the train's reactions to players and to the world: pick-block gives a blueprint of the
 * vehicle nearest the hit point, and a client player sneaking on an unfinished train gets its
 * missing parts listed in chat. A moving train hurts living things it meets but spares creative
 * players and hits too weak for one damage. Kills registers on the Forge event bus to record each
 * LivingKilledByTrainEvent. The last test checks that reading an old save fills a newly added
 * property from its default.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.event.living.LivingKilledByTrainEvent;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.core.ModCenter;

public class TrainEventsTest {

	/** Records the entities killed by trains. */
	public static class Kills {
		final List<EntityLivingBase> killed = new ArrayList<EntityLivingBase>();

		@SubscribeEvent
		public void killed(LivingKilledByTrainEvent event) {
			killed.add(event.entityLiving);
		}
	}

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void pickBlockGivesABlueprintOfTheNearestVehicle() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Picker", null);
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 0, 10);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Front"), false), player, 6, 64, 0);
		// The trains spawn with centres 4 apart, one coach length, so after one tick they are
		// coupled into one train.
		TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Back"), false), player, 2, 64, 0);
		TestGame.tick(world, 1);
		// The merge may leave either entity holding both vehicles, so the surviving train is found
		// through a vehicle when this one is empty.
		train = train.getHasVehicles() ? train : train.getVehicleAt(0).getTrain();
		// x 2.2 is nearest Back's centre at 2.5, so Back is the one picked; picking leaves the
		// train's two vehicles in place.
		ItemStack picked = train.getPickedResult(new MovingObjectPosition(train, Vec3.func_72443_a(2.2, 65, 0.5)));
		assertTrue(picked.func_77973_b() == ModCenter.ItemTrain && VehicleHelper.getIsBlueprint(picked));
		assertEquals("Back", picked.func_82833_r());
		assertEquals(2, train.getVehicleCount());
	}

	@Test
	public void sneakingOnAnUnfinishedTrainListsItsUnfinishedParts() {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 10, 6);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Blueprint"), true), TestGame.player("Sneaker", null), 3, 64, 10);
		// The client world gets a train with the server train's entity id, and one tick passes so
		// it can take on the server train's state before the client player uses it.
		Train copy = new Train(Minecraft.func_71410_x().field_71441_e);
		copy.func_145769_d(train.func_145782_y());
		Minecraft.func_71410_x().field_71441_e.func_72838_d(copy);
		TestGame.tick(world, 1);
		Minecraft.func_71410_x().field_71439_g.func_70095_a(true);
		copy.func_130002_c(Minecraft.func_71410_x().field_71439_g);
		List<String> chat = new ArrayList<String>();
		for (IChatComponent line : Minecraft.func_71410_x().field_71456_v.func_146158_b().getLines()) {
			chat.add(line.func_150260_c());
		}
		assertTrue(chat.contains("prinonor.text.train.unfinishedParts"));
		// A blueprint coach has two unfinished bogies and two unfinished couplings; chat shows the
		// untranslated keys with their counts.
		assertTrue(chat.contains("2x vehiclePart.VehParBasicBogie.name"));
		assertTrue(chat.contains("2x vehiclePart.VehParBasicCoupling.name"));
	}

	@Test
	public void aMovingTrainHurtsLivingEntitiesButNotCreativePlayersOrBelowOneDamage() {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 20, 16);
		Kills kills = new Kills();
		MinecraftForge.EVENT_BUS.register(kills);
		EntityPlayerMP creative = TestGame.player("Creative", null);
		creative.field_71075_bZ.field_75098_d = true;
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Runner"), false), creative, 3, 64, 20);
		EntityLivingBase slow = new EntityLivingBase(world) {}, fast = new EntityLivingBase(world) {};
		// At 0.01 a tick the train makes 0.4 in the 40 ticks, and the slow entity keeps its full
		// 20 health.
		slow.func_70107_b(6.3, 64.2, 20.5);
		world.func_72838_d(slow);
		train.setSpeed(0.01);
		TestGame.tick(world, 40);
		assertEquals(20F, slow.func_110143_aJ(), 0F);
		slow.func_70106_y();

		creative.func_70107_b(8, 64.2, 20.5);
		world.func_72838_d(creative);
		// At 0.5 a tick the train covers 5 in 10 ticks, past the creative player at x 8 and the
		// entity at x 10.
		fast.func_70107_b(10, 64.2, 20.5);
		world.func_72838_d(fast);
		train.setSpeed(0.5);
		TestGame.tick(world, 10);
		assertEquals(20F, creative.func_110143_aJ(), 0F);
		assertTrue(fast.field_70128_L);
		// Only the fast entity was killed, so the event fired once, for it alone.
		assertEquals(1, kills.killed.size());
		assertTrue(kills.killed.get(0) == fast);
	}

	@Test
	public void anOldSavesMissingPropertyKeysAreMigrated() {
		VehParBase meter = new VehParBase("prinonorMeter", 0.5F, 0.5F, 0.1F);
		meter.addPropertyFromXML(new PropInteger(meter, "reading"));
		meter.setRenderer(new TestTrains.Renderer());
		AVehiclePartRegistry.registerPart(meter);
		NBTTagCompound old = new NBTTagCompound();
		old.func_74768_a("reading", 42);
		VehParBase part = AVehiclePartRegistry.getPart("prinonorMeter");
		// The level property is added after registration, so the old NBT has no key for it.
		PropFloat level = new PropFloat(part, 3F, "level");
		part.addProperty(level);
		part.readFromNBT(old, ETagCall.SAVE);
		// The stored reading of 42 is restored, while the missing level keeps its default of 3.
		assertEquals(42, part.getXMLProperties().get(0).get());
		assertEquals(3F, level.get(), 0F);
	}
}
