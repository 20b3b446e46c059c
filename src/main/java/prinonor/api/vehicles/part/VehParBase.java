package prinonor.api.vehicles.part;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.util.APILogger;
import prinonor.api.util.ESyncDir;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.IXMLProperty;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropVec3f;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.expr.Expression;
import prinonor.api.vehicles.util.VehicleHelper;

/**
 * A vehicle part holding part types, uniquely keyed properties and expressions. An instance of
 * exactly this class counts as an XML part; subclasses do not.
 */
public class VehParBase {
	
    public static final String NBT_KEY = "IVehiclePart_Instance";

    /**
     * Part types are unique by set equality. The two listener lists below mirror the types that
     * implement the listener interfaces.
     */
    private final HashSet<APartType> partTypes = new HashSet<>();
    private final HashMap<Integer, IPartProperty<?>> properties = new HashMap<>();
    private final ArrayList<IXMLProperty<?>> xmlProperties = new ArrayList<>();
    private final ArrayList<Expression> expressions = new ArrayList<>();
    private final ArrayList<APartType.IPartType_MassListener> massListeners = new ArrayList<>();
    private final ArrayList<APartType.IPartType_PositionListener> positionListeners = new ArrayList<>();
    
    /** Bounding box of the {@link VehParBase vehicle part} in the world. */
    protected final AxisAlignedBB boundingBox = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
    
    /** Width of the {@link VehParBase vehicle part} */
    protected final float width;
    
    /** Height of the {@link VehParBase vehicle part} */
    protected final float height;
    
    /** Weight of the {@link VehParBase vehicle part} */
    protected final float mass;
    
    /** Whether the {@link VehParBase vehicle part} should collide */
	protected final PropBoolean collision;
    
    /** Name of the {@link VehParBase vehicle part} */
    protected final String name;
    
    /** Whether the vehicle part is finished. */
    protected final PropBoolean isFinished;
    
    /** Local offset of the {@link VehParBase vehicle part} */
    protected final PropVec3f offset;
    
    /** Rotation of the {@link VehParBase vehicle part} */
    protected final PropVec3f rotation;
    
    /** Scale of the {@link VehParBase vehicle part} */
    protected final PropVec3f scale;
    
    /** ID of the {@link VehParBase vehicle part} for the train */
    private int id;
    
    /** Unique ID of the part, created on demand and stored in editor NBT data. */
    private UUID uuid;
    
    /**
     * Recipe matrix of the part, when an XML file is used.
     * <li>To set this recipe, use {@link #setRecipe(String[][])}, and to clear it, use <b>setRecipe(null)</b>.
     * <li>To register the recipe, use {@link #registerItemRecipe(ItemStack)}
     */
    private String[][] recipeMatrix;
    
    /** The {@link VehicleSection vehicle section} currently containing the part. */
    private VehicleSection section;
    
    /** The {@link VehicleData vehicle} currently containing the part. */
    private VehicleData vehicle;
    
    /** Renderer of the vehicle part */
    @SideOnly(Side.CLIENT)
    protected IVehiclePartRenderer renderer;

    /**
     * Registers the base properties rotation, offset, scale, isFinished and collision. A later
     * property reusing one of their keys makes addProperty throw. The box starts centred on the
     * origin using the default scale.
     */
    public VehParBase(String name, float width, float height, float mass) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.mass = mass;
       
        this.addProperty(this.rotation = (PropVec3f) new PropVec3f(this, "rotation") {
        	@Override
        	public boolean set(Object property) {
        		// A part with a bogie type has any float[] rotation replaced by zeros, so bogies
        		// keep no local rotation.
        		if (property instanceof float[]) {
        			PartTypeBogie partTypeBogie = getPartType(PartTypeBogie.class);
        			if (partTypeBogie != null) {
            			property = new float[3];
            		}	
        		}
        		
        		return super.set(property);
        	};
        }.setConfigurable());
        
        this.addProperty(this.offset = (PropVec3f) new PropVec3f(this, "offset") {
        	@Override
        	public boolean set(Object property) {
        		if (property instanceof float[]) {
        			// For bogies only X of the offset is kept: Y is forced to the bogie's
        			// getOffsetY and Z to 0. The caller's array is changed in place. Example:
        			// {1.5, 2, 3} becomes {1.5, offsetY, 0}.
        			PartTypeBogie partTypeBogie = getPartType(PartTypeBogie.class);
         			if (partTypeBogie != null) {
         				float[] newOffset = (float[]) property;
         				newOffset[1] = partTypeBogie.getOffsetY();
         				newOffset[2] = 0.0F;
         			}
        		}
        		
        		return super.set(property);
        	};
        }.setConfigurable());
        
        this.addProperty(this.scale = (PropVec3f) new PropVec3f(this, 1, 1, 1, "scale") {
        	@Override
        	public boolean set(Object property) {
        		if (property instanceof float[]) {
        			// Any component with magnitude under 0.001 refuses the whole scale, and the
        			// old one stays. This keeps mass and box size non-zero. Example: {1, 0.0005,
        			// 1} returns false.
        			for (float b : (float[]) property) {
        				if (Math.abs(b) < 0.001F) {
        					return false;
        				}
        			}
        		}
        		if (super.set(property)) {
        			// Re-runs the offset override so the bogie offset rule is applied again after
        			// the scale changes.
        			if (getPartType(PartTypeBogie.class) != null) {
        				setOffset(getOffset());
        			}
        			return true;
        		}
        		return false;
        	};
			
		}.setConfigurable());
        
        this.addProperty(this.isFinished = (PropBoolean) new PropBoolean(this, "isFinished") {
        	@Override
        	public boolean set(Object property) {
        		// A real change makes the owning train refresh its properties. A part without a
        		// train skips this.
        		if (super.set(property)) {
        			Train train = getTrain();
        			if (train != null) {
        				train.refreshProperties();
        			}
        			return true;
        		}
        		return false;
        	}
         }.setSyncDir(ESyncDir.CLIENT));
        this.addProperty(this.collision = (PropBoolean) new PropBoolean(this, true, "collision").setConfigurable());
        this.getBoundingBox().func_72328_c(this.initBoundingBox());
    }
    
    /**
     * Adds an {@link Expression} to the part.
     * <p>Note that it will <b>only</b> add the expression if it has a reference.
     * @param expression - The expression.
     */
    public void addExpression(Expression expression) {
    	// Expressions without a reference are dropped silently and never reach
    	// onUpdateExpressions.
    	if (expression.getHasReference()) {
    		this.expressions.add(expression);
    	}
    }
    
    /**
     * Adds a part type to the part.
     * <p>Note that a part may <b>not</b> contain the same part type twice.
     * @param type - The part type.
     */
    public void addPartType(APartType type) {
    	// Listeners are registered only on the first add. A duplicate, judged by APartType
    	// equality, throws below.
    	if (!this.partTypes.contains(type)) {
    		this.partTypes.add(type);
    		
    		if (type instanceof APartType.IPartType_MassListener) {
    			this.massListeners.add(((APartType.IPartType_MassListener)type));
    		}

            if (type instanceof APartType.IPartType_PositionListener) {
               	this.positionListeners.add((APartType.IPartType_PositionListener) type);
            }
    		
        	return;
    	}
    	
    	throw new IllegalArgumentException("A vehicle part may not contain the same part type twice!");
    }

    /**
     * Adds an instance of a {@link IPartProperty property} to the part instance.
     * Keys are unique.
     * @param prop - The property to add.
     */
    public void addProperty(IPartProperty<?> prop) {
        // Keys are unique across base, subclass and XML properties alike.
        if (this.properties.containsKey(prop.getKey())) {
            throw new IllegalArgumentException(String.format("Property key is already assigned! [Key: %d, Property Type: %s]", prop.getKey(), prop.getClass()));
        }
        properties.put(prop.getKey(), prop);
    }

    /** Adds a property to the part instance, and keeps track of it for XML parsing. */
    public void addPropertyFromXML(IXMLProperty<?> prop) {
        // Added to the map first, so a duplicate key throws before the property is recorded as
        // XML.
        this.addProperty(prop);
        this.xmlProperties.add(prop);
    }
    
    /** Creates a new instance of this part and copies all required data.
     * @throws RuntimeException - If the new instance or its part types can't be created. */
    @SuppressWarnings("unchecked")
    public <T extends VehParBase> T copy() {
    	T copy;
        try {
            // XML parts are rebuilt through the four-argument constructor. Subclasses need an
            // accessible no-argument constructor. Any failure is wrapped in a RuntimeException.
            if(this.getIsXMLPart()) {
                copy = (T) getClass().getConstructor(String.class, float.class, float.class, float.class).newInstance(name, width, height, mass);
            } else {
                copy = (T) getClass().newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
	    if(this.getIsXMLPart()) {
	        copy.setRecipe(this.recipeMatrix);
	        
	        if(!this.getPartTypes().isEmpty()) {
	            for(APartType type: this.getPartTypes()) {
	                try {
	                    // Only the type constructor that takes the copy is called; its result is
	                    // not stored here.
	                    type.getClass().getDeclaredConstructor(VehParBase.class).newInstance(copy);
	                } catch(Exception e) {
	                    throw new RuntimeException(e);
	                }
	            }
	        }
	
	    	if(!this.getXMLProperties().isEmpty())
	    	{
	            // Each XML property is copied with its sync direction, valid tag calls and
	            // configurable flag. Types are added before these properties.
	            for(IXMLProperty<?> customProp: this.getXMLProperties())
	            {
	                IXMLProperty<?> propCopy = customProp.copy(copy);
	
	                propCopy.setSyncDir(customProp.getSyncDir());
	                propCopy.setValidTagCalls(customProp.getValidTagCalls());
	
	                if(customProp.getIsConfigurable()) {
	                    propCopy.setConfigurable();
	                }
	
	                copy.addPropertyFromXML(propCopy);
	            }
	        }
	    }

	    // Values move by a SAVE round trip, so only data written for SAVE reaches the copy. The ID
	    // is written only for PACKET and the UUID only for EDITOR, so neither is carried over.
	    NBTTagCompound nbt = new NBTTagCompound();
	    this.writeToNBT(nbt, ETagCall.SAVE);
	    copy.readFromNBT(nbt, ETagCall.SAVE);
	        
	    // The renderer is copied only on the client effective side.
	    if(Side.CLIENT.equals(FMLCommonHandler.instance().getEffectiveSide())) {
	        copy.setRenderer(this.getRenderer().copy(copy));
	    }
	
	    return copy;
    }

    public AxisAlignedBB getBoundingBox() {
        return this.boundingBox;
    }
    
    /** Whether collisions should be handled */
    public boolean getCollides() {
    	return this.collision.get();
    }
    
	public ArrayList<Expression> getExpressions() {
    	return this.expressions;
    }

    /** Returns the ID assigned by the train. */
    public final int getID() {
        return this.id;
    }
    
    /** Returns the unique ID of the part. If no UUID is present, it will create one. */
    public final String getUUID() {
    	// Created lazily, so repeated calls return the same value until readFromNBT replaces it.
    	if (this.uuid == null) {
    		this.uuid = UUID.randomUUID();
    	}
    	
    	return this.uuid.toString();
    }
    
    public boolean getIsFinished() {
    	return this.isFinished.get();
    }
    
    public final boolean getIsXMLPart() {
    	return getClass() == VehParBase.class;
    }

    /** The part bounding box at its local position, not at its position in the world. */
    public AxisAlignedBB getLocalBoundingBox() {
        // The origin box shifted by the offset. Example: width 2, height 1, unit scale, offset {0,
        // 3, 0} gives x -1..1, y 2.5..3.5, z -1..1.
        return this.initBoundingBox().func_72317_d(this.getOffset()[0], this.getOffset()[1], this.getOffset()[2]);
    }

    public float getMass() {
        // Base mass times the product of absolute scales, then passed through each mass listener
        // in the order added. Example: mass 10 and scale {2, 1, 0.5} give 10 before listeners.
        float mass = (this.mass * getWeightScale());
        
        if (!this.massListeners.isEmpty()) {
        	for (APartType.IPartType_MassListener listener : this.massListeners) {
        		mass = listener.getMass(mass);
        	}
        }

        return mass;
    }

    /** Name of the vehicle part */
    public String getName() {
        return this.name;
    }
    
    /** Offset of the vehicle part */
    public float[] getOffset() {
    	return this.offset.get();
    }

    /** Gets the part type from the class. Check {@link APartType} for more info. */
    @SuppressWarnings("unchecked")
	public <T extends APartType> T getPartType(Class<T> partTypeClass) {
        // Matches subclasses too. When several types match, which one is returned depends on
        // HashSet order.
        for (APartType partType : this.getPartTypes()) {
            if (partTypeClass.isInstance(partType)) {
                return partTypeClass.cast(partType);
            }
        }
        return null;
    }

    /** Gets all part types. */
    public HashSet<APartType> getPartTypes() {
        return this.partTypes;
    }

    /** @return the property with the key, or null. */
    public IPartProperty<?> getProperty(int key) {
        return this.properties.get(key);
    }

    /** Gets all properties of this part. See {@link #getXMLProperties} for the properties added from XML. */
    public Collection<IPartProperty<?>> getProperties() {
        return this.properties.values();
    }

    /** The part renderer. */
    @SideOnly(Side.CLIENT)
    public IVehiclePartRenderer getRenderer() {
        return this.renderer;
    }

    public float[] getRotation() {
        return this.rotation.get();
    }

    /** The part scale used. */
    public float[] getScale() {
        return this.scale.get();
    }

    /** The part height, scaled by the absolute Y scale. */
    public float getScaledHeight() {
        return this.height * Math.abs(this.getScale()[1]);
    }

    /** The part width, scaled by the smaller of the absolute X and Z scales. */
    public float getScaledWidth() {
        // Using the smaller of X and Z gives a square footprint. Example: width 2, scale {3, 1, 1}
        // gives 2.
        return this.width * Math.min(Math.abs(this.getScale()[0]), Math.abs(this.getScale()[2]));
    }
    
    /** Gets the {@link VehicleSection}. {@link VehParBase} can exist outside of a {@link VehicleSection instance}, though this is not recommended practice. */
    public VehicleSection getSection() {
    	return this.section;
    }
    
    /** Gets the {@link Train} of this part's vehicle, or null if there is no vehicle. */
    public Train getTrain() {
        return this.getVehicle() != null ? this.getVehicle().getTrain() : null;
    }

    /** The part unlocalized name */
    public String getUnlocalizedName() {
        return "vehiclePart." + this.getName() + ".name";
    }
    
    /** Gets the {@link VehicleData}. {@link VehParBase} can exist outside of a {@link VehicleData instance}, though this is not recommended practice. */
	public VehicleData getVehicle() {
		return this.vehicle;
	}

    /** Gets the part weight scale with respect to a default part scale of 1 in all directions. */
    public float getWeightScale() {
    	float[] scale = this.getScale();
        return Math.abs(scale[0]) * Math.abs(scale[1]) * Math.abs(scale[2]);
    }

    /** Collection of XML properties */
    public ArrayList<IXMLProperty<?>> getXMLProperties() {
        return this.xmlProperties;
    }

	@Override
	public int hashCode() {
		// Depends only on the name, so parts sharing a name share a hash.
		return this.getName().hashCode();
	}

    /** Creates the scaled part bounding box centred on the origin; combining it with the offsets creates the final part bounding box. */
    public AxisAlignedBB initBoundingBox() {
    	float scaledHeightBy2 = this.getScaledHeight() / 2.0F;
    	float scaledWidthBy2 = this.getScaledWidth() / 2.0F;

        // The width serves for both X and Z. Example: scaled width 2 and height 4 give x and z
        // -1..1, y -2..2.
        return AxisAlignedBB.func_72330_a(-scaledWidthBy2, -scaledHeightBy2, -scaledWidthBy2, scaledWidthBy2, scaledHeightBy2, scaledWidthBy2);
    }
    
    /** Called when the part is added to a {@link VehicleSection}. */
    public void onAddedToSection(VehicleSection section) {
    	this.section = section;
    }

    /** Called when the part is added to a {@link VehicleData}. */
    public void onAddedToVehicle(VehicleData vehicle) {
    	this.vehicle = vehicle;
    }
    
    /** Called when the part is added to a {@link Train}. */
    public void onAddedToTrain(Train train) {
    	
    }

    /** Called when a property is changed. */
    public void onPropertyChanged(IPartProperty<?> property) {

    }
    
    /** Updates the expressions of the part */
	public void onUpdateExpressions() {
		if (!this.expressions.isEmpty()) {
			for (Expression expression : this.expressions) {
				expression.onUpdate();
			}
		}
	}

    /** Reads the part's data from the given NBT tag. */
    public void readFromNBT(NBTTagCompound nbt, ETagCall callType) {
    	// The ID is taken only from packets, and only when positive. A missing key or 0 keeps the
    	// current ID.
    	if (ETagCall.PACKET == callType) {
    		int id = nbt.func_74762_e("id");
            if (id > 0) {
                this.setID(id);
            }    		
    	}
    	// An editor tag without a UUID gets a fresh random one.
    	if (callType == ETagCall.EDITOR) {
			if (nbt.func_74764_b("uuid")) {
    			this.uuid = UUID.fromString(nbt.func_74779_i("uuid"));
    		} else {
    			this.uuid = UUID.randomUUID();
    		}
    	}

    	// Every property sees every call and decides by callType what to read.
    	for (IPartProperty<?> prop : this.properties.values()) {
            prop.readFromNBT(nbt, callType);
        }
    }
    
    /** Registers the OreDictionary-based item recipe for the part. Will throw a {@link NullPointerException} if the recipe is null! */
    public void registerItemRecipe(ItemStack itemStack) {
    	// The matrix must be at least 3x3. Null or empty cells become blanks.
    	if (this.recipeMatrix == null) {
    		throw new NullPointerException("Tried to register a vehicle part without recipe data.");
    	}
    	
        ArrayList<Object> recipe = new ArrayList<>();
        String[] shape = new String[3];

        for(int i = 0; i < 3; i++)
        {
            shape[i] = "";

            for(int j = 0; j < 3; j++)
            {
                if(this.recipeMatrix[i][j] != null && !this.recipeMatrix[i][j].isEmpty())
                {
                    // Cell keys are the digits 0 to 8 (i*3+j), so one character covers the whole
                    // key. Example: row {"a", null, "b"} gives shape "0 2" with '0' mapped to "a"
                    // and '2' to "b".
                    shape[i] += Integer.toString((i * 3) + j);
                    recipe.add(Character.valueOf(Integer.toString((i * 3) + j).charAt(0)));
                    recipe.add(this.recipeMatrix[i][j]);
                }
                else
                {
                    shape[i] += " ";
                }
            }
        }

        // Prepended in reverse so the recipe reads row 0, row 1, row 2, then the key pairs.
        for(int i = shape.length - 1; i >= 0; --i)
        {
            recipe.add(0, shape[i]);
        }
        try {
        	GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, recipe.toArray()));
        } catch(RuntimeException e) {
        	APILogger.warn(this, String.format("Caught exception while registering XML part recipe for part '%s'. The recipe probably contains an invalid OreDictionary name!", this.getName()));
            APILogger.catching(e);
            // Rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }

    /** Assigns the ID to the part. */
    public final void setID(int id) {
        this.id = id;
    }
    
    public void setIsFinished(boolean isFinished) {
    	this.isFinished.set(isFinished); 
    }

    /** Sets the offset of the part. */
    public void setOffset(float... values) {
    	this.offset.set(values);
    }
    
    public void setPosition(double x, double y, double z) {
        // Listeners get the world position before the box moves. The box is the origin box moved
        // to x, y, z; the offset is not added here.
        if (!this.positionListeners.isEmpty()) {
            for (APartType.IPartType_PositionListener listener : this.positionListeners) {
            	listener.setPosition(x, y, z);
            }
        }

        this.getBoundingBox().func_72328_c(this.initBoundingBox().func_72317_d(x, y, z));
    }

    /** Sets the property with the given key, reading it from NBT if the value is a matching tag. */
    public void setProperty(int key, Object val) {
        // Unknown keys are ignored. A tag whose propID equals this key is read as packet data. Any
        // other value, including a tag with another propID, goes to set.
        IPartProperty<?> property = this.properties.get(key);
        if (property != null) {
        	if (val instanceof NBTTagCompound) {
        		NBTTagCompound nbt = (NBTTagCompound)val;
	        	if (nbt.func_74764_b("propID")) {
	        		if (nbt.func_74762_e("propID") == property.getKey()) {
	        			property.readFromNBT(nbt, ETagCall.PACKET);
	                	return;
	        		}
	        	}
        	}
            property.set(val);
        }
    }

    /** Sets the recipe matrix for the part. */
    public void setRecipe(String[][] recipeMatrix) {
        this.recipeMatrix = recipeMatrix;
    }

    /** Sets the render class */
    @SideOnly(Side.CLIENT)
    public void setRenderer(IVehiclePartRenderer renderer) {
        this.renderer = renderer;
    }

    /** Sets the rotation of the part. */
    public void setRotation(float... values) {
    	this.rotation.set(values);
    }

    /** Sets the part scale. */
    public void setScale(float... values) {
    	this.scale.set(values);
    }

    @Override
    public String toString() {
    	String clazz = this.getClass().getSimpleName();
    	
    	// The vehicle and train may be absent; "~NULL~" is shown instead.
    	String uvid = this.getVehicle() != null ? this.getVehicle().getUVID().toString() : "~NULL~";
    	String train = this.getTrain() != null ? String.valueOf(this.getTrain().func_145782_y()) : "~NULL~";
    	String name = this.getName();
    	int id = this.getID();
    	
    	Vec3 gpos = VehicleHelper.getPosition(this.boundingBox);
    	float[] lpos = this.getOffset();
    	
        return String.format(
        		"%s[UVID=%s | Train=%s | Name=%s | ID=%d | %.2fx %.2fy %.2fz | %.2flx %.2fly %.2flz]", 
        		clazz, uvid, train, name, id,
        		// Global Position
        		gpos.field_72450_a, gpos.field_72448_b, gpos.field_72449_c,
        		// Local Position
        		lpos[0], lpos[1], lpos[2]
        	);
    }

    public void writeToNBT(NBTTagCompound nbt, ETagCall callType) {
    	
    	// Write ID if this is meant for the packet
    	if (ETagCall.PACKET == callType) {
    		// The ID is written only for packets, matching readFromNBT.
    		nbt.func_74768_a("id", this.getID());
    	}
    	
    	// Creates the unique ID if there isn't one, and saves it.
    	if (callType == ETagCall.EDITOR) {
    		// An editor write creates a UUID if none exists, so the saved tag always has one.
    		if (this.uuid == null) {
    			this.uuid = UUID.randomUUID();
    		}
    		nbt.func_74778_a("uuid", this.uuid.toString());
    	}
    	
    	// Writes properties
        for(IPartProperty<?> prop: this.properties.values()) {
            prop.writeToNBT(nbt, callType);
        }
    }

}
