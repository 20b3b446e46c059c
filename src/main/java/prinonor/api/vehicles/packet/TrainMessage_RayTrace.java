/*
 * Carries a client-side ray (a start point and an end point) with the IDs of vehicle parts it may
 * hit, and acts on them on the server. toBytes writes a click flag, the two vectors and one int
 * triple per candidate part; fromBytes reads them back in the same order into hitCandidateIDs,
 * because the part objects themselves cannot be sent. The Handler resolves each triple against the
 * player's world, drops dead trains, missing parts and, for right clicks, parts with no
 * activatable type. It then ray traces the rest and either activates parts or attacks the hit
 * part's train.
 */
package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.util.Helpers;

public class TrainMessage_RayTrace implements IMessage {

	/**
	 * Only the sending constructor sets hitCandidates, and only fromBytes sets hitCandidateIDs, so
	 * each side uses just one of the two.
	 */
	List<VehParBase> hitCandidates;
	int[][] hitCandidateIDs;
	boolean isRightClick;
	Vec3 pos;

	Vec3 ray;

	/**
	 * The receiving side builds the message through this constructor and then fills it with
	 * fromBytes.
	 */
	public TrainMessage_RayTrace() {}

	public TrainMessage_RayTrace(boolean isRightClick, List<VehParBase> hitCandidates, Vec3 pos, Vec3 ray) {
		this.isRightClick = isRightClick;
		this.hitCandidates = hitCandidates;
		this.pos = pos;
		this.ray = ray;
	}

	@Override
	public void fromBytes(ByteBuf bbuf) {
		isRightClick = bbuf.readBoolean();
		pos = Vec3.func_72443_a(bbuf.readDouble(), bbuf.readDouble(), bbuf.readDouble());
		ray = Vec3.func_72443_a(bbuf.readDouble(), bbuf.readDouble(), bbuf.readDouble());
		int count = bbuf.readInt();
		// Each candidate takes 12 bytes (three ints), so a larger count cannot fit; with 36 bytes
		// left, at most 3 are allowed. The check runs before the array is allocated.
		if (count < 0 || count > bbuf.readableBytes() / 12) {
			throw new IndexOutOfBoundsException(String.format("Invalid hit candidate count: %d", count));
		}
		hitCandidateIDs = new int[count][3];

		for (int i = 0; i < hitCandidateIDs.length; ++i) {
			hitCandidateIDs[i] = new int[] {
					bbuf.readInt(), bbuf.readInt(),
					bbuf.readInt()
			};
		}
	}

	@Override
	public void toBytes(ByteBuf bbuf) {
		bbuf.writeBoolean(isRightClick);
		bbuf.writeDouble(pos.field_72450_a);
		bbuf.writeDouble(pos.field_72448_b);
		bbuf.writeDouble(pos.field_72449_c);
		bbuf.writeDouble(ray.field_72450_a);
		bbuf.writeDouble(ray.field_72448_b);
		bbuf.writeDouble(ray.field_72449_c);

		// The count and triples must follow the order fromBytes reads them in.
		bbuf.writeInt(hitCandidates.size());
		for (VehParBase hitCandidate : hitCandidates) {
			// The first int is the train entity's ID, which the handler looks up in the player's
			// world.
			bbuf.writeInt(hitCandidate.getTrain().func_145782_y());
			bbuf.writeInt(hitCandidate.getVehicle().getID());
			bbuf.writeInt(hitCandidate.getID());
		}
	}

	public static class Handler implements IMessageHandler<TrainMessage_RayTrace, IMessage> {
		@Override
		public IMessage onMessage(TrainMessage_RayTrace message, MessageContext context) {
			EntityPlayer player = VehicleHelper.getPlayerFromContext(context);
			// Both ends of the ray, and so every part it hits, must lie within the player's usable
			// range of 8 blocks.
			if (!Helpers.isWithinReach(player, message.pos) || !Helpers.isWithinReach(player, message.ray)) {
				return null;
			}

			// Search hit candidates for parts that should still exist
			ArrayList<VehParBase> partsList = new ArrayList<VehParBase>();
			// Index 0 is the train entity ID, 1 the vehicle ID and 2 the part ID, as written by
			// toBytes.
			for (int[] hitCandidateID : message.hitCandidateIDs) {
				Entity entity = player.field_70170_p.func_73045_a(hitCandidateID[0]);
				if (entity instanceof Train) {
					Train train = (Train) entity;
					if (!train.field_70128_L) {
						VehParBase part = train.getPartFromID(hitCandidateID[1], hitCandidateID[2]);
						if (part != null) {
							if (message.isRightClick) {
								boolean isActivatable = false;
								for (APartType type : part.getPartTypes()) {
									if (type instanceof APartType.IPartType_Activatable) {
										isActivatable = true;
										break;
									}
								}
								if (!isActivatable) {
									continue;
								}
							}
							partsList.add(part);
						}
					}
				}
			}
			if (partsList.isEmpty()) {
				return null;
			}

			// Ray trace parts
			ArrayList<VehParBase> hitCandidates = new ArrayList<>();
			// hitCandidates starts empty and is read only after this call, so any parts it holds
			// come from rayTraceParts.
			VehParBase hit = PartHelper.rayTraceParts(hitCandidates, message.pos, message.ray, null, partsList);
			if (hit == null) {
				return null;
			}

			// Apply onClicked functionality & action
			if (message.isRightClick) {
				// Only finished parts are activated. The first type whose onActivated returns true
				// ends the handling, so the other candidates are tried only if the hit part takes
				// no action.
				if (hit.getIsFinished()) {
					for (APartType type : hit.getPartTypes()) {
						if (((type instanceof APartType.IPartType_Activatable) && ((APartType.IPartType_Activatable) type).onActivated(player))) {
							return null;
						}
					}
				}
				if (!hitCandidates.isEmpty()) {
					for (VehParBase iteratedPart : hitCandidates) {
						if (!iteratedPart.getIsFinished()) {
							continue;
						}
						for (APartType type : iteratedPart.getPartTypes()) {
							if (((type instanceof APartType.IPartType_Activatable) && ((APartType.IPartType_Activatable) type).onActivated(player))) {
								return null;
							}
						}
					}
				}
			} else {
				// A left click attacks the whole train entity that owns the hit part.
				player.func_71059_n(hit.getTrain());
			}

			// The handler never sends a reply message.
			return null;
		}
	}
}
