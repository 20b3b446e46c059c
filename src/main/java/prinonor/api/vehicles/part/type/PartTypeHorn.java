package prinonor.api.vehicles.part.type;

import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropSound;
import prinonor.api.vehicles.part.util.PartHelper;

/**
 * Horn that plays its sound and, when a cab is active, makes animals ahead of the cab panic.
 */
public class PartTypeHorn extends APartType {

	/**
	 * Matches only animals that pass func_70089_S and have an EntityAIPanic task, since others
	 * cannot be made to panic.
	 */
	public static final IEntitySelector selectorPanickingEntities = new IEntitySelector() {

		@Override
		public boolean func_82704_a(Entity entity) {

			if (entity instanceof EntityAnimal && entity.func_70089_S()) {
				for (Object obj : ((EntityAnimal)entity).field_70714_bg.field_75782_a) {
					if (((EntityAITasks.EntityAITaskEntry)obj).field_75733_a instanceof EntityAIPanic) {
						return true;
					}
				}
			}
			return false;
		}
	};

	public final PropSound sound;

	/**
	 * Create a new instance of this type.
	 * @param parent This type's parent.
	 */
	public PartTypeHorn(VehParBase parent) {

		this(parent, new PropSound(parent, "sound"));
	}

	/**
	 * Create a new instance of this type.
	 * @param parent This type's parent.
	 * @param propSound This type's sound property.
	 */
	public PartTypeHorn(VehParBase parent, PropSound propSound) {

		super(parent, PartTypeHorn.class.getSimpleName());

		/* Properties */
		sound = propSound;
		addProperty(propSound);
	}

	public void soundHorn() {

		Train train = parent.getTrain();
		// Only finished parts on the server sound the horn.
		if (!parent.getIsFinished() || train == null || train.field_70170_p.field_72995_K) {
			return;
		}

		/* Play the horn. */
		sound.play();

		/* Check if there is an active cab. */
		PartTypeCab activeCab = train.getActiveCab();
		// The sound has already played. Panicking animals needs the cab's view direction, so
		// without a cab nothing more happens.
		if (activeCab == null) {
			return;
		}

		/* Calculate the distance of the area to panic animals in. */
		double range = 64d + (train.field_70170_p.field_73012_v.nextDouble() * 64d);

		/* Calculate the view vector of the cab. */
		Vec3 vecView = PartHelper.getViewVec(activeCab.getParent(), false);

		/* Calculate the center position where animals may panic. */
		Vec3 vecPos = PartHelper.getPosition(this.getParent());

		/* Calculate the bounding box area where animals may panic. */
		AxisAlignedBB mask = AxisAlignedBB.func_72330_a(-1.5d, -1.5d, -1.5d, 1.5d, 1.5d, 1.5d);
		// A 3×3×3 box centred on the horn is moved forward along the cab's view by a random 64 to
		// 128 blocks. It is then combined with the parent's bounding box, so it reaches from the
		// vehicle to that point.
		mask.func_72317_d(vecPos.field_72450_a, vecPos.field_72448_b, vecPos.field_72449_c);
		mask.func_72317_d(vecView.field_72450_a * range, vecView.field_72448_b * range, vecView.field_72449_c * range);

		/* Extend the area by the bounding box of the horn's own parent. */
		mask = this.getParent().getBoundingBox().func_111270_a(mask);

		/* Retrieve the animals that may be panicked. */
		List<?> list = train.field_70170_p.func_82733_a(EntityAnimal.class, mask, selectorPanickingEntities);
		for (int i = list.size() - 1; i >= 0; --i) {

			/*
			 * Make the animal think it has been hit so that its panic task starts.
			 */
			EntityAnimal animal = (EntityAnimal)list.get(i);
			EntityAITasks entityAITasks = animal.field_70714_bg;
			List<?> entityAITaskEntries = entityAITasks.field_75782_a;
			for (int j = entityAITaskEntries.size() - 1; j >= 0; --j) {
				EntityAITasks.EntityAITaskEntry entityAITaskEntry = (EntityAITasks.EntityAITaskEntry)entityAITaskEntries.get(j);
				if (entityAITaskEntry.field_75733_a instanceof EntityAIPanic) {
					// The animal is made its own attacker so its panic task can start, and the
					// task list is run right away.
					animal.func_70604_c(animal);
					entityAITasks.func_75774_a();
					break;
				}
			}
		}
	}

}
