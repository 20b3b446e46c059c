// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
	private final UUID id;
	private final String name;

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		// Here profiles are equal by name alone, while authlib's GameProfile compares the id as
		// well as the name.
		return other instanceof GameProfile && name.equals(((GameProfile) other).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
