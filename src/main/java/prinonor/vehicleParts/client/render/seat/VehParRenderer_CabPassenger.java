/*
 * Draws the interior of a passenger-style driver's cab: desk, gauges, door indicator lamps, two
 * display screens, control levers and a rising autodriver figure. renderPart rotates the part half
 * a turn, then calls the piece renderers in a fixed order inside a pushed matrix and lightmap, and
 * hands off to the base cab renderer last. Each piece tessellates its triangles once, keeps them
 * in a TesselatorVertexState and replays that state on later frames; setting the part's
 * updateVertexState flag drops every cache so all are rebuilt. Screens, lamps and levers are drawn
 * only while a player occupies the cab, the autodriver figure only while none does.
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
import prinonor.api.vehicles.rendering.ObjModelSpeedy.ObjectList;
import prinonor.api.vehicles.rendering.VertexStateCreator_Tris;
import prinonor.vehicleParts.client.render.RenderUtil;
import prinonor.vehicleParts.common.parts.seat.VehParCabPassenger;

@SideOnly(Side.CLIENT)
public class VehParRenderer_CabPassenger extends AVehParRenderer_CabBase {
	
	/**
	 * Loaded once and shared by every instance; each group below picks a named object of this
	 * model, so renaming a model group breaks its lookup.
	 */
	private static final ObjModelSpeedy model_cab     = new ObjModelSpeedy("prinonor", "models/vehicleParts/ModelTrainPart_cabPassenger");
	private static final ObjectList     desk          = model_cab.makeGroup("desk");
	private static final ObjectList     deskBottom    = model_cab.makeGroup("deskTrimBottom");
	private static final ObjectList     deskMiddle    = model_cab.makeGroup("deskTrimGrey");
	private static final ObjectList     deskTop       = model_cab.makeGroup("deskTrimTop");
	private static final ObjectList     deskBlack     = model_cab.makeGroup("deskTrimBlack");
	private static final ObjectList     deskWhite     = model_cab.makeGroup("deskTrimWhite");
	private static final ObjectList     button0       = model_cab.makeGroup("button0");
	private static final ObjectList     button1       = model_cab.makeGroup("button1");
	private static final ObjectList     button2       = model_cab.makeGroup("button2");
	private static final ObjectList     button3       = model_cab.makeGroup("button3");
	private static final ObjectList     gauge0        = model_cab.makeGroup("gauge0");
	private static final ObjectList     gauge1        = model_cab.makeGroup("gauge1");
	private static final ObjectList     indicator0    = model_cab.makeGroup("indicator0");
	private static final ObjectList     indicator1    = model_cab.makeGroup("indicator1");
	private static final ObjectList     indicator2    = model_cab.makeGroup("indicator2");
	private static final ObjectList     screen0       = model_cab.makeGroup("screen0");
	private static final ObjectList     screen1       = model_cab.makeGroup("screen1");
	private static final ObjectList     speedometer   = model_cab.makeGroup("speedometer");
	/**
	 * Each lever wraps a named group of the shared model and is drawn by renderPiece_Levers with
	 * the matching control's state.
	 */
	private static final ControlLever   lever0        = new ControlLever(-0.4237F, 0.06595F, 0.1745F, 0, 0, -1, 0.15F, 0.15F, 0.15F, 0.0F, model_cab, "lever0");
	private static final ControlLever   lever1        = new ControlLever(-0.42155F, 0.041F, -0.1719F, 0, 0, -1, 0.23F, 0.23F, 0.23F, 0.0F, model_cab, "lever1");
	private static final ControlLever   lever2        = new ControlLever(-0.44045F, 0.08F, -0.25329F, 0, 0, -1, 0.23F, 0.23F, 0.23F, 0.0F, model_cab, "lever2");
	private static final ControlLever   switch0       = new ControlLever(-0.3459F, 0.085F, -0.3162F, 0, 0, -1, 0.3F, 0.3F, 0.3F, 0.0F, model_cab, "switch");
	
	private final VehParCabPassenger cab;
	/**
	 * Each cache holds finished triangle data for one piece; null means the next frame tessellates
	 * that piece afresh and stores the result.
	 */
	private TesselatorVertexState    vertexState;
	private TesselatorVertexState    vertexStateGauge0;
	private TesselatorVertexState    vertexStateGauge1;
	private TesselatorVertexState    vertexStateSpeedometer;
	private TesselatorVertexState    vertexStateIndicators;
	private TesselatorVertexState    vertexStateLevers;
	private TesselatorVertexState    vertexStateScreen0;
	private TesselatorVertexState    vertexStateScreen1;
	/**
	 * Vertical scale of the autodriver figure, moved by 0.05 per render call toward about 1 while
	 * autodrive runs and toward 0 otherwise, so a full rise takes roughly twenty frames.
	 */
	private float                    autodriverHeight = 0F;
	
	public VehParRenderer_CabPassenger(VehParCabPassenger cab){
		super(cab);
		this.cab = cab;
		// Controls are set up here so the lever states read in renderPiece_Levers exist before the
		// first frame.
		this.cab.initControls();
	}
	
	@Override
	public IVehiclePartRenderer copy(VehParBase copyPart){
		if(copyPart instanceof VehParCabPassenger){
			return new VehParRenderer_CabPassenger((VehParCabPassenger)copyPart);
		}
		return null;
	}
	
	@Override
	public void renderPart(float partialTick){
		renderPart(partialTick, false);
	}
	
	@Override
	public void renderPart(float partialTick, boolean simple){
		// The rotation sits outside the push below, so it also applies to super.renderPart.
		GL11.glRotatef(180F, 0F, 1F, 0F);
		boolean playerSitting = cab.getEntityIsPlayer();
		if(part.updateVertexState){
			vertexState  = null;
			vertexStateGauge0  = null;
			vertexStateGauge1  = null;
			vertexStateSpeedometer  = null;
			vertexStateIndicators  = null;
			vertexStateLevers  = null;
			vertexStateScreen0  = null;
			vertexStateScreen1  = null;
		}
		RenderUtil.lightmapPush();
		GL11.glPushMatrix();
		GL11.glTranslatef(-0.075F, 0F, 0F);
		GL11.glScalef(.8F, .8F, .8F);
		Tessellator tessellator = Tessellator.field_78398_a;
		RenderUtil.lightmapBright(cab);
		// Screens and lamps are drawn with lighting off so they read as self-lit; glPushAttrib
		// restores the caller's lighting state afterwards.
		if(playerSitting){
			GL11.glPushAttrib(GL11.GL_LIGHTING);
			GL11.glDisable(GL11.GL_LIGHTING);
			renderPiece_Screens(tessellator);
			// Screen drawing leaves a display texture bound, so white is rebound before the lamps.
			Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
			renderPiece_Indicators(tessellator);
			GL11.glPopAttrib();
		}
		// Bound again here because the branch above is skipped when no player sits in the cab.
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		renderPiece_Table(tessellator, cab.getEntityIsPlayer());
		renderPiece_Gauges(tessellator);
		renderPiece_Autodriver();
		if(cab.getEntityIsPlayer()){
			renderPiece_Levers(tessellator, partialTick);
		}
		GL11.glPopMatrix();
		// Called after the pop so the base renderer gets the rotation but not this method's offset
		// and 0.8 scale.
		super.renderPart(partialTick, simple);
		RenderUtil.lightmapPop();
	}

	private void renderPiece_Autodriver(){
		// The height only animates once train, world, cab type and mtms are all present; any
		// missing one leaves it frozen.
		if(cab.getTrain() == null){return;}
		if(cab.getTrain().field_70170_p == null){return;}
		if(cab.type_cab == null){return;}
		if(cab.type_cab.mtms == null){return;}
		
		// Both the enable flag and a non-INACTIVE state are needed for the figure to rise.
		if(cab.type_cab.mtms.autodriveEnable.get() && !cab.type_cab.mtms.autodriveState.get().equals(EAutodriveState.INACTIVE)){
			if(autodriverHeight < 1F){
				autodriverHeight += 0.05F;
			}
		}else{
			if(autodriverHeight > 0F){
				autodriverHeight -= 0.05F;
			}
		}
		
		if(autodriverHeight <= 0F){return;}
		// With a player seated the height keeps animating, but the figure is hidden.
		if(cab.getEntityIsPlayer()){return;}
				
		// Created lazily in the train's world and kept on the cab, so the same villager is reused
		// every frame.
		if(cab.autodriver == null){
			cab.autodriver = new EntityVillager(cab.getTrain().field_70170_p);
		}
		// Both yaw values are forced to 90 each frame so the figure always faces the same way.
		cab.autodriver.func_70034_d(90F);
		cab.autodriver.field_70761_aq = 90F;
		GL11.glPushMatrix();
		// Only Y follows the height, making the figure grow up from the floor; at height 0.5 the
		// vertical scale is 0.375.
		GL11.glScalef(.75F, .75F * autodriverHeight, .75F);
		RenderManager.field_78727_a.func_147940_a(cab.autodriver, .25, -1.0, .0, 0F, 1F);
		GL11.glPopMatrix();
		
	}

	/**
	 * Three separate draws are needed because each gauge uses its own texture; the textures are
	 * rebound every frame while the geometry comes from the cache.
	 */
	private void renderPiece_Gauges(Tessellator tessellator){
		RenderUtil.lightmapPush();
		RenderUtil.lightmapBright();
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.gaugeBottom.getTextureID());
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateGauge0 == null){
			// White vertex colour leaves the bound texture untinted.
			tessellator.func_78386_a(1F, 1F, 1F);
			gauge0.render(tessellator);
			vertexStateGauge0 = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateGauge0);
		}
		tessellator.func_78381_a();
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.gaugeTop.getTextureID());
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateGauge1 == null){
			tessellator.func_78386_a(1F, 1F, 1F);
			gauge1.render(tessellator);
			vertexStateGauge1 = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateGauge1);
		}
		tessellator.func_78381_a();
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.analogueSpeedometer.getTextureID());
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateSpeedometer == null){
			tessellator.func_78386_a(1F, 1F, 1F);
			speedometer.render(tessellator);
			vertexStateSpeedometer = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateSpeedometer);
		}
		tessellator.func_78381_a();
		
		RenderUtil.lightmapPop();
	}
	
	/**
	 * Lamp colours are baked into the cached triangles, so the lamps show the door states from
	 * when the cache was built until it is cleared.
	 */
	private void renderPiece_Indicators(Tessellator tessellator){
		
		RenderUtil.lightmapPush();
		RenderUtil.lightmapBright();
		
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateIndicators == null){
			// A lit left lamp gets (0.9, 0.9, 0.1), an unlit one (0.1, 0.1, 0.1); the closed lamp
			// only varies its green channel.
			float colour = cab.indicatorLightDoorsOpenLeft ? 0.9F : 0.1F;
			tessellator.func_78386_a(colour, colour, 0.1F);
			indicator0.render(tessellator);
			colour = cab.indicatorLightDoorsClosed ? 0.9F : 0.1F;
			tessellator.func_78386_a(0.1F, colour, 0.1F);
			indicator1.render(tessellator);
			colour = cab.indicatorLightDoorsOpenRight ? 0.9F : 0.1F;
			tessellator.func_78386_a(colour, colour, 0.1F);
			indicator2.render(tessellator);
			vertexStateIndicators = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateIndicators);
		}
		tessellator.func_78381_a();
		
		RenderUtil.lightmapPop();
	}
	
	private void renderPiece_Levers(Tessellator tessellator, float partialTick){
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		// While any of the four controls moves, levers are redrawn each frame at the interpolated
		// state and the cache is dropped; once all are still they are rebuilt once at state 1F and
		// cached.
		if(cab.powerBrakeControl.getIsMoving() || cab.airBrakeControl.getIsMoving() || cab.reverserControl.getIsMoving() || cab.hornControl.getIsMoving()){
			lever0.render(tessellator, cab.powerBrakeControl.getState(partialTick));
			lever1.render(tessellator, cab.airBrakeControl.getState(partialTick));
			lever2.render(tessellator, cab.reverserControl.getState(partialTick));
			switch0.render(tessellator, cab.hornControl.getState(partialTick));
			vertexStateLevers = null;
		}else{
			if(vertexStateLevers == null){
				lever0.render(tessellator, cab.powerBrakeControl.getState(1F));
				lever1.render(tessellator, cab.airBrakeControl.getState(1F));
				lever2.render(tessellator, cab.reverserControl.getState(1F));
				switch0.render(tessellator, cab.hornControl.getState(1F));
				vertexStateLevers = VertexStateCreator_Tris.getVertexState();
			}else{
				tessellator.func_147565_a(vertexStateLevers);
			}
		}
		tessellator.func_78381_a();
		// Clears any vertex offset left on the tessellator so later drawing is not shifted.
		tessellator.func_78373_b(0.0, 0.0, 0.0);
	}
	
	private void renderPiece_Screens(Tessellator tessellator){
		GL11.glPushMatrix();
		RenderUtil.lightmapPush();
		RenderUtil.lightmapBright();
		
		// The display texture is refreshed every frame; an absent texture or an ID of -1 falls
		// back to plain white, while the screen quad itself stays cached.
		cab.dduL.updateTexture();
		if(cab.dduL.texture != null && cab.dduL.texture.getTextureID() != -1){
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.dduL.texture.getTextureID());
		}else{
			Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		}
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateScreen0 == null){
			tessellator.func_78386_a(1F, 1F, 1F);
			screen0.render(tessellator);
			vertexStateScreen0 = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateScreen0);
		}
		tessellator.func_78381_a();
		
		cab.dduR.updateTexture();
		if(cab.dduR.texture != null && cab.dduR.texture.getTextureID() != -1){
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, cab.dduR.texture.getTextureID());
		}else{
			Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		}
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexStateScreen1 == null){
			tessellator.func_78386_a(1F, 1F, 1F);
			screen1.render(tessellator);
			vertexStateScreen1 = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexStateScreen1);
		}
		tessellator.func_78381_a();
		
		RenderUtil.lightmapPop();
		GL11.glPopMatrix();
	}
	
	/**
	 * When renderScreenInfo is false the screens are baked black into the desk, since the lit
	 * screen pass is skipped; the cache keeps whichever choice was in effect when it was built.
	 */
	private void renderPiece_Table(Tessellator tessellator, boolean renderScreenInfo){
		tessellator.func_78371_b(GL11.GL_TRIANGLES);
		if(vertexState == null){
			tessellator.func_78386_a(0F, 0F, 0F);
			if(!renderScreenInfo){
				screen0.render(tessellator);
				screen1.render(tessellator);
			}
			tessellator.func_78386_a(0.45F, 0.45F, 0.45F);
			cab.color_desk.apply(tessellator);
			deskBottom.render(tessellator);
			// Pushing a 0.8 multiplier and applying the desk colour again shades the desk body and
			// middle trim darker than the bottom trim.
			ColorRGBA.multiplierPush(0.8F, 0.8F, 0.8F, 1F);
			cab.color_desk.apply(tessellator);
			desk.render(tessellator);
			deskMiddle.render(tessellator);
			ColorRGBA.multiplierPop();
			tessellator.func_78386_a(0.25F, 0.25F, 0.25F);
			deskTop.render(tessellator);
			tessellator.func_78386_a(0F, 0F, 0F);
			deskBlack.render(tessellator);
			tessellator.func_78386_a(1F, 1F, 1F);
			deskWhite.render(tessellator);
			tessellator.func_78386_a(1F, 1F, 0F);
			button0.render(tessellator);
			tessellator.func_78386_a(0.3F, 0.3F, 1F);
			button1.render(tessellator);
			tessellator.func_78386_a(1F, 1F, 0.3F);
			button2.render(tessellator);
			button3.render(tessellator);
			vertexState = VertexStateCreator_Tris.getVertexState();
		}else{
			tessellator.func_147565_a(vertexState);
		}
		tessellator.func_78381_a();
	}
	
	private void renderButton(Tessellator tessellator, ObjectList obj, boolean isDown){
		// A pressed button is shifted down by 0.002; the offset stays set on the tessellator, so
		// callers must reset it afterwards.
		tessellator.func_78373_b(0.0, isDown ? -0.002 : 0.0, 0.0);
		obj.render(tessellator);
	}
	
	private void renderLightButton(Tessellator tessellator, ObjectList obj, boolean isDown){
		// Pressed light buttons are drawn full white, released ones at half grey.
		if(isDown){
			tessellator.func_78386_a(1F, 1F, 1F);
		}else{
			tessellator.func_78386_a(0.5F, 0.5F, 0.5F);
		}
		tessellator.func_78373_b(0.0, isDown ? -0.002 : 0.0, 0.0);
		obj.render(tessellator);
	}
}
