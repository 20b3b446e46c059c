package prinonor.vehicleParts.common.sounds;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropSound;
import prinonor.api.vehicles.part.type.seat.EntitySeat;

/**
 * Shared helpers and base generators for client-side part sounds.
 */
public abstract class APartSounds
{
	/* Threshold value for sounds. */
	public static final float SOUND_THRESHOLD = .01f;


	/**
	 * Checks if the client is inside the vehicle. Internal since external sounds should still work regardless.
	 * 
	 * @param train - The train.
	 * @return <code>true</code> if the client is inside the train.
	 */
	@SideOnly(Side.CLIENT)
	public static boolean isPlayerInside(final Train train)
	{
		/* Check if world is client and if not the third person view is active. */
		if (train.field_70170_p.field_72995_K && Minecraft.func_71410_x() != null)
		{
			// Any non-zero view mode counts as outside, even while the player is seated.
			if (Minecraft.func_71410_x().field_71474_y != null && Minecraft.func_71410_x().field_71474_y.field_74320_O != 0)
			{
				return false;
			}

			/* Check if player is in the same train */
			if (Minecraft.func_71410_x().field_71439_g != null)
			{
				EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
				// Riding anything other than a seat counts as outside.
				if (player.field_70154_o instanceof EntitySeat)
				{
					EntitySeat seat = ((EntitySeat)player.field_70154_o);
					if (seat.getPartType() != null)
					{
						// Compares entity ids, not references, so any Train object with the same
						// id counts as the same train.
						return (seat.getPartType().getTrain().func_145782_y() == train.func_145782_y());
					}
				}
			}
		}

		// Also reached on the server and when no client instance exists.
		return false;
	}


	/*-*************************************-*/
	/*         Sounds Nested Classes         */
	/*-*************************************-*/

	/** Sound generator for electric engines (basically super wrapper for basic quantity comparison) */
	public static abstract class AElectricEngineSound extends PropSound
	{
		protected final APartSounds wrapper;
		protected final int index;
		/**
		 * Three states: true is interior, false is exterior, null is both.
		 */
		protected final Boolean interior;


		/**
		 * Default constructor.
		 * 
		 * @param wrapper - APartSounds class which generated this instance, usually 'this'.
		 * @param part - The part belonging to this sound.
		 * @param index - Integer index, facilitates vehicle assembly with left and right engines.
		 * @param loc - The file name of the sound, don't change if loop repetition.
		 * @param name - Registration name for the sound generator, should reflect engine index (e.g. engineL and engineR).
		 * @param interior - Interior of the train if <code>true</code>, exterior sound if <code>false</code>, both if null.
		 */
		public AElectricEngineSound(final APartSounds wrapper, final VehParBase part, final int index, final String loc, final String name, final Boolean interior)
		{
			// E.g. loc "engine" gives "engine_int" for true, "engine_ext" for false and "engine"
			// for null.
			super(part, (interior != null ? (loc + (interior.booleanValue() ? "_int" : "_ext")) : loc), name);

			this.wrapper = wrapper;
			this.index = index;
			this.interior = interior;
		}


		@Override
		public Integer get()
		{
			// Returns -1 while volume is positive and 0 otherwise.
			return (getVolume() > 0 ? -1 : 0);
		}

		protected abstract float getPitch();

		protected abstract float getVolume();


		@SideOnly(Side.CLIENT)
		@Override
		protected BasicSound getNewSound(final ResourceLocation loc)
		{
			// Pitch and volume are fetched from the generator on every query, so they follow its
			// current values.
			return new BasicSound(loc, this)
			{
				public float func_147655_f()
				{
					return ((AElectricEngineSound)prop).getPitch();
				}


				@Override
				public float func_147653_e()
				{
					return ((AElectricEngineSound)prop).getVolume();
				}
			};
		}
	}


	/**
	 * Sound generator wrapper for electric engines with linear sound repetition (e.g 'whooming sound').
	 */
	public static abstract class AElectricEngineSoundRepeated extends AElectricEngineSound
	{
		/**
		 * Default constructor.
		 * 
		 * @param wrapper - APartSounds class which generated this instance, usually 'this'.
		 * @param part - The part belonging to this sound.
		 * @param index - Integer index, facilitates vehicle assembly with left and right engines.
		 * @param loc - The file name of the sound, don't change if loop repetition.
		 * @param name - Registration name for the sound generator, should reflect engine index (e.g. engineL and engineR).
		 * @param interior - Interior of the train if <code>true</code>, exterior sound if <code>false</code>, both if null.
		 */
		public AElectricEngineSoundRepeated(final APartSounds wrapper, final VehParBase part, final int index, final String loc, final String name, final Boolean interior)
		{
			super(wrapper, part, index, loc, name, interior);
		}


		@SideOnly(Side.CLIENT)
		@Override
		protected BasicSound getNewSound(final ResourceLocation loc)
		{
			// Same sound as the parent, but flagged to repeat.
			return super.getNewSound(loc).setCanRepeat();
		}
	}

}
