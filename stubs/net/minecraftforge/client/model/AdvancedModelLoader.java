// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.model;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/** Models are not drawn here: loading reads the file through the client's resources and fails without it. */
public class AdvancedModelLoader {
	public static IModelCustom loadModel(ResourceLocation resource) {
		try {
			Minecraft.func_71410_x().func_110442_L().func_110536_a(resource).func_110527_b().close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read model " + resource, e);
		}
		// Draws nothing, unlike Forge's models.
		return new IModelCustom() {
			@Override
			public void renderAll() {
			}

			@Override
			public void renderPart(String partName) {
			}
		};
	}
}
