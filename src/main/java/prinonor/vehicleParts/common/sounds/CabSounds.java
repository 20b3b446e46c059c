package prinonor.vehicleParts.common.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.vehicleParts.common.parts.seat.AVehParCabBase;

/**
 * The warning sounds of a cab, for its driver only: the alerter's chime while it asks for the
 * driver, and a beep each half second while the train runs faster than the MTMS allows.
 */
public class CabSounds {
	
	public static final String SOUND_ALERTER = "prinonor:vehPar_cab_alerter", SOUND_OVERSPEED = "prinonor:vehPar_cab_beep";
	
	private final AVehParCabBase cab;
	private int timer;
	
	
	public CabSounds(AVehParCabBase cab) {
		this.cab = cab;
	}
	
	/** Called each tick on both sides; plays on the client of the seated driver. */
	public void onUpdate() {
		Train train = cab.getTrain();
		PartTypeCab type = cab.type_cab;
		Entity driver = type.getPassenger();
		// The side check comes before Minecraft is touched, so the server returns first. Resetting
		// the timer makes the next warning play at once.
		if (train == null || !train.field_70170_p.field_72995_K || driver == null || driver != Minecraft.func_71410_x().field_71439_g) {
			timer = 0;
			return;
		}
		if (timer > 0) {
			--timer;
			return;
		}
		// The alerter comes before overspeed, so only the chime plays while it asks for the
		// driver.
		if (type.alerter.getDoAlert() || type.alerter.get() == 0) {
			driver.func_85030_a(SOUND_ALERTER, 1.0F, 1.0F);
			// A timer of 20 leaves 20 quiet ticks, so the chime repeats every 21st tick.
			timer = 20;
		} else if (type.mtms.getOverspeedAmount() > 0F) {
			driver.func_85030_a(SOUND_OVERSPEED, 1.0F, 1.5F);
			// A timer of 10 leaves 10 quiet ticks, so the beep repeats every 11th tick.
			timer = 10;
		}
	}
	
}
