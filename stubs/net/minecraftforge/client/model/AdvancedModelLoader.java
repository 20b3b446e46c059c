// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.model;

import net.minecraft.util.ResourceLocation;

/** Models are not drawn here: a loaded model only knows where it came from. */
public class AdvancedModelLoader {
	public static IModelCustom loadModel(final ResourceLocation resource) {
		return new IModelCustom() {
			@Override
			public String getType() {
				return resource.func_110623_a().substring(resource.func_110623_a().lastIndexOf('.') + 1);
			}

			@Override
			public void renderAll() {
			}

			@Override
			public void renderOnly(String... groupNames) {
			}

			@Override
			public void renderPart(String partName) {
			}

			@Override
			public void renderAllExcept(String... excludedGroupNames) {
			}

			@Override
			public String toString() {
				return resource.toString();
			}
		};
	}
}
