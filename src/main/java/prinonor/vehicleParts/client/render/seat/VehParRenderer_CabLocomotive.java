/*
 * Draws the driver's desk of a locomotive cab part from named groups of one OBJ model, plus a
 * villager figure for the autodriver. renderPart is the entry point: it sets up a turned and
 * scaled frame, then calls the renderPiece_ methods in a fixed order. Each piece opens a triangle
 * batch on the shared Tessellator, either records its geometry and keeps it as a
 * TesselatorVertexState or replays the kept state, and then draws. The kept states belong to this
 * renderer instance, and all of them are cleared when the part's updateVertexState flag is set.
 * Textured screens, indicators, door-button faces and levers are drawn only while a player
 * occupies the cab.
 */
package prinonor.vehicleParts.client.render.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.entity.passive.EntityVillager;

import org.lwjgl.opengl.GL11;

import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.cab.mtms.EAutodriveState;
import prinonor.api.vehicles.rendering.ObjModelSpeedy;
import prinonor.api.vehicles.rendering.VertexStateCreator_Tris;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.seat.VehParCabLocomotive;

@SideOnly(Side.CLIENT)
public class VehParRenderer_CabLocomotive extends AVehParRenderer_CabBase {

    /** OBJ model used to render the desk. **/
    private static final ObjModelSpeedy model_cab = new ObjModelSpeedy("prinonor",
            "models/vehicleParts/ModelTrainPart_cab");
    /**
     * Groups are taken once from the shared static model, so every renderer instance draws the
     * same ObjectList objects; only colours and cached vertex states differ per instance.
     */
    private static final ObjModelSpeedy.ObjectList desk = VehParRenderer_CabLocomotive.model_cab.makeGroup("desk");
    /**
     * deskDark is built from two groups, deskTrimDark and phone, so both take the same darker desk
     * colour in renderPiece_Table.
     */
    private static final ObjModelSpeedy.ObjectList deskDark = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("deskTrimDark", "phone");
    private static final ObjModelSpeedy.ObjectList deskMedium = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("deskTrimMedium");

    // Buttons
    private static final ObjModelSpeedy.ObjectList leverGasket0 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("leverGasket0");
    /**
     * The three gasket groups are not drawn on their own; renderPiece_IndependentBrake turns them
     * by 40%, 70% and 100% of the independent brake lever's rotation.
     */
    private static final ObjModelSpeedy.ObjectList leverGasket1 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("leverGasket1");
    private static final ObjModelSpeedy.ObjectList leverGasket2 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("leverGasket2");
    /**
     * button0 and button1 are the park brake apply and release buttons in renderPiece_Buttons;
     * button2 and button3 belong to the desk batch in renderPiece_Table, while their Face groups
     * are lit separately in renderPiece_DoorButtonTops.
     */
    private static final ObjModelSpeedy.ObjectList button0 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button0");
    private static final ObjModelSpeedy.ObjectList button1 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button1");
    private static final ObjModelSpeedy.ObjectList button2 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button2");
    private static final ObjModelSpeedy.ObjectList button3 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button3");
    private static final ObjModelSpeedy.ObjectList radioButtons = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("radioButtons");
    private static final ObjModelSpeedy.ObjectList button2Face = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button2Face");
    private static final ObjModelSpeedy.ObjectList button3Face = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("button3Face");

    /**
     * Each gauge gets its own batch because each is textured from a different cab texture,
     * gaugeBottom and gaugeTop.
     */
    private static final ObjModelSpeedy.ObjectList gauge0 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("gauge0");
    private static final ObjModelSpeedy.ObjectList gauge1 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("gauge1");

    /**
     * Indicator colours are worked out only when the indicator cache is recorded, in
     * renderPiece_Indicators.
     */
    private static final ObjModelSpeedy.ObjectList indicator0 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("indicator0");
    private static final ObjModelSpeedy.ObjectList indicator1 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("indicator1");
    private static final ObjModelSpeedy.ObjectList indicator2 = VehParRenderer_CabLocomotive.model_cab
            .makeGroup("indicator2");

    /**
     * The three screen groups are drawn black inside the desk batch when no player is seated, and
     * are textured from the cab's display units in renderPiece_Screens when one is.
     */
    private static final ObjModelSpeedy.ObjectList screen0 = VehParRenderer_CabLocomotive.model_cab.makeGroup("screen0");
    private static final ObjModelSpeedy.ObjectList screen1 = VehParRenderer_CabLocomotive.model_cab.makeGroup("screen1");
    private static final ObjModelSpeedy.ObjectList screen2 = VehParRenderer_CabLocomotive.model_cab.makeGroup("screen2");

    // Levers
    private static final ControlLever knob0 = new ControlLever(-0.56142F, 0.05F, -0.23329F, 0, -1, 0, (23.0F / 100.0F),
            (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab, "knob0");

    /**
     * The four main levers share x -0.48 and y 0.076 and differ only in z, so they sit in a row
     * across the desk.
     */
    private static final ControlLever lever0 = new ControlLever(-0.48F, 0.076F, 0.23766F, 0, 0, -1,
            (23.0F / 100.0F), (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab,
            "lever0");
    private static final ControlLever lever1 = new ControlLever(-0.48F, 0.076F, 0.1525F, 0, 0, -1, (23.0F / 100.0F),
            (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab, "lever1");
    private static final ControlLever lever2 = new ControlLever(-0.48F, 0.076F, -0.1525F, 0, 0, -1, (23.0F / 100.0F),
            (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab, "lever2");
    private static final ControlLever lever3 = new ControlLever(-0.48F, 0.076F, -0.23766F, 0, 0, -1, (23.0F / 100.0F),
            (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab, "lever3");
    private static final ControlLever lever6 = new ControlLever(-0.38F, 0.076F, -0.35F, 0, 0, -1, (23.0F / 100.0F),
            (23.0F / 100.0F), (23.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab, "lever6");

    // Switches
    private static final ControlLever switch0 = new ControlLever(-0.47238F, 0.0848F, 0.39828F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch0");
    private static final ControlLever switch1 = new ControlLever(-0.48901F, 0.0848F, 0.36749F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch1");
    private static final ControlLever switch2 = new ControlLever(-0.54097F, 0.0848F, 0.27126F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch2");
    private static final ControlLever switch3 = new ControlLever(-0.5576F, 0.0848F, 0.24046F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch3");
    private static final ControlLever switch4 = new ControlLever(-0.57423F, 0.0848F, 0.20967F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch4");
    /**
     * switch5 to switch7 pass -28.5 where switch0 to switch4 pass 28.5; all other arguments follow
     * the same pattern.
     */
    private static final ControlLever switch5 = new ControlLever(-0.59324F, 0.0848F, -0.17447F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), -28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch5");
    private static final ControlLever switch6 = new ControlLever(-0.46288F, 0.0848F, -0.41588F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), -28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch6");
    private static final ControlLever switch7 = new ControlLever(-0.44625F, 0.0848F, -0.44668F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), -28.5F, VehParRenderer_CabLocomotive.model_cab,
            "switch7");
    /**
     * switch8 uses a 0.9 scale against 0.3 for the other switches, and renderPiece_Levers drives
     * it from the door control.
     */
    private static final ControlLever switch8 = new ControlLever(-0.3665F, 0.1008F, -0.4374F, 0, 0, -1,
            (90.0F / 100.0F), (90.0F / 100.0F), (90.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab,
            "switch8");

    // Reverser
    private static final ControlLever reverser = new ControlLever(-0.57438F, 0.0848F, 0.13967F, 0, 0, -1,
            (30.0F / 100.0F), (30.0F / 100.0F), (30.0F / 100.0F), 0.0F, VehParRenderer_CabLocomotive.model_cab,
            "reverser");

    /** The associated Cab. **/
    private final VehParCabLocomotive cab;

    /**
     * Vertex state for the main static part.
     */
    private TesselatorVertexState vertexState;
    /**
     * Each field holds the recorded vertices of one renderPiece_ batch; null means the next frame
     * records it again. Any button offset or indicator colour depends on cab state at recording
     * time and stays fixed until renderPart nulls the caches.
     */
    private TesselatorVertexState vertexStateButtons;
    private TesselatorVertexState vertexStateDoorButtons;
    private TesselatorVertexState vertexStateGauge0;
    private TesselatorVertexState vertexStateGauge1;
    private TesselatorVertexState vertexStateIndicators;
    private TesselatorVertexState vertexStateLevers;
    private TesselatorVertexState vertexStateRadioButtons;
    private TesselatorVertexState vertexStateScreen0;
    private TesselatorVertexState vertexStateScreen1;
    private TesselatorVertexState vertexStateScreen2;

    /** Autodriver renderer (set to 0-1 to match scaling on Y). */
    private float autodriverHeight = 0F;

    /**
     * initControls is called at construction, before any frame reads the cab's controls in
     * renderPiece_Levers.
     */
    public VehParRenderer_CabLocomotive(VehParCabLocomotive cab) {
        super(cab);
        this.cab = cab;
        this.cab.initControls();
    }

    /**
     * Returns a renderer bound to the given part only when it is a VehParCabLocomotive; any other
     * part type, and null, gives null.
     */
    @Override
    public IVehiclePartRenderer copy(VehParBase copyPart) {
        if (copyPart instanceof VehParCabLocomotive) {
            return new VehParRenderer_CabLocomotive((VehParCabLocomotive) copyPart);
        }
        return null;
    }

    @Override
    public void renderPart(float partialTick) {
        // The one-argument form always renders with simple set to false.
        this.renderPart(partialTick, false);
    }

    @Override
    public void renderPart(float partialTick, boolean simple) {
        // The 180 degree turn about Y is not inside a push, so it also applies to the base-class
        // render at the end.
        GL11.glRotatef(180F, 0F, 1F, 0F);

        // Seated state is read once here for the screen block; the desk and lever calls below read
        // getEntityIsPlayer again.
        boolean playerSitting = cab.getEntityIsPlayer();

        // Reset vertex states on part update.
        if (part.updateVertexState) {
            // Clearing every cache makes each piece re-record this frame with current button
            // states, indicator flags and desk colour; the flag itself is not cleared here.
            vertexState = null;
            vertexStateButtons = null;
            vertexStateDoorButtons = null;
            vertexStateGauge0 = null;
            vertexStateGauge1 = null;
            vertexStateIndicators = null;
            vertexStateLevers = null;
            vertexStateRadioButtons = null;
            vertexStateScreen0 = null;
            vertexStateScreen1 = null;
            vertexStateScreen2 = null;
        }

        // This lightmap push pairs with the pop at the very end, after the base-class render, so
        // the bright lightmap set below also covers that render.
        RenderUtil.lightmapPush();
        GL11.glPushMatrix();
        // The -0.075 shift on X and the 80% scale apply only inside this matrix push, which is
        // popped before the base-class render.
        GL11.glTranslatef(-0.075F, 0F, 0F);
        GL11.glScalef(0.8F, 0.8F, 0.8F);
        // Every piece opens and draws its own batch on this one Tessellator, so no batch stays
        // open between piece calls.
        Tessellator tessellator = Tessellator.field_78398_a;

        RenderUtil.lightmapBright(cab);

        if (playerSitting) {
            // Lighting is turned off, with its previous setting saved by the attribute push, only
            // for the screens, screen buttons, indicators and door-button faces, so scene lighting
            // does not shade them.
            GL11.glPushAttrib(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_LIGHTING);

            renderPiece_Screens(tessellator);
            renderPiece_ScreenButtons(tessellator);
            Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
            renderPiece_Indicators(tessellator);
            renderPiece_DoorButtonTops(tessellator);

            GL11.glPopAttrib();
        }

        // From here on, desk and buttons are coloured by vertex colour over the plain white
        // texture; the gauges bind their own textures.
        Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        // The seated flag decides whether the desk batch holds black screen surfaces (no player)
        // or the dark trims and door buttons (player seated).
        renderPiece_Table(tessellator, cab.getEntityIsPlayer());
        renderPiece_Buttons(tessellator);
        renderPiece_Gauges(tessellator);
        // The autodriver piece runs every frame, seated or not, so its rise or fall keeps
        // advancing even while the figure is hidden.
        renderPiece_Autodriver();

        if (cab.getEntityIsPlayer()) {
            // Levers are drawn, and their cache updated, only while a player is seated.
            renderPiece_Levers(tessellator, partialTick);
        }

        GL11.glPopMatrix();
        // The base-class part renders after the desk matrix is popped, so the -0.075 shift and 0.8
        // scale do not affect it, but the 180 degree turn does.
        super.renderPart(partialTick, simple);
        RenderUtil.lightmapPop();
    }

    /** Renders the autodriver dummy if active. **/
    private void renderPiece_Autodriver() {
        {/* Verify */

            // A missing link anywhere from train to world to cab type to mtms ends the method
            // before the height is touched, so the figure keeps its last height while any of these
            // is absent.
            if (cab.getTrain() == null) {
                return;
            }
            if (cab.getTrain().field_70170_p == null) {
                return;
            }
            if (cab.type_cab == null) {
                return;
            }
            if (cab.type_cab.mtms == null) {
                return;
            }

        }
        {/* Adjust position */

            // autodriverHeight steps by 0.05 per rendered frame. It moves toward 1 while autodrive
            // is enabled and in any state other than INACTIVE, and toward 0 otherwise, so rising
            // from 0 takes 20 frames: 0.95 + 0.05 reaches 1.0 and the next check stops it. Only
            // the check before each step bounds the value, so it stops at the first step that
            // reaches or passes an end.
            if (cab.type_cab.mtms.autodriveEnable.get() && !cab.type_cab.mtms.autodriveState.get().equals(EAutodriveState.INACTIVE)) {
                if (autodriverHeight < 1F) {
                    autodriverHeight += 0.05F;
                }
            } else {
                if (autodriverHeight > 0F) {
                    autodriverHeight -= 0.05F;
                }
            }

            // Returns at zero or below, so a fully lowered figure is never created or drawn.
            if (autodriverHeight <= 0F) {
                return;
            }

            // Don't render if a player is seated.
            if (cab.getEntityIsPlayer()) {
                // A seated player hides the figure, but its height has already been stepped above,
                // so it reappears at its current height when the player leaves.
                return;
            }

        }
        {/* Render */

            // The villager is created lazily, once, in the train's world and kept on the cab part,
            // so any renderer for the same part reuses it.
            if (cab.autodriver == null) {
                cab.autodriver = new EntityVillager(cab.getTrain().field_70170_p);
            }

            // Both the head-yaw call and the body-yaw field are set to 90 every frame, so the
            // figure keeps a fixed facing.
            cab.autodriver.func_70034_d(90F);
            cab.autodriver.field_70761_aq = 90F;

            GL11.glPushMatrix();
            // Y is scaled by 0.75 times autodriverHeight, so at height 0.5 the figure is drawn at
            // 0.375 of its normal height while X and Z stay at 0.75.
            GL11.glScalef(0.75F, 0.75F * this.autodriverHeight, 0.75F);

            // Drawn through the global RenderManager at offset (0.25, -1, 0) in the scaled frame,
            // with yaw 0 and a final argument of 1.
            RenderManager.field_78727_a.func_147940_a(cab.autodriver, 0.25D, -1D, 0D, 0F, 1F);

            GL11.glPopMatrix();
        }
    }

    // Park brake buttons
    private void renderPiece_Buttons(Tessellator tessellator) {
        // Park brake apply is recorded with colour (1, 0, 0) and release with white; each button
        // sits 0.002 lower when active, as read at recording time.
        Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateButtons == null) {
            tessellator.func_78386_a(1F, 0F, 0F);
            this.renderButton(tessellator, button0, cab.type_cab.button_parkBrake_apply.isActive());
            tessellator.func_78386_a(1F, 1F, 1F);
            this.renderButton(tessellator, button1, cab.type_cab.button_parkBrake_release.isActive());
            vertexStateButtons = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateButtons);
        }

        tessellator.func_78381_a();
        // The offset left by renderButton is zeroed after the draw so it does not shift later
        // batches.
        tessellator.func_78373_b(0D, 0D, 0D);
    }

    // Door buttons
    private void renderPiece_DoorButtonTops(Tessellator tessellator) {
        // Runs only while a player is seated and lighting is off; each face is recorded at full
        // white when pressed and half grey when not, fixed until the caches are cleared.
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateDoorButtons == null) {
            tessellator.func_78386_a(1F, 1F, 1F);
            this.renderLightButton(tessellator, button2Face, cab.type_cab.button_doors_left.isActive());
            this.renderLightButton(tessellator, button3Face, cab.type_cab.button_doors_right.isActive());
            vertexStateDoorButtons = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateDoorButtons);
        }

        tessellator.func_78381_a();
        tessellator.func_78373_b(0D, 0D, 0D);
    }

    private void renderPiece_Gauges(Tessellator tessellator) {
        // The bright lightmap is pushed for the gauges only and popped at the end, which restores
        // the lightmap set in renderPart.
        RenderUtil.lightmapPush();
        RenderUtil.lightmapBright();

        // A texture can only be changed between draws, so each gauge is its own sequence: bind,
        // open, record or replay, draw.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.gaugeBottom.getTextureID());

        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateGauge0 == null) {
            tessellator.func_78386_a(1F, 1F, 1F);
            gauge0.render(tessellator);
            vertexStateGauge0 = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateGauge0);
        }

        tessellator.func_78381_a();

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.gaugeTop.getTextureID());

        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateGauge1 == null) {
            tessellator.func_78386_a(1F, 1F, 1F);
            gauge1.render(tessellator);
            vertexStateGauge1 = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateGauge1);
        }

        tessellator.func_78381_a();
        RenderUtil.lightmapPop();
    }

    // Independent brake
    private void renderPiece_IndependentBrake(Tessellator tessellator, ControlLever lever, float rotation) {
        // The lever is drawn first, and the gaskets follow in the same open batch.
        lever.render(tessellator, rotation);
        GL11.glPushMatrix();
        // Moves the tessellator offset up 0.02 for the gaskets; renderPiece_Levers zeroes the
        // offset after its draw.
        tessellator.func_78372_c(0F, 0.02F, 0F);

        float[] leverPosition = lever.getPosition();

        GL11.glTranslatef(leverPosition[0], leverPosition[1], leverPosition[2]);

        // The same matrix is reset before each gasket, so the rotations do not stack.
        ObjModelSpeedy.Mat3x3 gasketMatrix = new ObjModelSpeedy.Mat3x3();
        gasketMatrix.reset();
        // Gaskets turn about Z by the negated lever rotation scaled by 0.4, 0.7 and 1.0; a
        // rotation of 20 gives -8, -14 and -20.
        gasketMatrix.rotateZ(-rotation * 0.4F);
        leverGasket0.render(tessellator, gasketMatrix);

        gasketMatrix.reset();
        gasketMatrix.rotateZ(-rotation * 0.7F);
        leverGasket1.render(tessellator, gasketMatrix);

        gasketMatrix.reset();
        gasketMatrix.rotateZ(-rotation);
        leverGasket2.render(tessellator, gasketMatrix);

        GL11.glPopMatrix();
    }

    // Indicator lights
    private void renderPiece_Indicators(Tessellator tessellator) {
        RenderUtil.lightmapPush();
        RenderUtil.lightmapBright();

        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateIndicators == null) {
            // indicator0 takes blue 0.85 when indicatorLightStaffResponsible is true and 0.1
            // otherwise, with red and green at 0.1. indicator1 is grey at those same two levels
            // for the park brake flag, and indicator2 is always (0.7, 0.1, 0.1). Both flags are
            // read only when this cache is recorded.
            float colour = cab.indicatorLightStaffResponsible ? 0.85F : 0.1F;
            tessellator.func_78386_a(0.1F, 0.1F, colour);
            indicator0.render(tessellator);

            colour = cab.indicatorLightParkBrake ? 0.85F : 0.1F;
            tessellator.func_78386_a(colour, colour, colour);
            indicator1.render(tessellator);

            tessellator.func_78386_a(0.7F, 0.1F, 0.1F);
            indicator2.render(tessellator);

            vertexStateIndicators = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateIndicators);
        }

        tessellator.func_78381_a();
        RenderUtil.lightmapPop();
    }

    // Add levers using ControlLever
    private void renderPiece_Levers(Tessellator tessellator, float partialTick) {
        Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        // If any one of the thirteen controls is moving, every drawn lever and switch is rebuilt
        // this frame at its partialTick state. The lever cache is then dropped, so the first still
        // frame records a fresh one.
        if (cab.afbControl.getIsMoving() || cab.throttleControl.getIsMoving() || cab.airBrakeControl.getIsMoving()
                || cab.brakeModeControl.getIsMoving() || cab.dynamicBrakeControl.getIsMoving() || cab.hornControl
                        .getIsMoving() || cab.independentBrakeControl.getIsMoving() || cab.tcsControl.getIsMoving() || cab.doorControl
                                .getIsMoving() || cab.lightBeamControl.getIsMoving() || cab.cabLightControl.getIsMoving() || cab.trainLightControl
                                        .getIsMoving() || cab.reverserControl.getIsMoving()) {
            lever0.render(tessellator, cab.afbControl.getState(partialTick));
            lever1.render(tessellator, cab.throttleControl.getState(partialTick));
            lever2.render(tessellator, cab.airBrakeControl.getState(partialTick));
            lever3.render(tessellator, cab.dynamicBrakeControl.getState(partialTick));

            this.renderPiece_IndependentBrake(tessellator, lever6, cab.independentBrakeControl.getState(partialTick));

            switch0.render(tessellator, cab.hornControl.getState(partialTick));
            switch1.render(tessellator, cab.tcsControl.getState(partialTick));
            switch2.render(tessellator, cab.lightBeamControl.getState(partialTick));
            switch3.render(tessellator, cab.cabLightControl.getState(partialTick));
            switch4.render(tessellator, cab.trainLightControl.getState(partialTick));
            switch5.render(tessellator, cab.brakeModeControl.getState(partialTick));
            switch8.render(tessellator, cab.doorControl.getState(partialTick));

            reverser.render(tessellator, cab.reverserControl.getState(partialTick));

            vertexStateLevers = null;
        } else {
            if (vertexStateLevers == null) {
                // With all controls still, states are taken at 1.0 instead of partialTick and
                // recorded once; later still frames replay that recording.
                lever0.render(tessellator, cab.afbControl.getState(1.0F));
                lever1.render(tessellator, cab.throttleControl.getState(1.0F));
                lever2.render(tessellator, cab.airBrakeControl.getState(1.0F));
                lever3.render(tessellator, cab.dynamicBrakeControl.getState(1.0F));

                this.renderPiece_IndependentBrake(tessellator, lever6, cab.independentBrakeControl.getState(1.0F));

                switch0.render(tessellator, cab.hornControl.getState(1.0F));
                switch1.render(tessellator, cab.tcsControl.getState(1.0F));
                switch2.render(tessellator, cab.lightBeamControl.getState(1.0F));
                switch3.render(tessellator, cab.cabLightControl.getState(1.0F));
                switch4.render(tessellator, cab.trainLightControl.getState(1.0F));
                switch5.render(tessellator, cab.brakeModeControl.getState(1.0F));
                switch8.render(tessellator, cab.doorControl.getState(1.0F));

                // Reverser lever
                reverser.render(tessellator, cab.reverserControl.getState(1.0F));

                vertexStateLevers = VertexStateCreator_Tris.getVertexState();
            } else {
                tessellator.func_147565_a(vertexStateLevers);
            }
        }

        tessellator.func_78381_a();
        tessellator.func_78373_b(0D, 0D, 0D);
    }

    private void renderPiece_ScreenButtons(Tessellator tessellator) {
        GL11.glPushMatrix();
        Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        // The radio buttons are a single group at grey 0.3 that no cab state changes, so once
        // recorded they stay the same until the caches are cleared.
        if (vertexStateRadioButtons == null) {
            tessellator.func_78386_a(0.3F, 0.3F, 0.3F);
            radioButtons.render(tessellator);
            vertexStateRadioButtons = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateRadioButtons);
        }

        tessellator.func_78381_a();
        GL11.glPopMatrix();
    }

    private void renderPiece_Screens(Tessellator tessellator) {
        GL11.glPushMatrix();
        RenderUtil.lightmapPush();
        RenderUtil.lightmapBright();

        // updateTexture runs every frame before the bind, so screen content can change while the
        // screen0 geometry stays cached.
        cab.dduL.updateTexture();
        // Falls back to the white texture when the display unit has no texture or its id is -1, so
        // the screen still draws as a plain surface.
        if (cab.dduL.texture != null && cab.dduL.texture.getTextureID() != -1) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.dduL.texture.getTextureID());
        } else {
            Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        }

        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateScreen0 == null) {
            tessellator.func_78386_a(1F, 1F, 1F);
            screen0.render(tessellator);
            vertexStateScreen0 = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateScreen0);
        }

        tessellator.func_78381_a();

        cab.dduR.updateTexture();
        if (cab.dduR.texture != null && cab.dduR.texture.getTextureID() != -1) {
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.dduR.texture.getTextureID());
        } else {
            Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        }

        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateScreen1 == null) {
            tessellator.func_78386_a(1F, 1F, 1F);
            screen1.render(tessellator);
            vertexStateScreen1 = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateScreen1);
        }

        tessellator.func_78381_a();
        // screen2 uses no display texture and is recorded in black over white.
        Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexStateScreen2 == null) {
            tessellator.func_78386_a(0F, 0F, 0F);
            Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
            screen2.render(tessellator);
            vertexStateScreen2 = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexStateScreen2);
        }

        tessellator.func_78381_a();
        RenderUtil.lightmapPop();
        GL11.glPopMatrix();
    }

    /**
     * renderScreenInfo carries the seated flag. Without a player, the three screens are recorded
     * black as part of the desk; with one, they are left to renderPiece_Screens, and the dark
     * trims and door buttons are added instead.
     */
    private void renderPiece_Table(Tessellator tessellator, boolean renderScreenInfo) {
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        if (vertexState == null) {
            tessellator.func_78386_a(0F, 0F, 0F);
            if (!renderScreenInfo) {
                screen0.render(tessellator);
                screen1.render(tessellator);
                screen2.render(tessellator);
            }

            cab.color_desk.apply(tessellator);
            desk.render(tessellator);

            if (renderScreenInfo) {
                // Each color_desk.apply call is wrapped in a multiplier push and pop, 0.12 for
                // deskDark and 0.24 for deskMedium with alpha 1, so the multiplier is active only
                // for that trim.
                ColorRGBA.multiplierPush(0.12F, 0.12F, 0.12F, 1F);
                cab.color_desk.apply(tessellator);
                deskDark.render(tessellator);
                ColorRGBA.multiplierPop();

                ColorRGBA.multiplierPush(0.24F, 0.24F, 0.24F, 1F);
                cab.color_desk.apply(tessellator);
                deskMedium.render(tessellator);
                ColorRGBA.multiplierPop();
            }

            if (renderScreenInfo) {
                tessellator.func_78386_a(1F, 1F, 1F);
                this.renderButton(tessellator, button2, cab.type_cab.button_doors_left.isActive());
                this.renderButton(tessellator, button3, cab.type_cab.button_doors_right.isActive());
                // The offset left by renderButton is zeroed before the recording ends.
                tessellator.func_78373_b(0D, 0D, 0D);
            }

            vertexState = VertexStateCreator_Tris.getVertexState();
        } else {
            tessellator.func_147565_a(vertexState);
        }

        tessellator.func_78381_a();
    }

    private void renderButton(Tessellator tessellator, ObjModelSpeedy.ObjectList obj, boolean isDown) {
        // A pressed button is offset 0.002 down in Y through the tessellator; the offset persists,
        // so every caller zeroes it afterwards.
        tessellator.func_78373_b(0D, isDown ? -0.002D : 0D, 0D);
        obj.render(tessellator);
    }

    private void renderLightButton(Tessellator tessellator, ObjModelSpeedy.ObjectList obj, boolean isDown) {
        // Pressed light buttons record full white and unpressed ones 0.5 grey, then take the same
        // 0.002 press offset as renderButton.
        if (isDown) {
            tessellator.func_78386_a(1F, 1F, 1F);
        } else {
            tessellator.func_78386_a(0.5F, 0.5F, 0.5F);
        }
        tessellator.func_78373_b(0D, isDown ? -0.002D : 0D, 0D);
        obj.render(tessellator);
    }
}
