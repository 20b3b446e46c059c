package prinonor.signals;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

/**
 * Resource container for signal models and textures.
 *
 */
public class SignalResources {

    /**
     * Model resource for the default PrinoNor block signal.
     */
    public static final IModelCustom model_zd_block = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSignal_ZD_Block.obj"));

    /**
     * Model resource for the default PrinoNor dwarf signal.
     */
    public static final IModelCustom model_zd_dwarf = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSignal_ZD_Dwarf.obj"));

    /**
     * Model resource for the default PrinoNor flag signal.
     */
    public static final IModelCustom model_zd_flag = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSignal_ZD_Flag.obj"));

    /**
     * Model resource for the default PrinoNor tunnel signal.
     */
    public static final IModelCustom model_zd_tunnel = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSignal_ZD_Tunnel.obj"));

    /**
     * Model resource for the default PrinoNor tram signal.
     */
    public static final IModelCustom model_zd_tram = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSignal_ZD_Tram.obj"));

    /**
     * Model resource for the default PrinoNor speed sign.
     */
    public static final IModelCustom model_zd_speedSign = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor",
            "models/signals/ModelSpeedSign_ZD.obj"));

    /** Texture for incandescent light sources. */
    public static final ResourceLocation texture_bulbIncandescent = new ResourceLocation("prinonor",
            "textures/models/signals/bulb_incandescent.png");

    /**
     * Texture for diode light sources.
     */
    public static final ResourceLocation texture_bulbLED = new ResourceLocation("prinonor",
            "textures/models/signals/bulb_led.png");

    /**
     * Texture for quadratic diode light sources.
     */
    public static final ResourceLocation texture_bulbLED_quad = new ResourceLocation("prinonor",
            "textures/models/signals/bulb_led_quadratic.png");
}
