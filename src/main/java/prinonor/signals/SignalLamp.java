package prinonor.signals;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ColorRGBA;
import prinonor.signals.common.ASignal;

/**
 * Lamp of a signal that can be modified by state and {@link ELampMode color} change.
 * The lamp is bound to a component in the signal's model with an {@link SignalLamp#ID ID}.
 *
 */
public class SignalLamp {

    /**
     * Mode of a {@link SignalLamp} that defines its color.
     *
     */
    public enum ELampMode {
        GREEN,
        AMBER,
        RED,
        LUNAR,
        WHITE;

        /**
         * Parses the given {@code ordinal} to a {@link ELampMode} enum; defaults to
         * {@link ELampMode#RED RED} for non-matching cases.
         */
        public static ELampMode parseLampMode(int ordinal){
            // Ordinals follow declaration order and are what gets saved, so new modes must be
            // appended to keep stored values meaningful.
            for (ELampMode mode : values()) {
                if (mode.ordinal() == ordinal) {
                    return mode;
                }
            }
            // Any unknown ordinal, negative or too large, falls back to RED.
            return RED;
        }

        /**
         * Reads and parses a {@link ELampMode} enum from NBT by the given {@code key}.
         */
        public static ELampMode readFromNBT(NBTTagCompound nbt, String key){
            return ELampMode.parseLampMode(nbt.func_74762_e(key));
        }

        /**
         * Maps this lamp mode to its {@link ColorRGBA color} as defined in {@link ASignal}.
         */
        public ColorRGBA toColorRGBA(){
            switch (this)
            {
                case AMBER:
                    return ASignal.SIGNAL_AMBER;

                case GREEN:
                    return ASignal.SIGNAL_GREEN;

                case LUNAR:
                    return ASignal.SIGNAL_LUNAR;

                case RED:
                    return ASignal.SIGNAL_RED;

                case WHITE:
                    return ASignal.SIGNAL_WHITE;

                default:
                    return ASignal.SIGNAL_RED;
            }
        }

        /**
         * Writes the {@link ELampMode} to NBT with the given {@code key}.
         */
        public void writeToNBT(NBTTagCompound nbt, String key){
            nbt.func_74768_a(key, this.ordinal());
        }
    }

    /** Prefix string that is used for all elements written to NBT. */
    private static final String nbtPrefix = "SignalLamp_";

    /**
     * Used as reference to associate a signal lamp with its corresponding representation
     * in a signal model.
     */
    public int ID;

    /**
     * The light's current intensity between <data>0.0F</data> and <data>1.0F</data>. It
     * can only be modified indirectly through the {@link SignalLamp#setState(boolean) state}
     * and the {@link SignalLamp#lampMode mode} transition.
     */
    private float intensity;

    /**
     * The light's last intensity between <data>0.0F</data> and <data>1.0F</data>. This value
     * is only used in interpolation calculations in {@link #getIntensity(float)}.
     */
    private float lastIntensity;

    /**
     * The lamp mode that is currently shown. It is replaced by
     * {@link SignalLamp#lampModeTarget the target mode} once the light has faded out.
     */
    private ELampMode lampMode;

    /**
     * The lamp mode that the light is transitioning to. This value replaces
     * {@link SignalLamp#lampMode the current mode} once the intensity has dropped to
     * (almost) zero, to avoid abrupt changes of the light's {@link ColorRGBA color}.
     * ({@code current intensity} -> off -> {@code target mode} = new mode).<br>
     * Outside of a transition, {@link SignalLamp#lampMode the light's current mode} and
     * {@code target mode} are the same.
     */
    private ELampMode lampModeTarget;

    /**
     * The light's current state.
     */
    private boolean state;

    /**
     * The light's type; if true (LED), intensity changes are applied immediately; if
     * false (incandescent), the intensity fades between states.
     */
    private boolean lampType;

    /**
     * Constructor for {@link SignalLamp}
     *
     * @param ID
     *            The ID of the fixture which can be used to reference it in a signal model
     * @param startingState
     *            The initial state of the fixture, which implies a starting intensity of
     *            <data>1.0F</data> if true
     * @param startingMode
     *            The initial lamp color of the fixture
     * @param lampType
     *            The lamp type which can be incandescent or LED; if true, state changes will be
     *            applied immediately
     */
    public SignalLamp(int ID, boolean startingState, ELampMode startingMode, boolean lampType){
        this.ID = ID;
        this.state = startingState;
        // lastIntensity matches intensity below, so a lamp that starts on does not fade in on its
        // first frame.
        this.intensity = startingState ? 1.0F : 0.0F;
        this.lastIntensity = this.intensity;

        this.lampMode = startingMode;
        this.lampModeTarget = this.lampMode;

        this.lampType = lampType;
    }

    /**
     * Returns the {@link ColorRGBA} associated with the light's
     * {@link SignalLamp#lampMode mode}
     */
    public ColorRGBA getColor(){
        return this.lampMode.toColorRGBA();
    }

    /**
     * Returns the light's interpolated intensity. Calls
     * {@link SignalLamp#getIntensity(float) getIntensity(1.0F)}
     *
     * @see SignalLamp#getIntensity(float)
     */
    public float getIntensity(){
        return getIntensity(1.0F);
    }

    /**
     * Returns the light's interpolated intensity in the range <data>0.0F-1.0F</data>. Uses
     * {@link SignalLamp#intensity SignalLamp's intensity} and
     * {@link SignalLamp#lastIntensity last intensity} to simulate fading of light fixtures.
     * Incandescent lamps are scaled down to 80% of the intensity.
     */
    public float getIntensity(float partialTick){
        float toReturn = lastIntensity + (intensity - lastIntensity) * partialTick;

        if (!lampType) {
            // Incandescent lamps therefore never report more than 0.8.
            toReturn *= 0.8F;
        }

        if (toReturn < 0.0F) {
            return 0.0F;
        } else if (toReturn > 1.0F) {
            return 1.0F;
        } else {
            return toReturn;
        }
    }

    /** Returns the lamp type (true for LED, false for incandescent). */
    public boolean getLampType(){
        return lampType;
    }

    /**
     * Returns the light's current state.
     */
    public boolean getState(){
        return state;
    }

    /**
     * Reads the light's state from NBT.
     */
    public void readFromNBT(NBTTagCompound nbt){
        this.state = nbt.func_74767_n(nbtPrefix + this.ID + "state");
        this.intensity = nbt.func_74760_g(nbtPrefix + this.ID + "intensity");

        this.lampMode = ELampMode.readFromNBT(nbt, nbtPrefix + this.ID + "color");
        this.lampModeTarget = ELampMode.readFromNBT(nbt, nbtPrefix + this.ID + "color_target");

        this.lampType = nbt.func_74767_n(nbtPrefix + this.ID + "lampType");
    }

    /**
     * Sets the light's new {@link SignalLamp#lampMode mode}; updates
     * {@link SignalLamp#lampModeTarget the future lamp mode} exclusively if the current
     * target and new lamp modes are not equivalent.
     */
    public void setMode(ELampMode newMode){
        if (this.lampModeTarget != newMode) {
            // The current mode is not changed here; update() swaps it only once the light has
            // faded out.
            this.lampModeTarget = newMode;
        }
    }

    /**
     * Sets the light's {@link SignalLamp#state state}.
     */
    public void setState(boolean state){
        this.state = state;
    }

    /**
     * Per-tick update that supplies old-state to new-state transition for both
     * {@link SignalLamp#intensity light intensity} and {@link ELampMode mode}.
     *
     * @see SignalArm#update()
     */
    public void update(){
        lastIntensity = intensity;

        float intensityTarget = 0.0F;
        // While a mode change is pending the target is 0 even if the lamp is on, so the light
        // fades out before its color changes.
        if (lampMode.equals(lampModeTarget) && state) {
            intensityTarget = 1.0F;
        }

        if (lampType) {
            // An LED drops to 0 at once, so its mode switches on the same tick and it comes back
            // at full intensity on the next one.
            intensity = intensityTarget;
        } else {
            // Each tick closes a third of the gap: 1.0, 0.667, 0.444 and so on, falling to 0.025
            // or less after 10 ticks.
            intensity += (intensityTarget - intensity) / 3.0F;
        }

        // The one-third step stays within 0 to 1 when it starts there; these clamps bound values
        // loaded from NBT.
        if (intensity < 0.0F) {
            intensity = 0.0F;
        }
        if (intensity > 1.0F) {
            intensity = 1.0F;
        }

        /**
         * Only switch to the target mode once the intensity has dropped below a
         * barely visible amount.
         */
        if (intensity <= 1.0F / 40.0F && !lampMode.equals(lampModeTarget)) {
            lampMode = lampModeTarget;
        }
    }

    /**
     * Writes the light's state to NBT.
     */
    public void writeToNBT(NBTTagCompound nbt){
        nbt.func_74757_a(nbtPrefix + this.ID + "state", this.state);
        nbt.func_74776_a(nbtPrefix + this.ID + "intensity", this.intensity);
        this.lampMode.writeToNBT(nbt, nbtPrefix + this.ID + "color");
        this.lampModeTarget.writeToNBT(nbt, nbtPrefix + this.ID + "color_target");
        nbt.func_74757_a(nbtPrefix + this.ID + "lampType", this.lampType);
    }

}
