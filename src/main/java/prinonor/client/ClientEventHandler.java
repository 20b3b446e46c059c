/*
 * Client-side Forge event handlers that connect train parts to player input, the HUD, entity
 * rendering and the camera. On an input event where one of two key bindings is pressed, the view
 * entity's reach-long ray is traced against the parts of every living Train, and any hits are sent
 * to the server in a TrainMessage_RayTrace. Key events from a player seated in a cab are passed to
 * that cab. At the START of each render tick the camera gets temporary FOV, sway, pitch and yaw
 * offsets, which are stored in fields. At END, those stored values are subtracted again and the
 * fields cleared, so each offset lasts only one frame.
 */
package prinonor.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.lwjgl.input.Keyboard;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.packet.TrainMessage_RayTrace;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.client.entityFX.EParticles;
import prinonor.client.render.ICachedVertexState;
import prinonor.common.core.ModCenter;
import prinonor.common.core.handlers.EventHandler;
import prinonor.common.util.Helpers;
import prinonor.vehicleParts.client.CabKeyRegistry;
import prinonor.vehicleParts.client.render.seat.VehParRenderer_Seat;

/**
 * Each of the four offset fields is null while no offset is applied; a non-null value is the exact
 * amount END of the current render tick must undo.
 */
@SideOnly(Side.CLIENT)
public class ClientEventHandler extends EventHandler {

	/** FOV before hijacking it for cab effects */
	private Float prevFOV;

	/** Saves at which amount the view entity's yaw has been modified */
	private Float interpolatedYaw;
	/** Saves at which amount the view entity's position has been shifted */
	private Vec3 sway;
	/** Saves at which amount the view entity's pitch has been modified */
	private Float swayPitch;

	/**
	 * Whenever a GUI screen fires an action while the game is paused, reset all cached vertex states
	 * and drop references to vertex states that have been garbage collected.
	 */
	@SubscribeEvent
	public void actionPerformedEvent(final GuiScreenEvent.ActionPerformedEvent event) {
		// Cancelled actions are skipped, and the reset runs only while the second condition holds,
		// which the javadoc calls the paused state.
		if (!event.isCanceled() && Minecraft.func_71410_x().func_147113_T()) {
			int removals = 0;
			int resets = 0;
			// Dead entries are removed through the iterator itself, so the list can shrink during
			// the walk.
			final Iterator<WeakReference<ICachedVertexState>> iterator = ICachedVertexState.objectList.iterator();
			while (iterator.hasNext()) {
				final WeakReference<ICachedVertexState> ref = iterator.next();
				final ICachedVertexState cvs;
				// With three references of which one was collected, two states are reset and one
				// entry is removed, logging "Reset 2 ... removed 1".
				if ((cvs = ref.get()) != null) {
					cvs.onVertexStateReset();
					++resets;
				} else {
					iterator.remove();
					++removals;
				}
			}
			ModCenter.log.debug(String.format("Reset %d cached vertex states and removed %d dead references.", resets, removals));
		}
	}

	/**
	 * Train ray trace and cab key input.
	 */
	@SubscribeEvent
	public void inputEvent(final InputEvent event) {
		final Minecraft mc = Minecraft.func_71410_x();
		// Train ray trace
		{
			// The first binding is tested first, so when both are held it wins and the trace
			// counts as a right-click.
			KeyBinding key = null;
			boolean isRightClick = false;
			if (mc.field_71474_y.field_74313_G.func_151470_d()) {
				key = mc.field_71474_y.field_74313_G;
				isRightClick = true;
			} else if (mc.field_71474_y.field_74312_F.func_151470_d()) {
				key = mc.field_71474_y.field_74312_F;
			}
			if (key != null) {
				// The ray ends reach units along the look vector, e.g. reach 4.5 and look (0, 0,
				// 1) put the end point 4.5 blocks ahead on z.
				final double reach = mc.field_71442_b.func_78757_d();
				final Vec3 vec3_Pos = mc.field_71451_h.func_70666_h(1f);
				final Vec3 vec3_Look = mc.field_71451_h.func_70676_i(1f);
				final Vec3 vec3_Ray = vec3_Pos.func_72441_c(vec3_Look.field_72450_a * reach, vec3_Look.field_72448_b * reach, vec3_Look.field_72449_c * reach);
				// Hits from all trains in the world's entity list collect in this one list before
				// anything is sent.
				final ArrayList<VehParBase> hitCandidates = new ArrayList<>();
				for (final Object entity : mc.field_71441_e.field_72996_f) {
					if (entity instanceof Train) {
						final Train train = (Train)entity;
						if (train.func_70089_S()) {
							// The parts are copied so that filtering for right-clicks never
							// changes the train's own list.
							final List<VehParBase> parts = new ArrayList<>(train.getVehicleParts(OrderedPartsList.SELECTOR_ANY));
							if (isRightClick) {
								// Right-clicks only consider parts that can be activated
								Iterator<VehParBase> partIterator = parts.iterator();
								// The labelled continue keeps a part as soon as one activatable
								// type is found; parts with no activatable type, including parts
								// with no types at all, fall through and are removed.
								partloop: while (partIterator.hasNext()) {
									for (final APartType type : partIterator.next().getPartTypes()) {
										if (type instanceof APartType.IPartType_Activatable) {
											continue partloop;
										}
									}
									partIterator.remove();
								}
							}
							PartHelper.rayTraceParts(hitCandidates, vec3_Pos, vec3_Ray, null, parts);
						}
					}
				}
				// With no hit, the key press is left unconsumed, so the game's own handling of
				// that key still sees it.
				if (!hitCandidates.isEmpty()) {
					// Consume all pending presses of the key
					while (key.func_151468_f()) {}
					ModCenter.snw.sendToServer(new TrainMessage_RayTrace(isRightClick, hitCandidates, vec3_Pos, vec3_Ray));
					mc.field_71439_g.func_71038_i();
				}
			}
		}
		// Cab key input
		if (event instanceof InputEvent.KeyInputEvent) {
			// Only keyboard events reach the cab; mouse input events skip this block.
			final EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			if (player.field_70154_o instanceof EntitySeat) {
				final PartTypeSeat seat = ((EntitySeat)player.field_70154_o).getPartType();
				if (seat instanceof PartTypeCab) {
					// Receives the bindings the registry reports for this key code and press
					// state; an empty list leaves the event entirely to the game.
					final ArrayList<CabKeyRegistry.CabKeyBinding> keyBindings = CabKeyRegistry.eventTick(Keyboard.getEventKey(), Keyboard.getEventKeyState());
					if (!keyBindings.isEmpty()) {
						final PartTypeCab cab = (PartTypeCab)seat;
						for (final CabKeyRegistry.CabKeyBinding keyBinding : keyBindings) {
							cab.onClientKeyChange(keyBinding.getCabKey(), keyBinding.isPressed());
						}
						// Drains queued presses of every game binding on the same key code, so a
						// cab key does not also trigger a game action.
						for (final KeyBinding keyBinding_mc : mc.field_71474_y.field_74324_K) {
							if (keyBinding_mc.func_151463_i() == Keyboard.getEventKey()) {
								while (keyBinding_mc.func_151468_f()) {}
							}
						}
						// Closes the open screen up to five times (counter 4 down to 0), covering
						// screens that open another on close without risking an endless loop.
						for (int maxIterations = 4; mc.field_71462_r != null && maxIterations >= 0; --maxIterations) {
							mc.func_147108_a(null);
						}
					}
				}
			}
		}
	}

	/**
	 * Handle blood particles.
	 */
	@SubscribeEvent
	public void livingAttackEvent(final LivingAttackEvent event) {
		if (!event.isCanceled() && event.source != null && ModCenter.cfg.rendering.enableRealisticBlood) {
			final Entity entity = event.source.func_76346_g();
			if (entity instanceof Train) {
				// The damage amount is rounded half up, e.g. 3.4 gives 3 particles and 3.5 gives
				// 4, and the attacking train's entity id is passed along.
				Helpers.spawnParticles(EParticles.BLOOD, event.entityLiving, entity.func_145782_y(), (int)(event.ammount + .5f));
			}
		}
	}

	/**
	 * Draw the tooltip of the hovered cab button.
	 */
	@SubscribeEvent
	public void onRenderGui(final RenderGameOverlayEvent.Post event) {
		// Drawing after the EXPERIENCE element means the tooltip is drawn once per frame, on top
		// of that element.
		if (event.type == RenderGameOverlayEvent.ElementType.EXPERIENCE && ModCenter.cfg.rendering.enableCabTooltips) {
			final EntityLivingBase viewEntity = Minecraft.func_71410_x().field_71451_h;
			if (viewEntity != null && viewEntity.field_70154_o instanceof EntitySeat) {
				final Minecraft mc = Minecraft.func_71410_x();
				// Without this value being 0 nothing is drawn; the render tick uses the same test
				// before applying cab FOV and sway.
				if (mc.field_71474_y.field_74320_O != 0) {
					return;
				}
				final EntitySeat seat = (EntitySeat)viewEntity.field_70154_o;
				if (seat.getPartType() instanceof PartTypeCab) {
					final PartTypeCab cab = (PartTypeCab)seat.getPartType();
					if (cab.hoveredButton != null) {
						final ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
						final int width = resolution.func_78326_a();
						final int height = resolution.func_78328_b();
						// The trimmed tooltip is drawn 4 scaled pixels right of and below the
						// screen centre.
						mc.field_71466_p.func_78261_a(cab.hoveredButton.getTooltip().trim(), width / 2 + 4, height / 2 + 4, 0xdddd00);
					}
				}
			}
		}
	}

	/**
	 * Rendering alignment of camera: Cancel if in seat
	 */
	@SubscribeEvent
	public void renderHandEvent(final RenderHandEvent event) {
		if (ModCenter.cfg.rendering.enableCameraAlignment) {
			final EntityLivingBase viewEntity = Minecraft.func_71410_x().field_71451_h;
			if (viewEntity != null && viewEntity.field_70154_o instanceof EntitySeat) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * Cancel rendering of entities riding a seat.
	 */
	@SubscribeEvent
	public void renderLivingEventPre(RenderLivingEvent.Pre event) {
		// The bypass flag lets the seat renderer draw its rider itself; otherwise any living
		// entity riding a seat is hidden while the render pass is at least 0.
		if (!VehParRenderer_Seat.bypassEventCancellation && MinecraftForgeClient.getRenderPass() >= 0 && event.entity != null && event.entity.field_70154_o instanceof EntitySeat) {
			event.setCanceled(true);
		}
	}

	/**
	 * Alignment fixing of view yaw. Also sets position and pitch shifting for {@link PartTypeCab}s.
	 */
	@SubscribeEvent
	public void renderTickEvent(final TickEvent.RenderTickEvent event) {
		final GameSettings gameSettings = Minecraft.func_71410_x().field_71474_y;
		final EntityLivingBase viewEntity = Minecraft.func_71410_x().field_71451_h;
		switch (event.phase) {
			case START:
				if (viewEntity != null && viewEntity.field_70154_o instanceof EntitySeat) {
					final PartTypeSeat seat = ((EntitySeat)viewEntity.field_70154_o).getPartType();
					if (seat == null) {
						break;
					}
					// The unmodified FOV is kept in prevFOV, so with FOV 70 and modifier 0.8 the
					// frame uses 56 and END writes 70 back.
					if (!Minecraft.func_71410_x().func_147113_T() && seat instanceof PartTypeCab && gameSettings.field_74320_O == 0) {
						prevFOV = new Float(gameSettings.field_74334_X);
						gameSettings.field_74334_X = prevFOV * ModCenter.cfg.rendering.modifierCabFOV;
						final PartTypeCab cab = (PartTypeCab)seat;
						// Sway and pitch are applied only when all three head-sway values exist;
						// otherwise both fields are nulled so END undoes nothing.
						if (cab.headSway.get() != null && cab.headSwayPrevious != null && cab.headSwayPitch.get() != null) {
							final Vec3 currentHeadSway = cab.headSway.get();
							final float currentHeadSwayPitch = cab.headSwayPitch.get();
							// Each axis is extrapolated past the current value: current x 0.10,
							// previous 0.06 and renderTickTime 0.5 give 0.12.
							sway = currentHeadSway
									.func_72441_c((currentHeadSway.field_72450_a - cab.headSwayPrevious.field_72450_a) * event.renderTickTime, (currentHeadSway.field_72448_b - cab.headSwayPrevious.field_72448_b)
											* event.renderTickTime, (currentHeadSway.field_72449_c - cab.headSwayPrevious.field_72449_c) * event.renderTickTime);
							// Pitch follows the same rule, e.g. current 2, previous 1 and
							// renderTickTime 0.5 give 2.5.
							swayPitch = currentHeadSwayPitch + (currentHeadSwayPitch - cab.headSwayPitchPrevious) * event.renderTickTime;
						} else {
							sway = null;
							swayPitch = null;
						}
						if (sway != null) {
							// Both sets of three position fields get the same shift, so END can
							// remove it exactly.
							viewEntity.field_70165_t += sway.field_72450_a;
							viewEntity.field_70163_u += sway.field_72448_b;
							viewEntity.field_70161_v += sway.field_72449_c;
							viewEntity.field_70142_S += sway.field_72450_a;
							viewEntity.field_70137_T += sway.field_72448_b;
							viewEntity.field_70136_U += sway.field_72449_c;
						}
						if (swayPitch != null) {
							viewEntity.field_70125_A += swayPitch;
							viewEntity.field_70127_C += swayPitch;
						}
					}
					if (ModCenter.cfg.rendering.enableCameraAlignment) {
						final VehicleSection section = seat.getSection();
						if (section != null) {
							// The section yaw is interpolated as prev + (current - prev) *
							// renderTickTime, e.g. 10, 20 and 0.25 give 12.5, and that value is
							// added to four yaw fields.
							interpolatedYaw = new Float(section.getPrevRotationYaw() + (section.getRotationYaw() - section.getPrevRotationYaw()) * event.renderTickTime);
							viewEntity.field_70177_z += interpolatedYaw;
							viewEntity.field_70126_B += interpolatedYaw;
							viewEntity.field_70759_as += interpolatedYaw;
							viewEntity.field_70758_at += interpolatedYaw;
						}
					}
				}
				break;
			case END:
				// END runs whether or not START applied anything; the null checks make each undo
				// happen only once.
				if (prevFOV != null) {
					gameSettings.field_74334_X = prevFOV;
					prevFOV = null;
				}
				if (interpolatedYaw != null) {
					// Subtracts the same stored yaw from the same four fields START changed, so
					// the entity's rotation outside the frame is left as it was.
					viewEntity.field_70177_z -= interpolatedYaw;
					viewEntity.field_70126_B -= interpolatedYaw;
					viewEntity.field_70759_as -= interpolatedYaw;
					viewEntity.field_70758_at -= interpolatedYaw;
					interpolatedYaw = null;
				}
				if (sway != null) {
					// The view entity is read again at END, and the stored sway is removed from
					// it.
					viewEntity.field_70165_t -= sway.field_72450_a;
					viewEntity.field_70163_u -= sway.field_72448_b;
					viewEntity.field_70161_v -= sway.field_72449_c;
					viewEntity.field_70142_S -= sway.field_72450_a;
					viewEntity.field_70137_T -= sway.field_72448_b;
					viewEntity.field_70136_U -= sway.field_72449_c;
					sway = null;
				}
				if (swayPitch != null) {
					viewEntity.field_70125_A -= swayPitch;
					viewEntity.field_70127_C -= swayPitch;
					swayPitch = null;
				}
				break;
			default:
				break;
		}
	}

}
