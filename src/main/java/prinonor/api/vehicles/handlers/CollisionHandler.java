package prinonor.api.vehicles.handlers;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.event.living.LivingHitByTrainEvent;
import prinonor.api.vehicles.event.living.LivingKilledByTrainEvent;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.util.OrderedPartsList;

/**
 * Collisions of trains with other trains and with living entities. Only parts that collide count.
 */
public class CollisionHandler {
	
	public static CollisionHandler INSTANCE = new CollisionHandler();
	
	
	/** @return the selected entities in the box; a train only if one of its colliding parts is in it. */
	public ArrayList<Entity> getCollidingEntities(World world, AxisAlignedBB box, IEntitySelector selector) {
		ArrayList<Entity> list = new ArrayList<Entity>();
		for (Object entity : world.func_82733_a(Entity.class, box, selector)) {
			// Trains count part by part: only a colliding part meeting the box counts, not the
			// train's whole bounds.
			if (!(entity instanceof Train) || getPartIn((Train) entity, box) != null) {
				list.add((Entity) entity);
			}
		}
		return list;
	}
	
	/** @return whether a colliding part of the train is in a colliding part of another train. */
	public boolean getIsColliding(Train train) {
		for (VehParBase part : train.getVehicleParts(OrderedPartsList.SELECTOR_ANY)) {
			// The selector leaves out this train and dead trains, so a train never collides with
			// its own parts.
			if (part.getCollides() && !getCollidingEntities(train.field_70170_p, part.getBoundingBox(), new EntitySelectorTrains(train)).isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Living entities in the colliding parts of a train that moved this tick, other than its
	 * passengers, are hit through {@link LivingHitByTrainEvent}: 2 damage per m/s. Entities that
	 * die of it are reported through {@link LivingKilledByTrainEvent}.
	 */
	public void hitEntities(Train train) {
		// A train that did not move hits nothing and posts no events.
		if (train.getLastSpeed() == 0) {
			return;
		}
		// The last speed is taken per tick: times 20 gives m/s, times 2 the damage. E.g. 0.5 per
		// tick is 10 m/s, which gives 20 damage.
		float damage = (float) Math.abs(train.getLastSpeed()) * 20F * 2F;
		Set<Entity> hit = new HashSet<Entity>();
		for (VehParBase part : train.getVehicleParts(OrderedPartsList.SELECTOR_ANY)) {
			if (!part.getCollides()) {
				continue;
			}
			for (Object found : train.field_70170_p.func_72872_a(EntityLivingBase.class, part.getBoundingBox())) {
				Entity entity = (Entity) found;
				// Riders of any seat are skipped. The set keeps an entity found in several parts
				// from being hit more than once per call.
				if (entity.field_70154_o instanceof EntitySeat || !hit.add(entity)) {
					continue;
				}
				EntityLivingBase living = (EntityLivingBase) entity;
				LivingHitByTrainEvent event = new LivingHitByTrainEvent(train, living, damage);
				// post returns true when the event is canceled. The result starts as DEFAULT, so
				// some handler must set ALLOW for the hit to land.
				if (!MinecraftForge.EVENT_BUS.post(event) && event.getResult() == Event.Result.ALLOW && event.damageSource != null) {
					living.func_70097_a(event.damageSource, event.damage);
					// An entity no longer alive after the damage counts as killed by the train.
					if (!living.func_70089_S()) {
						MinecraftForge.EVENT_BUS.post(new LivingKilledByTrainEvent(train, living));
					}
				}
			}
		}
	}
	
	/** @return the first colliding part of the train in the box, or null. */
	private static VehParBase getPartIn(Train train, AxisAlignedBB box) {
		for (VehParBase part : train.getVehicleParts(OrderedPartsList.SELECTOR_ANY)) {
			if (part.getCollides() && part.getBoundingBox().func_72326_a(box)) {
				return part;
			}
		}
		return null;
	}
	
	
	/** Selects live trains other than the given one. */
	public static class EntitySelectorTrains implements IEntitySelector {
		
		private final Train exclude;
		
		public EntitySelectorTrains(Train exclude) {
			this.exclude = exclude;
		}
		
		@Override
		public boolean func_82704_a(Entity entity) {
			return entity instanceof Train && entity != exclude && !entity.field_70128_L;
		}
	}
	
}
