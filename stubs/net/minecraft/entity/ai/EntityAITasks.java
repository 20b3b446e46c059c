// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

/** An entity's AI tasks by priority. */
public class EntityAITasks {
	public final List<EntityAITaskEntry> field_75782_a = new ArrayList<EntityAITaskEntry>();
	private final List<EntityAITaskEntry> executing = new ArrayList<EntityAITaskEntry>();

	/** onUpdateTasks: tasks that should run and are not running start. */
	public void func_75774_a() {
		for (EntityAITaskEntry entry : field_75782_a) {
			// Tasks never stop or update here, unlike Minecraft's.
			if (!executing.contains(entry) && entry.field_75733_a.func_75250_a()) {
				entry.field_75733_a.func_75249_e();
				executing.add(entry);
			}
		}
	}

	public class EntityAITaskEntry {
		public final EntityAIBase field_75733_a;

		public EntityAITaskEntry(EntityAIBase task) {
			this.field_75733_a = task;
		}
	}
}
