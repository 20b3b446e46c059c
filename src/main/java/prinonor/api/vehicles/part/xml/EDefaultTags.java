package prinonor.api.vehicles.part.xml;

/**
 * This enumerator represents all default tag names available to parts.
 * 
 */
public enum EDefaultTags {
    /**
     * Each tagName must match the element name used in the xml files exactly.
     */
    HEIGHT          ("height"),
    MASS            ("mass"),
    MODEL_PATH      ("modelPath"),
    NAME            ("name"),
    TEXTURE_PATH    ("texturePath"),
    RECIPE          ("recipe"),
    RENDERER        ("renderer"),
    WIDTH           ("width");
    
    /** Name of this tag, as used in xml files. */
    public final String tagName;
    
    /** Constructor. */
    private EDefaultTags(String tagName) {
        this.tagName = tagName;
    }
    
    
    /**
     * Checks whether an XMLTreeNode is valid (non-{@code null}) and has correct data.
     * 
     * @param node : The node in question.
     * @return Whether the node is valid.
     */
    public boolean getIsNodeValid(XMLTreeNode node) {
        // A null node is never valid for any tag.
        if (node != null) {
            switch (this) {
                case RECIPE:
                    // A recipe needs exactly nine components.
                    return node.getChildren().size() == 9;
                    
                case RENDERER:
                    // A renderer needs at least one child.
                    return !node.getChildren().isEmpty();
                    
                // Every tag other than RECIPE and RENDERER, for example name or mass, only needs a
                // non-empty text value. Child nodes are ignored for these tags.
                default:
                    return !node.getValue().isEmpty();
            }
        }
        
        return false;
    }

}
