// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.resources.data;

/** A section of a resource's metadata. */
public interface IMetadataSection {
}
