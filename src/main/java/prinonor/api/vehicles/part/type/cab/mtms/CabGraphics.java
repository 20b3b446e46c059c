package prinonor.api.vehicles.part.type.cab.mtms;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import prinonor.api.vehicles.part.type.cab.mrtms.Landmark;
import prinonor.api.vehicles.part.type.cab.mrtms.Landscape;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.client.render.GraphicsResources;

/**
 * A class containing methods for drawing objects onto a {@link Graphics2D} object for use on the MTMS.<br>
 * Such methods are not for building a generic user interface, but are meant to make displaying commonly used information easier to do.
 *
 */
@SideOnly(Side.CLIENT)
public class CabGraphics {
	
	public static final Color COLOR_BACKGROUND_DAY = new Color(195, 195, 195);
	public static final Color COLOR_BACKGROUND_NIGHT = new Color(3, 17, 34);
	public static final Color COLOR_CURSOR = new Color(255, 255, 255, 127);
	public static final Color COLOR_INFO = new Color(0, 128, 255);
	public static final Color COLOR_TEXT = new Color(255, 255, 255);
	public static final Color COLOR_WARNING = new Color(255, 255, 0);
	
	/** Strokes (any parameters not included use default values). */
	private static final BasicStroke STROKE_BACKGROUND_BORDER = new BasicStroke(20F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private static final BasicStroke STROKE_BUTTON_BORDER = new BasicStroke(3);
	private static final BasicStroke STROKE_BUTTON_CROSS = new BasicStroke(10, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
	private static final BasicStroke STROKE_CURSOR = new BasicStroke(2);
	private static final BasicStroke STROKE_DEFAULT = new BasicStroke(1F);
	private static final BasicStroke STROKE_GRAPH_BORDER = new BasicStroke(2F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
	private static final BasicStroke STROKE_HIGHLIGHT = new BasicStroke(4);
	private static final BasicStroke STROKE_TRACTION_WHEEL = new BasicStroke(30f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	
	/** Fonts. */
	public static final Font FONT_BIG = new Font("Arial", Font.PLAIN, 50);
	public static final Font FONT_DEFAULT = new Font("Arial", Font.PLAIN, 22);
	public static final Font FONT_MICRO = new Font("Arial", Font.PLAIN, 11);
	public static final Font FONT_MINI = new Font("Arial", Font.BOLD, 16);
	public static final Font FONT_MINI_PLAIN = new Font("Arial", Font.PLAIN, 16);
	public static final Font FONT_SPEEDOMETER = new Font("Arial", Font.BOLD, 25);
	
	/** Array indices: icons drawn onto MTCS. */
	public static final int ICON_ON_SIGHT = 0,
			ICON_FULL_SUPERVISION = 1,
			ICON_ALERTER = 2,
			ICON_DOORS_OPEN = 3,
			ICON_DOORS_CLOSED = 4,
			ICON_STAFF_RESPONSIBLE = 5,
			ICON_CRUISE_CONTROL = 6,
			ICON_TRACTION_CONTROL = 7,
			ICON_EP_BRAKE = 8,
			ICON_PNEUMATIC_BRAKE = 9,
			ICON_ISOLATED = 10,
			ICON_REVERSING = 11,
			ICON_PENALTY = 12,
			ICON_OVERRIDE_AVAILABLE = 14,
			ICON_OVERRIDE_OPERATED = 15,
			ICON_PARK_BRAKE = 16,
			ICON_LIMITED_SUPERVISION = 17,
			ICON_AUTODRIVE = 18,
			ICON_MENU = 19,
			ICON_SPEEDOMETER = 20,
			ICON_STATUS = 21,
			ICON_DOORS_OPEN_AUTOMATIC = 22,
			ICON_BRIGHTNESS = 23,
			ICON_CONTRAST = 24,
			ICON_HOLD_BRAKE = 25,
			ICON_TRACTION_MOTOR = 26,
			ICON_BRAKE_PIPE = 27,
			ICON_BRAKE_CYLINDER = 28,
			ICON_SUM = 29,
			ICON_SUM_TRACTION_MOTOR = 30,
			ICON_TRAIN = 31,
			ICON_ENABLE = 32,
			ICON_EXIT = 33;
	
	/** Imperial conversion constants. */
	public static final float KMH_TO_MPH = 0.621371F,
			KPA_TO_PSI = 0.145038F,
			M_TO_FOOT = 3.28084F,
			M_TO_YARD = 1.09361F,
			TONNE_TO_TON = 0.984207F;
	
	/** Images. */
	public static BufferedImage
			imageScreenGlare,
			imageScreenGlareSmall,
			imageScreenShade,
			imageScreenMesh,
			imageZnD,
			imageError;
	public static BufferedImage[]
			imageMTCSIconsNight,
			imageMTCSIconsDay;
	
	
	static {
		/* Load images. */
		try {
			// Resources are resolved against the GraphicsResources class. If a file is missing,
			// getResource returns null and ImageIO.read throws IllegalArgumentException, which the
			// IOException catch does not handle.
			imageZnD = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/logo.png"));
			imageError = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/error.png"));
			imageScreenGlare = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/mtcs_screen_glare.png"));
			imageScreenGlareSmall = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/msmr_screen_glare.png"));
			imageScreenShade = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/mtcs_screen_shade.png"));
			imageScreenMesh = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/mtcs_screen_mesh.png"));
			
			BufferedImage mtcsIconsSpritesheet = ImageIO.read(GraphicsResources.class.getResource("/assets/prinonor/textures/vehicleParts/cab/mtcs_icons.png"));
			
			/* Split spritesheets. */
			int iconCount = 34;
			imageMTCSIconsNight = new BufferedImage[iconCount];
			imageMTCSIconsDay = new BufferedImage[iconCount];
			for (int i = 0; i < imageMTCSIconsNight.length; i++) {
				imageMTCSIconsNight[i] = mtcsIconsSpritesheet.getSubimage(i * 44, 0, 44, 44);
			}
			for (int i = 0; i < imageMTCSIconsDay.length; i++) {
				imageMTCSIconsDay[i] = mtcsIconsSpritesheet.getSubimage(i * 44, 44, 44, 44);
			}
		}
		catch (IOException e) {
			// On failure the images stay null, and later draws with them fail or draw nothing.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Draws a button border box.
	 * 
	 * @param g         - target graphics object.
	 * @param bounds    - area for the button.
	 * @param depressed - {@code boolean} to control whether the button is pushed down or in its normal position.
	 * @param contrast  - {@code boolean} for whether day mode is enabled.
	 */
	public static void drawButtonBorder(Graphics2D g, Rectangle bounds, boolean depressed, boolean contrast) {
		Color topLeftColor = contrast ? COLOR_BACKGROUND_DAY : COLOR_BACKGROUND_NIGHT;
		// Both corners start from the same base colour, and only the brighter or darker shift
		// below tells them apart.
		Color bottomRightColor = contrast ? COLOR_BACKGROUND_DAY : COLOR_BACKGROUND_NIGHT;
		
		if (depressed) {
			topLeftColor = topLeftColor.darker();
			bottomRightColor = bottomRightColor.brighter();
		}
		else {
			topLeftColor = topLeftColor.brighter();
			bottomRightColor = bottomRightColor.darker();
		}
		
		g.setStroke(STROKE_BUTTON_BORDER);
		
		g.setColor(topLeftColor);
		g.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y);
		g.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height);
		
		g.setColor(bottomRightColor);
		g.drawLine(bounds.x, bounds.y + bounds.height, bounds.x + bounds.width, bounds.y + bounds.height);
		g.drawLine(bounds.x + bounds.width, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height);
	}
	
	/**
	 * Draws a red cross over the given {@link Rectangle}.
	 * 
	 * @param g      - target graphics object.
	 * @param bounds - area to draw the cross over.
	 */
	public static void drawButtonCross(Graphics2D g, Rectangle bounds) {
		g.setStroke(STROKE_BUTTON_CROSS);
		g.setColor(new Color(1F, 0F, 0F, 0.5F));
		// Only one diagonal stroke is drawn, from the bottom-left to the top-right at 20 percent
		// and 80 percent of the bounds.
		g.drawLine(bounds.x + (int) (bounds.width * 0.2F), bounds.y + (int) (bounds.height * 0.8F), bounds.x + (int) (bounds.width * 0.8F), bounds.y + (int) (bounds.height * 0.2F));
	}
	
	/**
	 * Draws the given {@link String} so the centre-point of it is at {@code x|y}.
	 * 
	 * @param g    - target graphics object.
	 * @param text - text to draw.
	 * @param x    - text's centre-point X position.
	 * @param y    - text's centre-point Y position.
	 */
	public static void drawCenteredString(Graphics2D g, String text, int x, int y) {
		Rectangle2D stringSize = g.getFontMetrics().getStringBounds(text, g);
		x -= (int) (stringSize.getWidth() / 2);
		// Adding a quarter of the height moves the baseline down to roughly centre the glyphs
		// vertically. This is an approximation, not an exact use of ascent.
		y += (int) (stringSize.getHeight() / 4);
		
		g.drawString(text, x, y);
	}
	
	/**
	 * Draws the cursor crosshair.
	 * 
	 * @param g              - target graphics object.
	 * @param screenSize     - screen dimensions.
	 * @param cursorLocation - cursor position (to draw the crosshair at).
	 */
	public static void drawCursor(Graphics2D g, Dimension screenSize, @Nullable Point cursorLocation) {
		if (cursorLocation == null) {
			return;
		}
		g.setColor(COLOR_CURSOR);
		g.setStroke(STROKE_CURSOR);
		/* Vertical line. */
		g.drawLine(cursorLocation.x, 0, cursorLocation.x, screenSize.height);
		/* Horizontal line. */
		g.drawLine(0, cursorLocation.y, screenSize.width, cursorLocation.y);
	}
	
	/**
	 * Draws a default background.
	 * 
	 * @param g        - target graphics object.
	 * @param area     - area for draw.
	 * @param contrast - {@code boolean} for whether day mode is enabled.
	 */
	public static void drawDefaultBackground(Graphics2D g, Rectangle area, boolean contrast) {
		g.setColor(contrast ? COLOR_BACKGROUND_DAY : COLOR_BACKGROUND_NIGHT);
		
		g.setStroke(STROKE_BACKGROUND_BORDER);
		
		// The thick round-capped outline around the inset fill gives the background rounded
		// corners. It reaches about 5 px beyond the inset, back to the area edge.
		g.drawRect(area.x + 5, area.y + 5, area.width - 10, area.height - 10);
		g.fillRect(area.x + 5, area.y + 5, area.width - 10, area.height - 10);
	}
	
	/**
	 * Draws the default screen glare texture over the given area.
	 * 
	 * @param g    - target graphics object.
	 * @param area - area for draw.
	 */
	public static void drawDefaultScreenGlare(Graphics2D g, Rectangle area) {
		g.drawImage(
				imageScreenGlare,
				area.x,
				area.y,
				area.width,
				area.height,
				null);
	}
	
	
	/**
	 * Draws a graph over the given area.
	 * 
	 * @param g                 - target graphics object.
	 * @param area              - area for draw.
	 * @param contrast          - {@code boolean} for whether day mode is enabled.
	 * @param value             - final value.
	 * @param valueMinimum      - minimum value on the graph.
	 * @param valueMaximum      - maximum value on the graph.
	 * @param divisionLarge     - value between large divisions.
	 * @param divisionSmall     - value between small divisions.
	 * @param numberInterval    - interval between each number on the graph.
	 * @param backgroundColor   - the graph's background color.
	 * @param foregroundColor   - the graph's bar color.
	 */
	public static void drawGraph(Graphics2D g, Rectangle area, boolean contrast, float value, float valueMinimum, float valueMaximum, float divisionLarge, float divisionSmall, @Nullable Float numberInterval,
			@Nullable Color backgroundColor, @Nonnull Color foregroundColor) {
		int top = area.y;
		int bottom = area.y + area.height;
		// Pixels per unit value. It is infinite or NaN when maximum equals minimum.
		float step = area.height / (valueMaximum - valueMinimum);
		
		float minimumNumber = 0F;
		float maximumNumber = 0F;
		if (numberInterval != null) {
			// Number labels are laid on multiples of numberInterval outward from zero until they
			// cover the range. A zero or negative interval never ends this loop.
			while (minimumNumber > valueMinimum) {
				minimumNumber -= numberInterval;
			}
			while (maximumNumber < valueMaximum) {
				maximumNumber += numberInterval;
			}
		}
		
		g.setStroke(STROKE_GRAPH_BORDER);
		
		int padding = (int) STROKE_GRAPH_BORDER.getLineWidth();
		
		g.setColor(contrast ? COLOR_BACKGROUND_DAY.darker() : COLOR_BACKGROUND_NIGHT.darker());
		// The border is offset outward by the stroke width. The darker top and left edges against
		// the brighter bottom and right edges give a sunken look.
		g.drawLine(area.x - padding, area.y - padding + 1, area.x + area.width + padding, area.y - padding + 1);
		g.drawLine(area.x - padding, area.y - padding + 1, area.x - padding, area.y + area.height + padding - 1);
		
		g.setColor(contrast ? COLOR_BACKGROUND_DAY.brighter() : COLOR_BACKGROUND_NIGHT.brighter().brighter());
		g.drawLine(area.x - padding, area.y + area.height + padding - 1, area.x + area.width + padding, area.y + area.height + padding - 1);
		g.drawLine(area.x + area.width + padding, area.y - padding + 1, area.x + area.width + padding, area.y + area.height + padding - 1);
		
		g.setColor(contrast ? Color.DARK_GRAY : COLOR_TEXT);
		
		g.setStroke(STROKE_DEFAULT);
		
		// Ticks are stepped outward from zero in both directions so that they align on zero. A
		// zero division step would never end these loops.
		for (float i = 0; i <= valueMaximum; i += divisionSmall) {
			if (i < valueMinimum) {
				continue;
			}
			g.drawLine(area.x - padding, bottom - (int) ((i - valueMinimum) * step), area.x - padding - 3, bottom - (int) ((i - valueMinimum) * step));
		}
		for (float i = 0; i >= valueMinimum; i -= divisionSmall) {
			if (i > valueMaximum) {
				continue;
			}
			g.drawLine(area.x - padding, bottom - (int) ((i - valueMinimum) * step), area.x - padding - 3, bottom - (int) ((i - valueMinimum) * step));
		}
		
		for (float i = 0; i <= valueMaximum; i += divisionLarge) {
			if (i < valueMinimum) {
				continue;
			}
			g.drawLine(area.x - padding, bottom - (int) ((i - valueMinimum) * step), area.x - padding - 6, bottom - (int) ((i - valueMinimum) * step));
		}
		for (float i = 0; i >= valueMinimum; i -= divisionLarge) {
			if (i > valueMaximum) {
				continue;
			}
			g.drawLine(area.x - padding, bottom - (int) ((i - valueMinimum) * step), area.x - padding - 6, bottom - (int) ((i - valueMinimum) * step));
		}
		
		g.setFont(FONT_MICRO);
		
		if (numberInterval != null) {
			for (float i = minimumNumber; i <= maximumNumber; i += numberInterval) {
				if (i < valueMinimum || i > valueMaximum) {
					continue;
				}
				// Labels show magnitudes only, so -50 reads as 50.
				String text = String.valueOf((int) Math.abs(i));
				g.drawString(
						text,
						area.x - padding - 8 - (g.getFontMetrics().stringWidth(text)),
						bottom - (i - valueMinimum) * step + 5);
			}
		}
		
		/* Draw value. */
		if (value != 0) {
			g.setColor(foregroundColor);
			
			float valueTop = 0F;
			float valueBottom = 0F;
			if (value >= 0) {
				valueTop = value;
				valueBottom = 0F;
			}
			else if (value < 0) {
				valueTop = 0F;
				valueBottom = value;
			}
			
			if (valueTop > valueMaximum) {
				valueTop = valueMaximum;
			}
			if (valueBottom < valueMinimum) {
				valueBottom = valueMinimum;
			}
			
			// This equals bottom + valueMinimum * step, the Y position of value zero. For example,
			// a range of -50 to 100 over 150 px puts the zero line 50 px above the bottom.
			float base = bottom - valueMinimum * -step;
			// The bar always runs from zero to the value, clamped to the graph range.
			g.fillRect(area.x, (int) (base - valueTop * step), area.width, (int) ((valueTop - valueBottom) * step));
		}
	}
	
	
	/**
	 * Draws a flashing border which highlights an MTMS hotspot for the player.
	 * 
	 * @param g        - target graphics object.
	 * @param color    - color of the border.
	 * @param bounds   - area for the border.
	 */
	public static void drawHighlight(Graphics2D g, Color color, Rectangle bounds) {
		// Toggles every 266 ms, so the border is hidden on alternate periods and flashes at
		// roughly 1.9 Hz.
		if ((System.currentTimeMillis() / 266) % 2 == 0) {
			return;
		}
		
		g.setColor(color);
		g.setStroke(STROKE_HIGHLIGHT);
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	
	/**
	 * Draws the planner.
	 * 
	 * @param g      - target graphics object.
	 * @param ddu    - {@link DDU} instance.
	 * @param centre - centre location.
	 */
	public static void drawPlanner(Graphics2D g, @Nonnull DDU ddu, @Nonnull Point centre) {
		boolean dayMode = ddu.contrast.get();
		
		Landscape landscape = ddu.mtms.lastLandscape.get();
		// 2^0 is 1, so the planner spans 1000 units.
		float maximumDistance = (float) (1000F * Math.pow(2, 0));
		
		float landscapeOffset = ddu.mtms.landscapeOffset.get();
		
		if (landscape == null) {
			return;
		}
		
		/* Draw blackout. */
		g.setColor(dayMode ? Color.WHITE.darker() : COLOR_BACKGROUND_NIGHT.brighter());
		g.fillRect(centre.x + 30, centre.y - 110, 80, 210);
		
		/* Get landmarks and draw acceleration signals. */
		// A copy: the landmarks without a limit are left out below, but stay in the landscape.
		ArrayList<Landmark> orderedLandmarks = new ArrayList<Landmark>(landscape.getAllLandmarks());
		orderedLandmarks.sort(new Comparator<Landmark>() {
			
			@Override
			public int compare(Landmark o1, Landmark o2) {
				// Each location is cast to int before subtracting, so landmarks within the same
				// whole unit compare as equal and keep their list order.
				return (int) o1.getLocation() - (int) o2.getLocation();
			}
			
		});
		
		/* Remove invalid landmarks. */
		for (int i = 0; i < orderedLandmarks.size(); i++) {
			// Removing shifts the following entries down, so the index is stepped back to avoid
			// skipping the next one.
			if (orderedLandmarks.get(i).getSpeedLimit() < 0F) {
				orderedLandmarks.remove(i);
				i--;
			}
		}
		
		/* Draw full acceleration signal. */
		float trackSpeed = ddu.mtms.trackSpeed.get();
		
		if (!orderedLandmarks.isEmpty()) {
			// The band starts at the first landmark and is clamped to the top of the planner, so a
			// far landmark still fills the whole column.
			float clampedDistance = Math.min(orderedLandmarks.get(0).getLocation() - landscapeOffset, maximumDistance);
			int landmarkY = (int) getPlannerY(clampedDistance, maximumDistance, 200F);
			
			g.setColor(dayMode ? Color.WHITE.darker().darker() : COLOR_BACKGROUND_NIGHT.brighter().brighter());
			g.fillRect(centre.x + 30, centre.y - 100 + landmarkY, 70, 200 - landmarkY);
		}
		
		/* Draw acceleration signals. */
		for (int i = 0; i < orderedLandmarks.size(); i++) {
			Landmark landmark = orderedLandmarks.get(i);
			if (landmark.getLocation() - landscapeOffset > maximumDistance) {
				break;
			}
			int landmarkY = (int) getPlannerY(landmark.getLocation() - landscapeOffset, maximumDistance, 200F);
			
			// A zero speed limit ends the authority, so no acceleration bands are drawn past it.
			if (landmark.getSpeedLimit() == 0) {
				break;
			}
			else if (landmark.getSpeedLimit() > 0F && i < orderedLandmarks.size() - 1) {
				Landmark nextLandmark = orderedLandmarks.get(i + 1);
				float nextLandmarkClampedDistance = Math.min(nextLandmark.getLocation() - landscapeOffset, maximumDistance);
				int nextLandmarkY = (int) getPlannerY(nextLandmarkClampedDistance, maximumDistance, 200F);
				
				landmarkY = (int) getPlannerY(landmark.getLocation() - landscapeOffset, maximumDistance, 200F);
				// Width is the share of the current track speed, capped at the full 70 pixels. A
				// track speed of zero divides to infinity, and the cap then brings it back to 70.
				int landmarkDisplayWidth = (int) ((landmark.getSpeedLimit() / trackSpeed) * 70F);
				if (landmarkDisplayWidth > 70) {
					landmarkDisplayWidth = 70;
				}
				
				g.setColor(dayMode ? Color.WHITE.darker().darker() : COLOR_BACKGROUND_NIGHT.brighter().brighter());
				// The band runs from the next landmark up to this one. A larger Y is nearer, so
				// the height landmarkY - nextLandmarkY is positive.
				g.fillRect(centre.x + 30, centre.y - 100 + nextLandmarkY, landmarkDisplayWidth, landmarkY - nextLandmarkY);
			}
		}
		
		/* Draw distance divisions. */
		g.setFont(FONT_MICRO);
		g.setStroke(new BasicStroke(1F));
		
		/* Larger divisions. */
		for (float i = maximumDistance; i >= maximumDistance / 8F; i /= 2F) {
			float y = getPlannerY(i, maximumDistance, 200F);
			g.setColor(dayMode ? Color.GRAY : Color.DARK_GRAY);
			g.drawLine(centre.x - 60, centre.y - 100 + (int) y, centre.x + 100, centre.y - 100 + (int) y);
			g.setColor(dayMode ? Color.BLACK : Color.WHITE);
			drawCenteredString(g, String.valueOf((int) i), centre.x - 80, centre.y - 100 + (int) y);
		}
		
		/* Smaller divisions. */
		for (float i = maximumDistance / 8F; i >= 0; i -= maximumDistance / 40F) {
			float y = getPlannerY(i, maximumDistance, 200F);
			g.setColor(dayMode ? Color.GRAY : Color.DARK_GRAY);
			g.drawLine(centre.x - 60, centre.y - 100 + (int) y, centre.x + 100, centre.y - 100 + (int) y);
		}
		
		/* Text '0'. */
		g.setColor(dayMode ? Color.BLACK : Color.WHITE);
		drawCenteredString(g, "0", centre.x - 80, centre.y + 100);
		
		/* Draw marks. */
		g.setColor(dayMode ? Color.GRAY.darker() : Color.GRAY);
		g.setStroke(new BasicStroke(3F));
		
		/* Top, middle and bottom. */
		g.drawLine(centre.x - 60, centre.y - 100, centre.x + 100, centre.y - 100);
		g.drawLine(centre.x - 60, centre.y, centre.x + 100, centre.y);
		g.drawLine(centre.x - 60, centre.y + 100, centre.x + 100, centre.y + 100);
		
		/* Draw on landmarks. */
		for (int i = 0; i < orderedLandmarks.size(); i++) {
			Landmark landmark = orderedLandmarks.get(i);
			int landmarkY = (int) getPlannerY(landmark.getLocation() - landscapeOffset, maximumDistance, 200F);
			
			if (landmark.getSpeedLimit() < 0F || landmark.getLocation() - landscapeOffset > maximumDistance) {
			}
			else {
				g.setColor(dayMode ? Color.BLACK : Color.LIGHT_GRAY);
				g.setStroke(new BasicStroke(2F));
				g.drawLine(centre.x + 20, centre.y - 100 + landmarkY, centre.x + 40, centre.y - 100 + landmarkY);
				
				g.setFont(FONT_MINI);
				
				if (landmark.getSpeedLimit() < trackSpeed) {
					g.fillPolygon(new int[] { centre.x + 30, centre.x + 40, centre.x + 35 }, new int[] { centre.y - 97 + landmarkY, centre.y - 97 + landmarkY, centre.y - 87 + landmarkY }, 3);
					if (landmark.getSpeedLimit() == 0F) {
						g.drawString(String.valueOf((int) landmark.getSpeedLimit()), centre.x + 45, centre.y - 87 + landmarkY);
					}
				}
				else if (landmark.getSpeedLimit() > trackSpeed) {
					g.fillPolygon(new int[] { centre.x + 30, centre.x + 40, centre.x + 35 }, new int[] { centre.y - 103 + landmarkY, centre.y - 103 + landmarkY, centre.y - 113 + landmarkY }, 3);
				}
				
				// Each landmark becomes the reference for the next arrow, so arrows show up or
				// down steps along the route rather than against the current speed.
				trackSpeed = landmark.getSpeedLimit();
			}
			
			// Once a zero limit is reached, nothing beyond it is drawn.
			if (trackSpeed == 0F) {
				break;
			}
		}
		
		/* Draw movement authority box. */
		float movementAuthorityDistance = landscape.getTotalLength() - landscapeOffset;
		for (Landmark l : orderedLandmarks) {
			if (l.getSpeedLimit() == 0F) {
				movementAuthorityDistance = l.getLocation() - landscapeOffset;
				break;
			}
		}
		
		if (movementAuthorityDistance > 0F) {
			if (movementAuthorityDistance > maximumDistance) {
				movementAuthorityDistance = maximumDistance;
			}
			int barY = (int) getPlannerY(movementAuthorityDistance, maximumDistance, 200F);
			
			g.setColor(dayMode ? Color.DARK_GRAY : Color.WHITE);
			g.fillRect(centre.x - 5, centre.y - 100 + barY, 15, 200 - barY);
		}
		
		/* Draw braking curve indicator. */
		float brakingCurveDistance = (Math.abs(ddu.mtms.trackSpeed.get()) / 3.6F) * (ddu.mtms.secondsUntilBrakingCurve.get() - 5);
		brakingCurveDistance *= ModCenter.cfg.trains.velocityScale;
		
		if (brakingCurveDistance > 0F && brakingCurveDistance <= maximumDistance) {
			int indicatorY = (int) getPlannerY(brakingCurveDistance, maximumDistance, 200F);
			g.setColor(Color.YELLOW);
			g.drawLine(centre.x + 30, centre.y - 100 + indicatorY, centre.x + 100, centre.y - 100 + indicatorY);
		}
	}
	
	/**
	 * Internal method for getting the correct Y position of part of the planner graph.
	 */
	private static float getPlannerY(float value, float maximum, float height) {
		if (value >= maximum / 8) {
			// Splits the height in two square-root scales. The top half covers maximum/8 up to
			// maximum, and the bottom half covers 0 up to maximum/8. With maximum 1000 and height
			// 200, 125 maps to y 100, 1000 to y 0 and 0 to y 200. Distances near the train
			// therefore get more room.
			return (height * 0.5F) - ((float) Math.sqrt((value - maximum / 8) / (maximum - maximum / 8)) * (height * 0.5F));
		}
		// Values below zero give the square root of a negative number, which is NaN, so callers
		// clamp or skip those distances first.
		return height - ((float) Math.sqrt(value / (maximum / 8)) * (height * 0.5F));
	}
	
	
	/**
	 * Draws the acceleration and braking controls.
	 * 
	 * @param g      - target graphics object.
	 * @param ddu    - {@link DDU} instance.
	 * @param centre - centre location.
	 */
	public static void drawTractionWheel(Graphics2D g, @Nonnull DDU ddu, Point centre) {
		/* Variables. */
		boolean contrast = ddu.contrast.get();
		float traction = ddu.mtms.trainEffortAcceleration.get();
		float braking = ddu.mtms.trainEffortRetardation.get();
		float powerController = ddu.mtms.cabPowerLevel.get();
		float brakeController = ddu.mtms.cabBrakeLevel.get();
		
		/* Draw control background. */
		g.setColor(contrast ? Color.GRAY : Color.LIGHT_GRAY);
		g.setStroke(STROKE_TRACTION_WHEEL);
		g.drawArc(centre.x - 95, centre.y - 95, 190, 190, 225, -270);
		
		/* Draw power amount. */
		g.setColor(Color.GREEN);
		// The arc starts at 12 o'clock. Traction runs clockwise, up to 135 degrees at 1.0, and
		// braking runs counter-clockwise.
		g.drawArc(centre.x - 95, centre.y - 95, 190, 190, 90, (int) (traction * -135F));
		
		/* Draw brake amount. */
		g.setColor(contrast ? Color.YELLOW : Color.ORANGE);
		g.drawArc(centre.x - 95, centre.y - 95, 190, 190, 90, (int) (braking * 135F));
		
		/* Draw incremental lines. */
		g.setColor(contrast ? COLOR_BACKGROUND_DAY : COLOR_BACKGROUND_NIGHT);
		g.setStroke(new BasicStroke(2F));
		AffineTransform transform = g.getTransform();
		// Rotates to -135 degrees, then places 31 ticks 9 degrees apart, covering -135 to +135
		// degrees.
		g.rotate(-3 * (0.25D * Math.PI), centre.x, centre.y);
		for (int i = 0; i <= 30; i++) {
			g.drawLine(centre.x, centre.y - 75, centre.x, centre.y - 111);
			g.rotate(0.05D * Math.PI, centre.x, centre.y);
		}
		g.setTransform(transform);
		
		g.setFont(FONT_MINI);
		
		/* Draw numbers around control. */
		g.setColor(contrast ? Color.BLACK : COLOR_TEXT);
		for (float i = -100; i <= 100; i += 20) {
			// Each 1 percent turns 1.35 degrees, so 100 sits at 135 degrees. Negative values read
			// as their magnitude.
			drawCenteredString(g, String.valueOf((int) Math.abs(i)), centre.x + (int) (Math.sin(Math.PI / 180D * (i * 1.35F)) * 66), centre.y - (int) (Math.cos(Math.PI / 180D * (i * 1.35F)) * 66));
		}
		
		g.setFont(FONT_DEFAULT);
		
		/* Draw units indicator. */
		g.setColor(contrast ? Color.DARK_GRAY : COLOR_TEXT);
		drawCenteredString(g, "% kN", centre.x, centre.y);
		
		/* Draw '+' and '-'. */
		drawCenteredString(g, "+", centre.x + 30, centre.y + 75);
		drawCenteredString(g, "-", centre.x - 30, centre.y + 75);
		g.setStroke(new BasicStroke(4));
		g.drawLine(centre.x, centre.y + 50, centre.x, centre.y + 90);
		
		/* Draw indicator arrow. */
		transform = g.getTransform();
		// Brake takes priority over power when both are non-zero. The sign is flipped so that
		// power points the same way as the traction arc.
		float controlIndicator = brakeController != 0 ? brakeController : -powerController;
		g.rotate(Math.PI / 180D * (controlIndicator * -135F), centre.x, centre.y);
		g.setColor(contrast ? Color.BLACK : Color.LIGHT_GRAY.brighter());
		g.fillPolygon(
				new int[] { centre.x, centre.x - 6, centre.x + 6 },
				new int[] { centre.y - 110, centre.y - 120, centre.y - 120 },
				3);
		g.setStroke(new BasicStroke(3));
		g.drawLine(centre.x, centre.y - 115, centre.x, centre.y - 82);
		g.setTransform(transform);
	}
	
	
	/**
	 * Draws a speedometer.
	 * 
	 * @param g      - target graphics object.
	 * @param ddu    - {@link DDU} instance.
	 * @param centre - centre location.
	 */
	public static void drawSpeedometer(Graphics2D g, @Nonnull DDU ddu, @Nonnull Point centre) {
		int vMax = ddu.mtms.parentCab.getTrain().getMaxSpeed();
		
		int speedometerHighest = getSpeedometerHighestValue(vMax);
		float step = getSpeedometerStepAngle(vMax);
		boolean imperial = ddu.mtms.imperial.get();
		boolean dayMode = ddu.contrast.get();
		
		float speedOverLimit = (float) Math.floor(ddu.mtms.getOverspeedAmount());
		float speedOverTarget = (float) Math.floor(ddu.mtms.getOvertargetAmount());
		float speedometerNumber = ddu.mtms.imperial.get() ? (float) Math.floor(ddu.mtms.trainSpeed.get() * KMH_TO_MPH) : (float) Math.floor(ddu.mtms.trainSpeed.get());
		
		/* Draw marks. */
		AffineTransform transform = g.getTransform();
		g.rotate(-3 * (0.25D * Math.PI), centre.x, centre.y);
		float rotation = -135F;
		float notchStep = 10;
		// Notches every 10 units. From 200 upward they are spaced at half the angle, matching
		// getSpeedometerAngle.
		for (int i = 0; i <= speedometerHighest; i += 10) {
			if (i >= 200 && notchStep >= 10) {
				notchStep = 5;
			}
			// The notch for the train's top speed is coloured. In imperial mode it is compared
			// against the converted, truncated value.
			if ((!imperial && i == vMax) || (imperial && i == (int) (vMax * KMH_TO_MPH))) {
				g.setColor(dayMode ? Color.ORANGE.darker() : Color.ORANGE);
			}
			else {
				g.setColor(dayMode ? Color.BLACK : Color.WHITE);
			}
			
			if (!(i % (speedometerHighest >= 200 ? 50 : 20) == 0 || i == speedometerHighest)) {
				g.fillRect(centre.x - 2, centre.y - 110, 2, 15);
			}
			else {
				g.fillRect(centre.x - 2, centre.y - 110, 4, 20);
			}
			g.rotate(Math.PI / 180D * (step * notchStep), centre.x, centre.y);
		}
		g.setTransform(transform);
		
		g.setColor(dayMode ? Color.BLACK : Color.WHITE);
		/* Draw numbers around the speedometer. */
		g.setFont(FONT_DEFAULT);
		rotation = -135F;
		notchStep = 10;
		for (int i = 0; i <= speedometerHighest; i += 10) {
			if (i >= 200 && notchStep >= 10) {
				notchStep = 5;
			}
			// Above 200 only every 100 is labelled. Below that, every 50 on dials of 200 or more,
			// otherwise every 20.
			if (i % (i >= 200 ? 100 : (speedometerHighest >= 200 ? 50 : 20)) == 0) {
				int numberX = centre.x + (int) (Math.sin(Math.PI / 180D * rotation) * 70);
				int numberY = centre.y - (int) (Math.cos(Math.PI / 180D * rotation) * 70);
				drawCenteredString(g, String.valueOf(i), numberX, numberY);
			}
			rotation += step * notchStep;
		}
		
		/* Get needle status. */
		// Background defaults to dark grey by day, or light grey at night.
		Color needleBackgroundColor = dayMode ? Color.DARK_GRAY.darker() : Color.LIGHT_GRAY;
		// Default foreground.
		Color needleTextColor = dayMode ? Color.WHITE : COLOR_BACKGROUND_NIGHT;
		// If P-brake or train lead has braked, make the needle red.
		if (ddu.mtms.penaltyBrake.get() || ddu.mtms.parentCab.getDoForceStop()) {
			needleBackgroundColor = Color.RED;
			needleTextColor = Color.WHITE;
		}
		// If no P-brake is active, change the overspeed colour.
		else {
			// Only if speed limit data is available.
			if (ddu.mtms.speedLimit.get() >= 0F) {
				// Overspeed above 8 km/h: red.
				if (speedOverLimit > 8) {
					needleBackgroundColor = Color.RED;
					needleTextColor = Color.WHITE;
				}
				// Overspeed up to 8 km/h: warning.
				else if (speedOverLimit >= 1) {
					needleBackgroundColor = Color.ORANGE;
					needleTextColor = Color.BLACK;
				}
				// Overspeed for braking curve in Full Supervision: yellow.
				else if (ddu.mtms.operationMode.get() == EMTMSOperationMode.FULL_SUPERVISION
						&& speedOverTarget > 0
						&& ddu.mtms.targetSpeed.get() >= 0
						&& ddu.mtms.secondsUntilBrakingCurve.get() >= 0
						&& ddu.mtms.secondsUntilBrakingCurve.get() <= 5) {
					needleBackgroundColor = Color.YELLOW;
					needleTextColor = Color.BLACK;
				}
			}
		}
		
		/* Draw needle. */
		if (speedometerNumber <= speedometerHighest) {
			transform = g.getTransform();
			g.setColor(needleBackgroundColor);
			g.rotate(-3 * (0.25D * Math.PI), centre.x, centre.y);
			// The arcs, needle and cursors all pre-rotate by -135 degrees, so this angle is
			// measured from the dial's zero mark.
			float angle = getSpeedometerAngle(vMax, (float) Math.floor(speedometerNumber));
			g.rotate(Math.PI / 180D * angle, centre.x, centre.y);
			g.fillPolygon(
					new int[] { centre.x - 2, centre.x + 2, centre.x + 2, centre.x + 6, centre.x + 6, centre.x - 6, centre.x - 6, centre.x - 2 },
					new int[] { centre.y - 95, centre.y - 95, centre.y - 75, centre.y - 66, centre.y, centre.y, centre.y - 66, centre.y - 75 },
					8);
			g.setTransform(transform);
		}
		
		/* Draw speedometer value. */
		g.setColor(needleBackgroundColor);
		g.fillOval(centre.x - 29, centre.y - 29, 58, 58);
		g.setColor(needleTextColor);
		g.setFont(FONT_SPEEDOMETER);
		drawCenteredString(g, String.format("%.0f", speedometerNumber), centre.x, centre.y + 2);
		
		if (imperial) {
			g.setColor(COLOR_WARNING);
			g.setFont(FONT_MINI);
			drawCenteredString(g, "mph", centre.x, centre.y + 50);
		}
		else {
			g.setColor(ddu.contrast.get() ? Color.DARK_GRAY : Color.GRAY);
			g.setFont(FONT_MINI);
			drawCenteredString(g, "km/h", centre.x, centre.y + 50);
		}
		
		if (ddu.mtms.speedLimit.get() >= 0F && ddu.mtms.operationMode.get() == EMTMSOperationMode.FULL_SUPERVISION) {
			float speedLimit = ddu.mtms.speedLimit.get();
			float targetSpeed = ddu.mtms.targetSpeed.get();
			boolean braking = ddu.mtms.targetSpeed.get() >= 0;
			
			/* Conversion factors. */
			if (imperial) {
				speedLimit *= KMH_TO_MPH;
				targetSpeed *= KMH_TO_MPH;
			}
			
			/* Draw cursor. */
			transform = g.getTransform();
			g.rotate(-3 * (0.25D * Math.PI), centre.x, centre.y);
			if (speedLimit > speedometerHighest) {
				speedLimit = speedometerHighest;
			}
			float startingAngle;
			float endingAngle;
			float totalAngle;
			if (braking) {
				startingAngle = 95F;
				// drawArc measures counter-clockwise from 3 o'clock, so 90 - angle converts from
				// the dial's clockwise-from-top angle. The 95 start matches the dial's zero at 225
				// degrees less the rotation already applied.
				endingAngle = 90F - getSpeedometerAngle(vMax, targetSpeed);
				totalAngle = endingAngle - startingAngle;
				
				g.setColor(Color.GRAY);
				g.setStroke(new BasicStroke(8F));
				g.drawArc(centre.x - 120, centre.y - 120, 240, 240, (int) startingAngle, (int) (totalAngle));
				
				startingAngle = endingAngle;
				// The +2 and -1.8 offsets line the arc end up with the cursor line drawn at the
				// limit.
				endingAngle = 90F - getSpeedometerAngle(vMax, speedLimit) + 2F;
				totalAngle = endingAngle - startingAngle;
				
				g.setColor(needleBackgroundColor);
				g.drawArc(centre.x - 120, centre.y - 120, 240, 240, (int) startingAngle, (int) totalAngle);
				g.setStroke(new BasicStroke(7.8F));
				
				AffineTransform t = g.getTransform();
				g.rotate(Math.PI / 180D * (getSpeedometerAngle(vMax, speedLimit) - 1.8F), centre.x, centre.y);
				g.drawLine(centre.x, centre.y - 120, centre.x, centre.y - 106);
				g.setTransform(t);
			}
			else {
				// Speed limit.
				startingAngle = 95F;
				endingAngle = 90F - getSpeedometerAngle(vMax, speedLimit) + 2F;
				totalAngle = endingAngle - startingAngle;
					
				// Arc.
				g.setColor(Color.GRAY);
				g.setStroke(new BasicStroke(8F));
				g.drawArc(centre.x - 120, centre.y - 120, 240, 240, (int) startingAngle, (int) totalAngle);
				
				// Cursor.
				g.setStroke(new BasicStroke(7.8F));
				AffineTransform t = g.getTransform();
				g.rotate(Math.PI / 180D * (getSpeedometerAngle(vMax, speedLimit) - 1.8F), centre.x, centre.y);
				g.drawLine(centre.x, centre.y - 120, centre.x, centre.y - 106);
				g.setTransform(t);
			}
			/* Draw overspeed. */
			if (speedOverLimit >= 1) {
				/* Draw overspeed to actual speed. */
				g.setColor(Color.RED);
				g.setStroke(new BasicStroke(22, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
				
				AffineTransform t = g.getTransform();
				// The red arc stops at the dial's top so that it stays on the scale when the speed
				// exceeds it.
				float speedometerNumberCeiling = Math.min(speedometerNumber, speedometerHighest);
				startingAngle = 91F - getSpeedometerAngle(vMax, speedLimit);
				endingAngle = 90F - getSpeedometerAngle(vMax, speedometerNumberCeiling) - 1F;
				totalAngle = endingAngle - startingAngle;
				g.drawArc(centre.x - 112, centre.y - 112, 224, 224, (int) startingAngle, (int) totalAngle);
				
				g.setTransform(t);
			}
			
			/* Reset transform. */
			g.setTransform(transform);
		}
		
		/* Draw cruise control text box background. */
		g.setColor(dayMode ? COLOR_BACKGROUND_DAY.darker() : COLOR_BACKGROUND_NIGHT.darker().darker());
		g.fillRect(centre.x - 42, centre.y + 68, 84, 34);
		g.setColor(dayMode ? COLOR_BACKGROUND_DAY : COLOR_BACKGROUND_NIGHT.darker());
		g.fillRect(centre.x - 40, centre.y + 70, 80, 30);
		
		/* Draw AFB. */
		if (!ddu.mtms.autodriveEnable.get()) {
			// The bug position and the text below both use the converted target speed.
			float afbDisplay = ddu.mtms.cruiseControlTargetSpeed.get() * (imperial ? KMH_TO_MPH : 1);
			transform = g.getTransform();
			if (ddu.mtms.cruiseControlTargetSpeed.get() != 0) {
				g.rotate(-3 * (0.25D * Math.PI), centre.x, centre.y);
				float bugAngle = getSpeedometerAngle(vMax, afbDisplay);
				g.rotate(Math.PI / 180D * bugAngle, centre.x, centre.y);
				if (ddu.mtms.cruiseControlEnabled.get()) {
					g.setColor(COLOR_WARNING);
					g.fillPolygon(new int[] { centre.x - 8, centre.x, centre.x + 8, centre.x }, new int[] { centre.y - 110, centre.y - 102, centre.y - 110, centre.y - 118 }, 4);
				}
				else {
					g.setColor(dayMode ? Color.DARK_GRAY : Color.LIGHT_GRAY);
					g.fillPolygon(new int[] { centre.x - 7, centre.x, centre.x + 7, centre.x }, new int[] { centre.y - 110, centre.y - 103, centre.y - 110, centre.y - 117 }, 4);
				}
				if (imperial) {
					g.fillRect(centre.x - 2, centre.y - 110, 4, 20);
				}
			}
			g.setTransform(transform);
			
			if (ddu.mtms.cruiseControlEnabled.get()) {
				g.setColor(dayMode ? Color.BLACK : Color.WHITE);
				g.setFont(FONT_DEFAULT);
				drawCenteredString(g, String.valueOf(Math.round(afbDisplay)), centre.x, centre.y + 87);
			}
		}
	}
	
	/**
	 * Internal method for getting the angle number for the given speedometer number.
	 */
	private static float getSpeedometerAngle(float trainVelocityMaximum, float value) {
		int speedometerHighest = getSpeedometerHighestValue(trainVelocityMaximum);
		float step = getSpeedometerStepAngle((int) trainVelocityMaximum);
		
		// Above 200 each unit turns half a step, matching the halved notch spacing drawn by
		// drawSpeedometer. Changing one without the other puts the needle off the marks.
		if (value >= 200) {
			return (step * 200F) + (((value - 200F) * step) * 0.5F);
		}
		return step * value;
	}
	
	/**
	 * Internal method for getting the appropriate highest value on the speedometer.
	 */
	private static int getSpeedometerHighestValue(float trainVelocityMaximum) {
		// Rounds the train's top speed up to a fixed dial range of 140, 200, 300 or 400. A top
		// speed of exactly 100 already gets the 200 dial.
		int speedometerMaximum = (int) trainVelocityMaximum;
		
		if (speedometerMaximum >= 300) {
			speedometerMaximum = 400;
		}
		else if (speedometerMaximum >= 200) {
			speedometerMaximum = 300;
		}
		else if (speedometerMaximum >= 100) {
			speedometerMaximum = 200;
		}
		else {
			speedometerMaximum = 140;
		}
		
		return speedometerMaximum;
	}
	
	/**
	 * Internal method for getting the appropriate step angle for the given max speed.
	 */
	private static float getSpeedometerStepAngle(int trainVelocityMaximum) {
		float speedometerMaximum = getSpeedometerHighestValue(trainVelocityMaximum);
		// Scales with 270 degrees of sweep, since values above 200 take half a step each. For 400
		// the dial is 270/300 = 0.9 per unit, so 200 reaches 180 degrees and 400 reaches 180 +
		// 200*0.45 = 270. For 300 the step is 270/250 = 1.08, so 300 reaches 216 + 54 = 270.
		float step = 270F / speedometerMaximum;
		
		/* Handle 200+ speedometer step changes. */
		if (speedometerMaximum >= 400) {
			step = 270F / (speedometerMaximum - 100F);
		}
		else if (speedometerMaximum >= 300) {
			step = 270F / (speedometerMaximum - 50F);
		}
		
		return step;
	}
	
}
