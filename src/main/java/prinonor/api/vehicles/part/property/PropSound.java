package prinonor.api.vehicles.part.property;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.zip.ZipFile;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.ETagCall;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.api.vehicles.part.xml.XMLResourcePack;

public class PropSound extends PropInteger.PropIntegerBounded implements ITickableProperty<Integer> {
	
	/** This property's sound {@link ResourceLocation}. */
	protected ResourceLocation resLoc;
	/** Cached instance of this sound. */
	@SideOnly(Side.CLIENT)
	public BasicSound sound;
	
	/**
	 * Creates a new Sound property with a property of zero.
	 * 
	 * @param parent
	 *            - This property's parent.
	 * @param name
	 *            - This property's unique name (compared to other properties' names in the parent instance).
	 */
	public PropSound(VehParBase parent, String name) {
		/* Setup with zero (no playing), minimum of -1 (play until finished) and no upper limit. */
		super(parent, 0, -1, Integer.MAX_VALUE, name);
		setSyncDir(ESyncDir.CLIENT);
		setValidTagCalls(EValidTagCalls.PACKET);
	}
	
	/**
	 * Creates a new Sound property with a default resource location, {@link ESyncDir#CLIENT} and {@link EValidTagCalls#PACKET}.
	 * 
	 * @param parent
	 *            - This property's parent.
	 * @param resLocStr
	 *            - This property's default {@link ResourceLocation}, as a string so it can be parsed.
	 * @param name
	 *            - This property's unique name (compared to other properties' names in the parent instance).
	 */
	public PropSound(VehParBase parent, String resLocStr, String name) {
		this(parent, name);
		// Expects "domain:path"; a string without a colon leaves splt with one element and
		// indexing splt[1] throws.
		String[] splt = resLocStr.split(":", 2);
		setResourceLocation(new ResourceLocation(splt[0], splt[1]));
	}
	
	
	
	@Override
	public PropSound copy(VehParBase newParent) {
		PropSound copy = new PropSound(newParent, getName());
		copy.setResourceLocation(resLoc);
		return copy;
	}
	
	/**
	 * Generates a new {@link BasicSound} that will be used by this property.
	 * 
	 * @param resLoc
	 *            - The {@link ResourceLocation} to use.
	 * @return A new {@link BasicSound} instance with the given {@link ResourceLocation}.
	 */
	@SideOnly(Side.CLIENT)
	protected BasicSound getNewSound(ResourceLocation resLoc) {
		return new BasicSound(resLoc, this);
	}
	
	@Override
	public void onUpdate() {
		// Only the client world counts down and drives playback; the server just carries the value
		// that is synced to clients.
		if (getParent().getTrain().field_70170_p.field_72995_K) {
			updateSound();
			
			/* Decrement timer if positive. */
			int ticks = get();
			// Negative values (play until finished) are left alone here; updateSound resets them
			// once the sound stops.
			if (ticks > 0) {
				ticks--;
				set(ticks);
			}
		}
	}
	
	@Override
	public boolean parse(String xmlLine, ZipFile file) {
		/* Attempt to parse a sound. */
		ResourceLocation resLoc = XMLResourcePack.INSTANCE.loadSound(file, xmlLine);
		if (XMLResourcePack.INSTANCE.func_110589_b(resLoc)) {
			setResourceLocation(resLoc);
			return true;
		}
		return false;
	}
	
	/**
	 * Plays the sound associated with this property until it has finished playing.
	 */
	public void play() {
		play(-1);
	}
	
	/**
	 * Plays the sound associated with this property for a duration.
	 * 
	 * @param ticks
	 *            - The number of ticks to play the sound for; set to -1 to play until the sound has finished.
	 */
	public void play(int ticks) {
		this.set(ticks);
	}
	
	@Override
	public void readFromNBT(NBTTagCompound nbt, ETagCall call) {
		super.readFromNBT(nbt, call);
		/* Only get default resource location for xmlParts. */
		if (getParent().getIsXMLPart() && call == ETagCall.SAVE && resLoc == null && nbt.func_74764_b(nbtKey + "_defResLoc")) {
			String[] splt = nbt.func_74779_i(nbtKey + "_defResLoc").split(":", 2);
			if (splt.length == 2) {
				setResourceLocation(new ResourceLocation(splt[0], splt[1]));
			}
		}
	}
	
	@Override
	public boolean set(Object obj) {
		if (obj instanceof Integer) {
			int i = MathHelper.func_76125_a(((Integer) obj).intValue(), min, max);
			if (property == null || i != property.intValue()) {
				property = i;
				/* Only mark as changed on the server side. */
				if (getParent().getTrain() != null && !getParent().getTrain().field_70170_p.field_72995_K) {
					setHasChanged(true);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sets the {@link ResourceLocation} of the sound in this property.
	 * 
	 * @param resLoc
	 *            - The {@link ResourceLocation} to set to; can be {@code null} for no default location.
	 */
	public void setResourceLocation(@Nullable ResourceLocation resLoc) {
		this.resLoc = resLoc;
	}
	
	@Override
	public void setHasChanged(boolean val) {
		// After the server sends a play request and clears its changed flag, the value drops back
		// to 0 so the same request is not resent or repeated.
		if (!val && getParent().getTrain() != null && !getParent().getTrain().field_70170_p.field_72995_K) {
			/* Sanity: Always reset serverside can-be-played property. */
			this.property = 0;
		}
		super.setHasChanged(val);
	}
	
	@SideOnly(Side.CLIENT)
	protected void updateSound() {
		if (sound != null) {
			/* Update sound status. */
			int ticks = get();
			// Stop when the timer hits zero, or in play-until-finished mode when the sound no
			// longer repeats and the sound handler reports it as not playing.
			if (ticks == 0 || ticks < 0 && !sound.func_147657_c() && !Minecraft.func_71410_x().func_147118_V().func_147692_c(sound)) {
				sound.setDonePlaying();
				sound = null;
				set(0);
			}
		}
		/* Sound needs initialisation. */
		if (sound == null && get() != 0 && resLoc != null) {
			Minecraft.func_71410_x().func_147118_V().func_147682_a(sound = getNewSound(resLoc));
		}
	}
	
	@Override
	public void writeToNBT(NBTTagCompound nbt, ETagCall call) {
		super.writeToNBT(nbt, call);
		/* Save resource location only for xmlParts. */
		if (getParent().getIsXMLPart() && call == ETagCall.SAVE && resLoc != null) {
			nbt.func_74778_a(nbtKey + "_defResLoc", resLoc.toString());
		}
	}
	
	
	
	@SideOnly(Side.CLIENT)
	public static class BasicSound extends MovingSound {
		
		/** The property this sound is linked to. */
		protected final PropSound prop;
		
		
		
		public BasicSound(ResourceLocation resLoc, PropSound prop) {
			super(resLoc);
			this.prop = prop;
		}
		
		@Override
		public float func_147653_e() {
			// Muted whenever the value is zero, so a sound stays silent between the timer ending
			// and its removal.
			return prop.get().intValue() != 0 ? super.func_147653_e() : 0.0F;
		}
		
		/**
		 * Sets this sound to repeat.
		 */
		public BasicSound setCanRepeat() {
			field_147659_g = true;
			return this;
		}
		
		/**
		 * Marks this sound as done playing.
		 */
		public void setDonePlaying() {
			field_147668_j = true;
		}
		
		public BasicSound setPitch(float pitch) {
			field_147663_c = pitch < 0.0F ? 0.0F : pitch;
			return this;
		}
		
		public BasicSound setVolume(float volume) {
			field_147662_b = volume < 0.0F ? 0.0F : volume;
			return this;
		}
		
		@Override
		public void func_73660_a() {
			VehParBase part = prop.getParent();
			// Ends playback if the part is detached or its train is gone or dead, otherwise
			// follows the part's world position each tick.
			if (part == null || part.getTrain() == null || part.getTrain().field_70128_L) {
				this.setDonePlaying();
			} else {
				Vec3 pos = PartHelper.getPosition(part);
				field_147660_d = (float) pos.field_72450_a;
				field_147661_e = (float) pos.field_72448_b;
				field_147658_f = (float) pos.field_72449_c;
			}
		}
		
	}
	
	
	
	/**
	 * Sound property implementation whose sounds repeat.
	 */
	public static class PropSoundRepeated extends PropSound {
		
		public PropSoundRepeated(VehParBase parent, String resLocStr, String name) {
			super(parent, resLocStr, name);
		}
		
		private PropSoundRepeated(VehParBase parent, String name) {
			super(parent, name);
		}
		
		@Override
		public PropSoundRepeated copy(VehParBase newParent) {
			PropSoundRepeated copy = new PropSoundRepeated(newParent, getName());
			copy.setResourceLocation(resLoc);
			return copy;
		}
		
		@Override
		protected BasicSound getNewSound(ResourceLocation resLoc) {
			return super.getNewSound(resLoc).setCanRepeat();
		}
		
	}
	
}
