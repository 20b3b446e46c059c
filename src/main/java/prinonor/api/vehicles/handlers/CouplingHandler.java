package prinonor.api.vehicles.handlers;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

import prinonor.api.util.APILogger;
import prinonor.api.util.NBTUtil;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.type.APartTypeCoupling;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.part.util.PartHelper;

public class CouplingHandler {
	
	/** Minimum expansion value in meters. This essentially means 'allow all couplings to expand at least this much'. */
	public static final float MINIMUM_EXPANSION_FACTOR = 0.25F;
	
	/**
	 * Shared handler used by callers; overrideHandler replaces it, so keep references to INSTANCE
	 * rather than caching it.
	 */
	public static CouplingHandler INSTANCE = new CouplingHandler();
	
	
	/**
	 * Walks the train front to back and decouples at the first adjacent pair whose couplings have
	 * drifted apart. It stops after one successful decouple because the split changes the train
	 * being iterated.
	 */
	public void ensureCouplersConnect(Train train) {
		VehicleData vehPrev = null;
		for (VehicleData vehCurr : train) {
			if (vehPrev != null && getHasBroken(vehCurr.getCouplingFront(), vehPrev.getCouplingBack())) {
				if (tryDecouple(vehCurr.getCouplingFront())) {
					break;
				}
			}
			
			// Kept even when decoupling fails, so each vehicle is always compared with the one
			// just before it.
			vehPrev = vehCurr;
		}
	}
	
	/** Returns true if the two couplings are not within each other's expanding bounding box. */
	public boolean getHasBroken(APartTypeCoupling couplingA, APartTypeCoupling couplingB) {
		if (couplingA != null && couplingB != null) {
			// Expansion is clamped to at least 1.0, so each box grows by at least one unit on
			// every side. With an expansion of 0.3 the box still grows by 1.0.
			float length = Math.max(couplingA.getExpansion(), 1.0F);
			AxisAlignedBB b1 = couplingA.getParent().getBoundingBox().func_72314_b(length, length, length);
			
			length = Math.max(couplingB.getExpansion(), 1.0F);
			AxisAlignedBB b2 = couplingB.getParent().getBoundingBox().func_72314_b(length, length, length);
			
			return !b1.func_72326_a(b2);
		}
		// A missing coupling on either side never counts as broken, so a null coupling will not
		// trigger a decouple.
		return false;
	}
	
	/** Returns true if the two couplings are close enough to automatically couple. */
	public boolean getCloseEnoughToCouple(APartTypeCoupling couplingA, APartTypeCoupling couplingB) {
		// The fixed 0.25 growth is much smaller than the minimum 1.0 used in getHasBroken.
		// Couplings must be close to join but may stretch much further before breaking.
		float length = MINIMUM_EXPANSION_FACTOR;
		AxisAlignedBB b1 = couplingA.getParent().getBoundingBox().func_72314_b(length, length, length);
		AxisAlignedBB b2 = couplingB.getParent().getBoundingBox().func_72314_b(length, length, length);
		return b1.func_72326_a(b2);
	}
	
	/** Returns a Coupling on Train {@code train} that may connect with Coupling {@code coupling}. */
	public APartTypeCoupling getMatchingCoupling(APartTypeCoupling coupling, Train train) {
		// Abort if there is no coupling.
		if (coupling == null) {
			return null;
		}
		// Only the outer couplings of the train are candidates, the first vehicle's front and the
		// last vehicle's back. Inner couplings are never matched. The train must hold at least one
		// vehicle.
		APartTypeCoupling couplingTrainF = train.getVehicleAt(0).getCouplingFront();
		APartTypeCoupling couplingTrainB = train.getVehicleAt(train.getVehicleCount() - 1).getCouplingBack();
		// Check if coupling in question may couple with respective coupling.
		if (couplingTrainF != null && coupling.getMayConnect(couplingTrainF) && couplingTrainF.getMayConnect(coupling)) {
			return couplingTrainF;
		}
		else if (couplingTrainB != null && coupling.getMayConnect(couplingTrainB) && couplingTrainB.getMayConnect(coupling)) {
			return couplingTrainB;
		}
		return null;
	}
	
	/** Returns true if Coupling {@code caller} may couple with Coupling {@code other}. */
	public boolean getMayCouple(APartTypeCoupling caller, APartTypeCoupling other) {
		Train callerTrain = caller.getTrain();
		Train otherTrain = other.getTrain();
		
		if (caller == other) {
			// No self-coupling allowed.
			return false;
		}
		else {
			// Both trains must have a train reference; a null train here throws.
			PartTypeCab callerActiveCab = callerTrain.getActiveCab();
			PartTypeCab otherActiveCab = otherTrain.getActiveCab();
			
			// Coupling is refused only when both trains have an active cab and neither cab allows
			// override. If either side has no active cab, the connect checks alone decide.
			if (callerActiveCab != null && otherActiveCab != null && !callerActiveCab.getMayOverrideActive() && !otherActiveCab.getMayOverrideActive()) {
				// Both trains don't allow active override, abort.
				return false;
			}
			else {
				return caller.getMayConnect(other) && other.getMayConnect(caller);
			}
		}
		
	}
	
	/** Returns a {@code Train} instance of a split train, if splitting is possible. */
	public Train getSplitTrain(APartTypeCoupling coupling) {
		// Get Coupling's parent Train. More often than not this should never be null.
		Train couplingTrain = coupling.getTrain();
		if (couplingTrain == null) {
			throw new IllegalArgumentException("Received coupling without a train reference!");
		}
		// Check if the Train can actually be split (at all).
		int vehicleCount = couplingTrain.getVehicleCount();
		if (vehicleCount < 2) {
			return null;
		}
		// Get VehicleData of given Coupling.
		VehicleData couplingVehicle = coupling.getVehicle();
		int couplingVehicleIndex = couplingTrain.getVehicleIndex(couplingVehicle);
		// Some fancy num-juggling to get the number of VehicleData instances in the
		// front train and back train.
		int backTrainLength;
		int frontTrainLength;
		// Worked example with 5 vehicles where the coupling vehicle is at index 2. Front coupling
		// gives back=3, front=2. Back coupling gives back=2, front=3.
		if (coupling == couplingVehicle.getCouplingFront()) {
			backTrainLength = vehicleCount - couplingVehicleIndex;
			frontTrainLength = vehicleCount - backTrainLength;
		}
		else if (coupling == couplingVehicle.getCouplingBack()) {
			backTrainLength = vehicleCount - couplingVehicleIndex - 1;
			frontTrainLength = vehicleCount - backTrainLength;
		}
		else {
			throw new IllegalArgumentException("Given coupling was neither coupling of its vehicle!");
		}
		// Check if there will be anything to split off. I.e. check if the split train's length is 
		// non-zero.
		if (frontTrainLength == 0 || backTrainLength == 0) {
			return null;
		}
		// Create new Train instance.
		Train newTrain = new Train(couplingTrain.field_70170_p);
		// Remove VehicleData instance from old Train and add it to the new Train until there are
		// the intended number of VehicleData instances in the new train.
		if (frontTrainLength < backTrainLength) {
			while (frontTrainLength > 0) {
				// The old train shrinks on every pass, so index 0 and the last index always point
				// at the next vehicle to move.
				VehicleData vehicle = couplingTrain.getVehicleAt(0);
				if (!couplingTrain.removeVehicle(vehicle)) {
					APILogger.warn(this, String.format("Couldn't remove vehicle from train! V=%s T=%s", vehicle, couplingTrain));
					// Vehicles moved before this failure stay in newTrain, and that newTrain is
					// discarded here.
					return null;
				}
				else {
					newTrain.addVehicle(vehicle);
				}
				frontTrainLength--;
			}
		}
		else {
			while (backTrainLength > 0) {
				VehicleData vehicle = couplingTrain.getVehicleAt(couplingTrain.getVehicleCount() - 1);
				if (!couplingTrain.removeVehicle(vehicle)) {
					APILogger.warn(this, String.format("Couldn't remove vehicle from train! V=%s T=%s", vehicle, couplingTrain));
					return null;
				}
				else {
					newTrain.addVehicle(vehicle);
				}
				backTrainLength--;
			}
		}
		return newTrain;
	}
	
	/** Returns true if the vehicles of {@code otherTrain} were successfully moved into {@code callerTrain}. */
	public boolean mergeTrains(Train callerTrain, Train otherTrain) {
		// Backups are taken before any vehicle moves, so a rollback restores the state from before
		// the merge.
		NBTTagCompound callerTrainNBT = mergeTrains_createBackup(callerTrain);
		NBTTagCompound otherTrainNBT = mergeTrains_createBackup(otherTrain);
		
		// Check if the resulting train's NBT size would be OK .
		if (!NBTUtil.getIsTotalSizeValid(callerTrainNBT, otherTrainNBT)) {
			APILogger.info(this, String.format("Refusing to merge two trains whose total NBT size would be too large.. [C=%s O=%s]", callerTrain, otherTrain));
			return false;
		}
		
		// Attempt transport.
		boolean isSuccessful = true;
		APartTypeCoupling couplingOtherF = otherTrain.getVehicleAt(0).getCouplingFront();
		APartTypeCoupling couplingOtherB = otherTrain.getVehicleAt(otherTrain.getVehicleCount() - 1).getCouplingBack();
		// Merge with coupling; if caller train's coupler matches other train's front coupler. 
		if (getMatchingCoupling(couplingOtherF, callerTrain) != null) {
			System.out.println(getMatchingCoupling(couplingOtherF, callerTrain));
			System.out.println(couplingOtherF);
			System.out.println();
			
			while (otherTrain.getHasVehicles() && isSuccessful) {
				VehicleData otherVehicle = otherTrain.getVehicleAt(0);
				isSuccessful = otherTrain.removeVehicle(otherVehicle) && callerTrain.addVehicle(otherVehicle);
			}
		}
		// Merge with coupling; if caller train's coupler matches other train's back coupler.
		else if (getMatchingCoupling(couplingOtherB, callerTrain) != null) {
			System.out.println(getMatchingCoupling(couplingOtherB, callerTrain));
			System.out.println(couplingOtherB);
			System.out.println();
			
			while (otherTrain.getHasVehicles() && isSuccessful) {
				// Matching on the other train's back coupling moves vehicles from its last index
				// first, which reverses their order as they join the caller.
				VehicleData otherVehicle = otherTrain.getVehicleAt(otherTrain.getVehicleCount() - 1);
				isSuccessful = otherTrain.removeVehicle(otherVehicle) && callerTrain.addVehicle(otherVehicle);
			}
		}
		// No matching coupling, abort.
		else {
			return false;
		}
		
		// Rollback on failure.
		if (!isSuccessful) {
			APILogger.warn(this, "Method mergeTrains() failed. Please notify the author about this. Reverting trains..");
			// The two rollbacks are joined with &&, so the other train is restored only if the
			// caller's restore succeeded.
			if (mergeTrains_rollback(callerTrainNBT, callerTrain) && mergeTrains_rollback(otherTrainNBT, otherTrain)) {
				APILogger.warn(this, "..successfully reverted both trains.");
			}
			else {
				APILogger.warn(this, "..failed to revert one or more trains!");
			}
			return false;
		}
		return true;
	}
	
	/** Returns a new NBTTagCompound filled with NBT data of {@code train}. */
	private NBTTagCompound mergeTrains_createBackup(Train train) {
		NBTTagCompound nbt = new NBTTagCompound();
		train.func_70109_d(nbt);
		return nbt;
	}
	
	/** Rolls back the given Train {@code train} to an earlier state saved in {@code backupNBT}. */
	private boolean mergeTrains_rollback(NBTTagCompound backupNBT, Train train) {
		// The passed train is killed and a fresh Train is loaded from the backup and spawned.
		// Callers keep the old, dead reference.
		train.func_70106_y();
		train = new Train(train.field_70170_p);
		
		train.func_70020_e(backupNBT);
		// field_98038_p is set only for the spawn call and reset right after, in the same way as
		// in tryDecouple.
		train.field_98038_p = true;
		boolean isSpawnSuccessful = train.field_70170_p.func_72838_d(train);
		train.field_98038_p = false;
		
		return isSpawnSuccessful;
	}
	
	/** Attempts a "soft coupling" between {@code callerCoupling} with another coupler. Also merges the trains. */
	public boolean tryCouple(APartTypeCoupling callerCoupling) {
		// Abort if caller coupling is already coupled.
		if (callerCoupling.getIsCoupled()) {
			return false;
		}
		// Get caller coupling's parent train.
		Train callerTrain = callerCoupling.getParent().getTrain();
		// Collide caller coupling's limited bounding box with surrounding trains.
		ArrayList<Entity> list = CollisionHandler.INSTANCE.getCollidingEntities(callerTrain.field_70170_p, callerCoupling.getParent().getBoundingBox().func_72314_b(0.5, 0.5, 0.5), new CollisionHandler.EntitySelectorTrains(callerTrain));
		// Iterate through collision result ..
		if (!list.isEmpty()) {
			for (Entity entity : list) {
				// The cast relies on EntitySelectorTrains returning only Train entities.
				Train otherTrain = (Train)entity;
				APartTypeCoupling otherCoupling = getMatchingCoupling(callerCoupling, otherTrain);
				// Check if both couplings may couple.
				if (otherCoupling != null && getMayCouple(callerCoupling, otherCoupling)) {
					// Merge trains if caller is dragged into the other train.
					if (callerTrain.getLastSpeedNonZero() != 0.0) {
						// The bogie on this vehicle nearest the coupling along local x gives the
						// direction of travel. Without a bogie the candidate is skipped.
						PartTypeBogie bogie = callerCoupling.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY).getClosestPartType(callerCoupling.getParent().getOffset()[0]);
						if (bogie == null) {
							continue;
						}
						
						// The coupling is probed 0.1 ahead in the sign of the last nonzero speed.
						// The merge goes ahead only if that step does not move it farther from the
						// other coupling, so trains pulling apart do not couple.
						double movementDistance = Math.copySign(0.1, callerTrain.getLastSpeedNonZero());
						Vec3 bogieDirection = bogie.getDirection().func_72432_b();
						Vec3 posCurr = PartHelper.getPosition(callerCoupling.getParent());
						Vec3 posNext = posCurr.func_72441_c(
								bogieDirection.field_72450_a * movementDistance, 
								bogieDirection.field_72448_b * movementDistance, 
								bogieDirection.field_72449_c * movementDistance
						);
						Vec3 posRef = PartHelper.getPosition(otherCoupling.getParent());
						
						if (posNext.func_72436_e(posRef) <= posCurr.func_72436_e(posRef)) {
							return mergeTrains(callerTrain, otherTrain);
						}
					}
					// Merge trains if the other train is dragged into the caller.
					else if (otherTrain.getLastSpeedNonZero() != 0.0) {
						PartTypeBogie bogie = otherCoupling.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY).getClosestPartType(otherCoupling.getParent().getOffset()[0]);
						if (bogie == null) {
							continue;
						}
						
						double movementDistance = Math.copySign(0.1, otherTrain.getLastSpeedNonZero());
						Vec3 bogieDirection = bogie.getDirection().func_72432_b();
						Vec3 posCurr = PartHelper.getPosition(otherCoupling.getParent());
						Vec3 posNext = posCurr.func_72441_c(
								bogieDirection.field_72450_a * movementDistance, 
								bogieDirection.field_72448_b * movementDistance, 
								bogieDirection.field_72449_c * movementDistance
						);
						Vec3 posRef = PartHelper.getPosition(callerCoupling.getParent());
						
						if (posNext.func_72436_e(posRef) <= posCurr.func_72436_e(posRef)) {
							return mergeTrains(callerTrain, otherTrain);
						}
					}
					// Train is not being moved by any (current) - 'merge immediately' anyway.
					else {
						// With neither train moving, the trains merge without any direction check.
						return mergeTrains(callerTrain, otherTrain);
					}
				}
			}
		}
		
		return false;
	}
	
	/** Attempts a "hard decoupling". Also splits the train. */
	public boolean tryDecouple(APartTypeCoupling coupling) {
		// Abort if not actually coupled.
		if (!coupling.getIsCoupled()) {
			return false;
		}
		// Save train as NBT data as a backup.
		NBTTagCompound trainNBT = new NBTTagCompound();
		Train train = coupling.getTrain();
		train.func_70109_d(trainNBT);
		// The coupling on the other side, marked with this one as parted once the split succeeds.
		VehicleData vehicle = coupling.getVehicle();
		int index = train.getVehicleIndex(vehicle);
		APartTypeCoupling other = coupling == vehicle.getCouplingFront() ? train.getVehicleAt(index - 1).getCouplingBack() : train.getVehicleAt(index + 1).getCouplingFront();
		// Try and split train.
		Train ret = getSplitTrain(coupling);
		if (ret != null && ret != train) {
			// The flag is held only while spawning the split-off train, whose position is
			// refreshed first so it spawns where its vehicles are.
			ret.field_98038_p = true;
			ret.updatePosition();
			boolean isSuccessful = train.field_70170_p.func_72838_d(ret);
			ret.field_98038_p = false;
			
			// Rollback on failure.
			if (!isSuccessful) {
				APILogger.warn(this, "Method tryDecouple() failed. Please notify the author about this. Reverting train..");
				// On a failed spawn the new train is killed and the old train is reloaded from
				// NBT, restoring the vehicles that were moved.
				ret.func_70106_y();
				train.func_70020_e(trainNBT);
			}
			else if (other != null) {
				coupling.setParted(other);
			}
			return isSuccessful;
		}
		return false;
	}
	
	
	/* ********************************************************************************** *
	 *  STATIC OVERRIDE METHOD
	 * ********************************************************************************** */
	
	/* ********************************************************************************** *
	 *  
	 •   This method is meant to override the INSTANCE done by this class only. This may
	 •   have unexpected effects, and will generally be much less functional than subclass-
	 •   ing some other method stuff.
	 •   
	 * ********************************************************************************** */
	public static final void overrideHandler(CouplingHandler handler) {
		INSTANCE = handler;
	}
	
}
