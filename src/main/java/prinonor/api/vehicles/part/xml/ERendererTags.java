package prinonor.api.vehicles.part.xml;

/**
 * This enumerator represents all tags used inside "renderer" tags.
 * 
 */
public enum ERendererTags {
    COLOUR      ("colour"),
    IF          ("if"),
    MATRIX      ("matrix"),
    OBJ         ("obj"),
    OFFSET      ("offset"),
    ROTATION    ("rotation"),
    SCALE       ("scale");
    
    /** Name of this tag, as used in xml files. */
    public final String tagName;
    
    /** Constructor. */
    private ERendererTags(String tagName) {
        this.tagName = tagName;
    }
    
    
    /**
     * Returns the ERendererTag belonging to a given string.
     * 
     * @param from : The string from which the ERendererTag is to be read.
     * @return The given string's ERendererTag, if available.
     */
    public static ERendererTags fromString(String from) {
        // A null input or an unknown name returns null, so callers must check the result.
        if (from != null) {
            for (ERendererTags tag : values()) {
                // Matching uses equals, so it is case-sensitive: "Colour" is not recognised.
                if (tag.tagName.equals(from)) {
                    return tag;
                }
            }
            
            // Also accept the colour tag spelled without 'u'.
            if (COLOUR.tagName.replace("u", "").equals(from)) {
                // Reached only after no exact match, so "color" maps to COLOUR.
                return COLOUR;
            }
       }
        
        return null;
    }
    
}
