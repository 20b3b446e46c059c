/*
 * Tests the client's event handling for a seated cab driver. start builds one locomotive with a
 * driver, a client copy and the client cab. All tests share these, so each test that changes
 * config or other shared state sets it back. The tests cover the camera during one render frame,
 * the button the driver looks at and its tooltip, hiding the hand and seated riders, blood
 * particles on a hit, and clearing cached track vertex states.
 */
package prinonor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import prinonor.TestCabs;
import prinonor.TestGame;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.client.render.seat.VehParRenderer_Seat;

public class ClientEventHandlerTest {

	/**
	 * Static because they are built once in the BeforeClass method and kept for every test.
	 */
	private static Train train, copy;
	private static PartTypeCab clientCab;

	/** A locomotive facing -x with a driver, and its client copy. */
	@BeforeClass
	public static void start() {
		TestGame.start();
		train = TestCabs.locomotive(TestGame.world(), "VehParCabPassenger", 0, 40, 90F);
		copy = TestCabs.clientCopy(train);
		TestCabs.driver(TestCabs.cab(train), "Viewer");
		clientCab = TestCabs.clientSeat(TestCabs.cab(train));
		TestCabs.tick(1);
	}

	@Test
	public void forOneFrameTheCameraFollowsTheSectionAndTheCabSetsFovAndHeadSway() {
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer viewer = mc.field_71439_g;
		viewer.field_70177_z = 10F;
		viewer.field_70125_A = 5F;
		double x = viewer.field_70165_t;
		// 0.5 halves the field of view: the 70 seen after END becomes 35 between START and END.
		ModCenter.cfg.rendering.modifierCabFOV = 0.5F;
		clientCab.headSway.set(Vec3.func_72443_a(0.1, 0, 0));
		clientCab.headSwayPrevious = Vec3.func_72443_a(0.06, 0, 0);
		clientCab.headSwayPitch.set(2F);
		clientCab.headSwayPitchPrevious = 1F;

		// START and END of one render tick, both with partial tick 0.5, bracket the frame in which
		// the camera is moved.
		FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0.5F));
		assertEquals(35F, mc.field_71474_y.field_74334_X, 1e-4F);
		assertEquals(190F, viewer.field_70177_z, 1e-3F);
		assertEquals(7.5F, viewer.field_70125_A, 1e-4F);
		assertEquals(x + 0.12, viewer.field_70165_t, 1e-9);
		FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0.5F));
		// After END, field of view, yaw, pitch and x are all back to their values from before
		// START.
		assertEquals(70F, mc.field_71474_y.field_74334_X, 1e-4F);
		assertEquals(10F, viewer.field_70177_z, 1e-3F);
		assertEquals(5F, viewer.field_70125_A, 1e-4F);
		assertEquals(x, viewer.field_70165_t, 1e-9);
		// Resets the modifier because later tests share the same config.
		ModCenter.cfg.rendering.modifierCabFOV = 1F;
	}

	@Test
	public void theButtonThatTheDriverLooksAtShowsItsTooltip() {
		EntityPlayer viewer = Minecraft.func_71410_x().field_71439_g;
		float[] button = clientCab.button_horn.getPosition(), eye = clientCab.eyePosition;
		Vec3 look = Vec3.func_72443_a(button[0] - eye[0], button[1] - eye[1], button[2] - eye[2]).func_72432_b();
		// Yaw and pitch are derived from the unit vector from eye to horn button, so the view
		// points straight at the button.
		viewer.field_70177_z = (float) Math.toDegrees(Math.atan2(-look.field_72450_a, look.field_72449_c));
		viewer.field_70125_A = (float) Math.toDegrees(-Math.asin(look.field_72448_b));
		TestCabs.tick(1);
		assertSame(clientCab.button_horn, clientCab.hoveredButton);

		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(0F, RenderGameOverlayEvent.ElementType.EXPERIENCE));
		java.util.List<String> drawn = Minecraft.func_71410_x().field_71466_p.drawn;
		assertEquals("prinonor.cab.button_horn", drawn.get(drawn.size() - 1));

		// Turning 40 degrees takes the horn out of view, so no button is hovered.
		viewer.field_70177_z += 40F;
		TestCabs.tick(1);
		assertEquals(null, clientCab.hoveredButton);

		// Without camera alignment the driver's yaw is the world's.
		ModCenter.cfg.rendering.enableCameraAlignment = false;
		// Adds the section's yaw and takes back the 40 degrees, turning the world yaw into the one
		// that alignment applied before.
		viewer.field_70177_z += clientCab.getSection().getRotationYaw() - 40F;
		TestCabs.tick(1);
		// Alignment is switched back on before the assert, so a failure can't leave it off for the
		// other tests.
		ModCenter.cfg.rendering.enableCameraAlignment = true;
		assertSame(clientCab.button_horn, clientCab.hoveredButton);
	}

	@Test
	public void seatedTheHandAndTheRidersOfSeatsAreHidden() {
		EntityPlayer viewer = Minecraft.func_71410_x().field_71439_g;
		// post returns true when a handler cancels the event: the hand and the seated viewer are
		// hidden.
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderHandEvent(0F)));
		assertTrue(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(viewer, 0, 0, 0)));
		VehParRenderer_Seat.bypassEventCancellation = true;
		// With bypassEventCancellation set, the viewer's own render is let through.
		assertFalse(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(viewer, 0, 0, 0)));
		VehParRenderer_Seat.bypassEventCancellation = false;
		// An animal not in a seat is not hidden.
		assertFalse(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(new TestCabs.Animal(Minecraft.func_71410_x().field_71441_e, 0, 30), 0, 0, 0)));
	}

	@Test
	public void aTrainHittingAnAnimalShowsBloodWhenTheConfigSaysSo() {
		World world = TestGame.world(), client = Minecraft.func_71410_x().field_71441_e;
		for (boolean blood : new boolean[] { false, true }) {
			ModCenter.cfg.rendering.enableRealisticBlood = blood;
			// The run with blood places its victim further along x, at 11 rather than 6.
			TestCabs.Animal victim = new TestCabs.Animal(world, blood ? 11 : 6, 0);
			// The client animal shares the victim's ID, so particles for the victim land in the
			// client world.
			TestCabs.Animal seen = new TestCabs.Animal(client, victim.field_70165_t, 0);
			seen.func_145769_d(victim.func_145782_y());
			int particles = client.particles.size();
			train.setSpeed(-0.3);
			// Ticks at most 40 times and stops as soon as health drops below 20.
			for (int i = 0; i < 40 && victim.func_110143_aJ() == 20F; i++) {
				TestGame.tick(world, 1);
			}
			assertTrue(victim.func_110143_aJ() < 20F);
			// The client world gains particles only in the run where blood is on.
			assertEquals(blood, client.particles.size() > particles);
			// Stops the train so the next run, and any later test, starts with it at rest.
			train.setSpeed(0);
		}
		ModCenter.cfg.rendering.enableRealisticBlood = false;
	}

	@Test
	public void aButtonOfAPausedScreenResetsTheCachedVertexStates() {
		TileEntityTrackBase track = (TileEntityTrackBase) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
		// An empty vertex state is enough: only whether the field is null gets checked.
		track.setField(TileEntityTrackBase.INDEX_VERTEX_STATE, new TesselatorVertexState(new int[0], 0, 0, false, false, false, false));
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent(null, null, null));
		// With field_71445_n false, the button event leaves the cached state in place.
		assertNotNull(track.getField(TileEntityTrackBase.INDEX_VERTEX_STATE, null, TesselatorVertexState.class));
		Minecraft.func_71410_x().field_71445_n = true;
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent(null, null, null));
		// Set back to false so later tests don't run with field_71445_n on.
		Minecraft.func_71410_x().field_71445_n = false;
		assertNull(track.getField(TileEntityTrackBase.INDEX_VERTEX_STATE, null, TesselatorVertexState.class));
	}
}
